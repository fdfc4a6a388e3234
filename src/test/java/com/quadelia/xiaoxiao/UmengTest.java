package com.quadelia.xiaoxiao;

import static com.quadelia.xiaoxiao.LauncherActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Umeng keeps the first application it is given for the whole JVM, so this class runs in a fork of
 * its own (surefire's reuseForks=false).
 */
@RunWith(RobolectricTestRunner.class)
public class UmengTest {
    @Test
    public void resumeAndPauseCountTheSession() throws Exception {
        assertTrue(UMConfigure.getInitStatus());
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("umeng_general_config", 0);
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        await(() -> session.getLong("a_start_time", 0) > 0);
        assertEquals(0, session.getLong("a_end_time", 0));
        controller.pause();
        await(() -> session.getLong("a_end_time", 0) > 0);
    }
}
