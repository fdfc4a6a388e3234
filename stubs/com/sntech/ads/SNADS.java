// Stand-in for the SN ad-reporting and risk SDK: each report is logged (tag "SNADS") in place of
// being sent to SN's service.
package com.sntech.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sntech.event.SNEvent;

import java.util.Arrays;

public class SNADS {
    private static final String TAG = "SNADS";
    /** The risk flag that isRiskUser answers; false unless a test sets it. */
    public static boolean riskUser;

    public interface RiskCallback {
        void onResult(boolean isRisk);
    }

    public static void requestPermissionsIfNeed(Activity activity) {
        Log.i(TAG, "requestPermissionsIfNeed " + activity.getLocalClassName());
    }

    public static void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public static void showAd(Context context, SNEvent.AdPlatform platform, String adId, SNEvent.AdType type, SNEvent.AdEvent event) {
        Log.i(TAG, "showAd " + platform + " " + adId + " " + type + " " + event);
    }

    public static void clickAd(SNEvent.AdPlatform platform, String adId, SNEvent.AdType type, SNEvent.AdEvent event) {
        Log.i(TAG, "clickAd " + platform + " " + adId + " " + type + " " + event);
    }

    public static void onWithdraw(String userId, float amount, SNEvent.WithdrawChannel channel, String orderId) {
        Log.i(TAG, "onWithdraw " + userId + " " + amount + " " + channel + " " + orderId);
    }

    public static String getRewardVideoPlacementId(int id) {
        return placementId(SNEvent.AdType.REWARD_VIDEO, id);
    }

    public static String getInterstitialPlacementId(int id) {
        return placementId(SNEvent.AdType.INTERSTITIAL, id);
    }

    public static String getBannerPlacementId(int id) {
        return placementId(SNEvent.AdType.BANNER, id);
    }

    public static String getNativePlacementId(int id) {
        return placementId(SNEvent.AdType.NATIVE, id);
    }

    public static String getSplashPlacementId(int id) {
        return placementId(SNEvent.AdType.SPLASH, id);
    }

    public static void isRiskUser(RiskCallback callback) {
        callback.onResult(riskUser);
    }

    private static String placementId(SNEvent.AdType type, int id) {
        return type.name().toLowerCase() + "_" + id;
    }
}
