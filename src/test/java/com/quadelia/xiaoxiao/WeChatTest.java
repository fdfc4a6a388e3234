/*
 * Robolectric tests of the WeChat login and share calls. Each request the WeChat SDK sends is
 * caught as the next activity the app started, checked to target com.tencent.mm, and read from its
 * extras. The login test also plays WeChat's reply back into WXEntryActivity and checks that the
 * code reaches Unity.
 */
package com.quadelia.xiaoxiao;

import static com.quadelia.xiaoxiao.LauncherActivityTest.launch;
import static com.quadelia.xiaoxiao.LauncherActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quadelia.xiaoxiao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A com.tencent.mm package in Robolectric's package manager stands in for the WeChat app.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installed before every test, so the WeChat package is present when the SDK looks it up.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private Bundle sentToWeChat() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A request sent to another package fails here; when nothing was started, the intent is
        // null and the call throws.
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    @Test
    public void loginSendsAuthAndEntryHandsCodeToUnity() {
        launch().loginWx();
        // The scope is read from the extras the SDK wrote for the auth request.
        assertEquals("snsapi_userinfo", sentToWeChat().getString("_wxapi_sendauth_req_scope"));

        // A reply shaped as WeChat would send it: the auth code in a SendAuth.Resp bundle,
        // addressed to WXEntryActivity in this package.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-7";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        MMessageActV2.send(app, args);
        // MMessageActV2.send only starts an activity, so the intent is taken from the shadow and
        // the token extra is set on it before WXEntryActivity is built from it.
        Intent reply = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // create() alone suffices: the entry activity handles the reply while being created,
        // passes code-7 to LoginManager.getToken and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
        assertTrue(logged("Unity", "LoginManager.getToken(code-7)"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareSendsImageWithThumbnail() throws Exception {
        File image = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 600 by 400 PNG on disk for share to send and to build a thumbnail from.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        launch().share(image.getAbsolutePath(), 0);
        Bundle sent = sentToWeChat();
        // The image travels by path; only the thumbnail is sent as bytes.
        assertEquals(image.getAbsolutePath(), sent.getString("_wximageobject_imagePath"));
        assertNotNull(sent.getByteArray("_wxobject_thumbdata"));
    }

    @Test
    public void shareOfMissingFileShowsToast() {
        // A missing file stops before WeChat: the toast 文件不存在 is shown and no activity is started.
        launch().share("/no/such/file.png", 0);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareWebSendsPageWithThumbnail() {
        // shareWeb needs no image file, yet it still sends thumbnail bytes along with the url and
        // title.
        launch().shareWeb("Title", "Play", "https://example.com/play", 1, "sid-1");
        Bundle sent = sentToWeChat();
        assertEquals("https://example.com/play", sent.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("Title", sent.getString("_wxobject_title"));
        assertNotNull(sent.getByteArray("_wxobject_thumbdata"));
    }
}
