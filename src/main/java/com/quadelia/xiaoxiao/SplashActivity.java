/*
 * Shows a splash ad at launch and closes itself when the ad ends or fails. onCreate sizes the
 * container and builds the ATSplashAd with this activity as listener. It then shows an ad that is
 * already cached, or requests one that onAdLoaded shows. Show and click callbacks report to SNADS,
 * and a show also stores the ad details as JSON in shared preferences.
 */
package com.quadelia.xiaoxiao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.google.gson.Gson;
import com.quadelia.xiaoxiao.demo.R;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;
import com.sntech.ads.SNADS;
import com.sntech.event.SNEvent;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity implements ATSplashAdListener {

    private final String TAG = SplashActivity.class.getSimpleName();

    /**
     * 开屏广告：需要广告位 ID、超时时间 (5 * 1000) 以及开屏容器 Container
     */
    private ATSplashAd mSplashAd;
    private ConstraintLayout mAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mAdContainer = findViewById(R.id.ad_container);
        //设置开屏容器的大小和位置
        ViewGroup.LayoutParams adParams = mAdContainer.getLayoutParams();
        adParams.width = getResources().getDisplayMetrics().widthPixels;
        // The container is set to the full screen width and made 29dp taller than the screen;
        // these same two values go to the ad as localExtra below.
        adParams.height = getResources().getDisplayMetrics().heightPixels + dpToPx(29);


        mSplashAd = new ATSplashAd(this, getSNSplashId(), null, this, 5 * 1000);

        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", adParams.width);
        extra.put("key_height", adParams.height);

        // 在获取开屏广告之前设置 localExtra
        mSplashAd.setLocalExtra(extra);


        // 广告请求 + 展示广告
        if (mSplashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            mSplashAd.show(this, mAdContainer);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            mSplashAd.loadAd();

        }
        // Logged on every create, whether or not an ad later loads or shows.
        StatEngine.INSTANCE.onEvent("splash_show",new StatEntity());
    }

    /**
     * 广告监听器 ATSplashAdListener 的实现
     */

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");

        //adContainer 必须是已经设置好的宽高
        mSplashAd.show(SplashActivity.this, mAdContainer);

    }

    @Override
    public void onNoAdError(AdError adError) {
        // A failed load ends the splash here instead of waiting for a dismiss that will not come.
        Log.d(TAG, "onNoAdError>>>" + adError.getCode() + ">>>>" + adError.getDesc());
        jumpToActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.d(TAG, "onSplashAdShow");
        // The network placement id and firm id go to SNADS as a splash show event, with the firm
        // id first mapped through LauncherActivity.getTopOnRealAdPlatform.
        snShowAd(atAdInfo.getNetworkPlacementId(), atAdInfo.getNetworkFirmId());

        SharedPreferences sharedPreferences = getSharedPreferences("whd_sp", Context.MODE_PRIVATE);
        AdInfo info = new AdInfo(atAdInfo.getNetworkFirmId(), atAdInfo.getAdsourceId(), atAdInfo.getAdsourceIndex(),
                atAdInfo.getEcpm(), atAdInfo.isHeaderBiddingAdsource(), atAdInfo.getShowId(), atAdInfo.getPublisherRevenue(),
                atAdInfo.getCurrency(), atAdInfo.getCountry(), atAdInfo.getTopOnPlacementId(), atAdInfo.getTopOnAdFormat(),
                atAdInfo.getEcpmPrecision(), atAdInfo.getAdNetworkType(), atAdInfo.getNetworkPlacementId(), atAdInfo.getEcpmLevel(),
                atAdInfo.getSegmentId(), atAdInfo.getScenarioId(), atAdInfo.getScenarioRewardName(),
                atAdInfo.getScenarioRewardNumber(), atAdInfo.getSubChannel(), atAdInfo.getChannel());
        Gson gson = new Gson();
        String jsonAdInfo = gson.toJson(info);
        System.out.println("splash==" + jsonAdInfo);
        // apply writes asynchronously, and each show overwrites the previous entry, so the key
        // holds only the latest splash ad's JSON.
        sharedPreferences.edit().putString(LauncherActivity.KEY_SPLASH_INFO, jsonAdInfo).apply();
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.d(TAG, "onSplashAdClick");
        snClickAd(atAdInfo.getNetworkPlacementId(), atAdInfo.getNetworkFirmId());
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iATSplashEyeAd) {
        Log.d(TAG, "onAdDismiss");
        jumpToActivity();
    }

    /**
     * 在onDestroy时，调用 ATSplashAd.onDestory()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSplashAd != null) {
            mSplashAd.onDestory();
        }


    }

    private void jumpToActivity() {
        Log.d(TAG, "jumpToActivity");
        // Only finishes this activity and starts no other screen, so whatever is below it in the
        // task appears next.
        finish();
    }


    private int dpToPx(float dp) {
        // Rounds half away from zero: at density 3.0, 29dp gives 87.0 + 0.5 = 87.5, which is cast
        // to 87.
        return (int) (getResources().getDisplayMetrics().density * dp + (dp >= 0.0F ? 1 : -1) * 0.5F);
    }

    public String getSNSplashId() {
        // The string resource must hold an integer, or parseInt throws NumberFormatException;
        // SNADS maps that number to the placement id used for the request.
        return SNADS.getSplashPlacementId(Integer.parseInt(getString(R.string.sn_splash_id)));
    }

    public void snShowAd(String adId, int networkFirmId) {
        Log.i(TAG, "SplashAd show adid=" + adId);
        SNADS.showAd(null, LauncherActivity.getTopOnRealAdPlatform(networkFirmId), adId, SNEvent.AdType.SPLASH,
                SNEvent.AdEvent.SHOW);
    }

    public void snClickAd(String adId, int networkFirmId) {
        Log.i(TAG, "SplashAd click adid=" + adId);
        // Clicks use the same firm-id mapping as shows, tagged as a splash click event.
        SNADS.clickAd(LauncherActivity.getTopOnRealAdPlatform(networkFirmId), adId, SNEvent.AdType.SPLASH,
                SNEvent.AdEvent.CLICK);
    }
}
