// Stand-in for the TopOn ad SDK's splash ad: a placeholder "AD" view, shown for five seconds, whose
// callbacks are posted to the main looper as the real network's would be.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    /** The network firm id that the stand-in network reports for its ads. */
    private static final int NETWORK_FIRM_ID = 15;
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean loaded;

    /**
     * Context, default source config and fetchAdTimeout are ignored here; the TopOn SDK uses them
     * to fetch a real ad.
     */
    public ATSplashAd(Context context, String placementId, Object defaultAdSourceConfig,
                      ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return loaded;
    }

    /**
     * Any non-empty placement loads at once here; the TopOn SDK requests an ad over the network
     * and may fail.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            handler.post(() -> listener.onNoAdError(new AdError("4001", "no placement id")));
            return;
        }
        loaded = true;
        handler.post(listener::onAdLoaded);
    }

    public void show(Activity activity, ViewGroup container) {
        loaded = false;
        ATAdInfo info = new ATAdInfo(NETWORK_FIRM_ID, placementId);
        TextView adView = new TextView(activity);
        adView.setText("AD");
        adView.setTextColor(Color.WHITE);
        adView.setTextSize(48);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
        adView.setOnClickListener(v -> handler.post(() -> listener.onAdClick(info)));
        container.addView(adView, new ViewGroup.LayoutParams((Integer) localExtra.get("key_width"),
                (Integer) localExtra.get("key_height")));
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> {
            container.removeView(adView);
            listener.onAdDismiss(info, null);
        }, SHOW_MILLIS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
