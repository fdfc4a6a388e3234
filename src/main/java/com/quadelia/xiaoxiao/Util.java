package com.quadelia.xiaoxiao;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
    /**
     * The bitmap as PNG bytes, for WeChat's thumbData; recycled afterwards when asked. PNG is
     * lossless, so quality 0 only asks for the smallest output: WeChat refuses a thumbnail over 64 KB.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 0, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
