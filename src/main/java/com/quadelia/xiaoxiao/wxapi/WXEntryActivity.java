/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the app's shared API
 * object, which dispatches to onReq or onResp on this activity.
 */
package com.quadelia.xiaoxiao.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quadelia.xiaoxiao.CommApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommApplication.wxApi().handleIntent(getIntent(), this);

        Log.e("dlmu", "WXEntryActivity onCreate");
    }


    @Override
    public void onReq(BaseReq baseReq) {

        Log.e("dlmu", "WXEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("dlmu", "WXEntryActivity onResp");

        try {
            // A response that is not a SendAuth.Resp fails the cast and is caught, so only a
            // non-null login code reaches the Unity LoginManager's getToken.
            if (((SendAuth.Resp) baseResp).code != null) {
                UnityPlayer.UnitySendMessage("LoginManager", "getToken", ((SendAuth.Resp) baseResp).code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity finishes after every response, whether or not a code was sent.
        finish();
    }

}
