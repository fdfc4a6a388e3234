package com.quadelia.xiaoxiao;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

/**
 * Sets up the WeChat API and Umeng once per run; the WeChat app id and Umeng's key and channel
 * come from the manifest meta-data.
 */
public class CommApplication extends Application {
    private static IWXAPI sWxApi;

    public static IWXAPI wxApi() {
        return sWxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new session id for each run of the app, handed to the game by getALiYunSession.
        Utils.mAliYunSession = UUID.randomUUID().toString();
        String appId = Utils.getManifestInfo(this, "WX_APP_ID");
        sWxApi = WXAPIFactory.createWXAPI(this, appId, false);
        sWxApi.registerApp(appId);
        UMConfigure.init(this, Utils.getManifestInfo(this, "UMENG_APPKEY"),
                Utils.getManifestInfo(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
