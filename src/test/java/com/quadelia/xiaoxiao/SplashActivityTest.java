/*
 * Robolectric tests of SplashActivity with ATSplashAd. One follows a shown ad from the splash_show
 * stat through show, click and the five-second dismiss to the activity finishing. The other checks
 * that a failed load finishes it at once.
 */
package com.quadelia.xiaoxiao;

import static com.quadelia.xiaoxiao.LauncherActivityTest.idleFor;
import static com.quadelia.xiaoxiao.LauncherActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.quadelia.xiaoxiao.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsAdReportsAndFinishesOnDismiss() {
        LauncherActivityTest.launch();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // splash_show is logged during setup, before any ad callback has run.
        assertTrue(ShadowLog.getLogsForTag("AliyunStat").stream().anyMatch(item -> item.msg.startsWith("event=splash_show {} common=")));
        // Runs the posted load callback; the AD view is then the first child of ad_container.
        idleFor(0);
        ViewGroup container = activity.findViewById(R.id.ad_container);
        container.getChildAt(0).performClick();
        idleFor(0);
        assertTrue(logged("SNADS", "showAd CSJ splash_1 SPLASH SHOW"));
        assertTrue(logged("SNADS", "clickAd CSJ splash_1 SPLASH CLICK"));
        // The shown ad's info is stored under key_splash_info in whd_sp.
        assertTrue(activity.getSharedPreferences("whd_sp", 0).getString("key_splash_info", "").contains("splash_1"));
        assertFalse(activity.isFinishing());
        // The activity stays open until ATSplashAd's 5000 ms dismiss; after it the container is
        // empty and the activity finishes.
        idleFor(5000);
        assertEquals(0, container.getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWhenNoAd() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.onNoAdError(new AdError("4001", "no fill"));
        assertTrue(activity.isFinishing());
    }
}
