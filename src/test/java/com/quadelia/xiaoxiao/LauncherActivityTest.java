/*
 * Robolectric tests that launch LauncherActivity and call the methods the game uses. Results are
 * checked through log lines under the tags AliyunStat, SNADS and Unity, through system service
 * shadows and through broadcasts. The main looper is paused, so ad callbacks and delayed checks
 * posted to it run only when a test calls idleFor. await instead sleeps and polls, which only
 * helps for work that finishes on other threads. SNADS.riskUser is static and shared by every test
 * in the JVM, so resetRisk puts it back after each one. SplashActivityTest and WeChatTest reuse
 * the static helpers launch, idleFor, logged and await.
 */
package com.quadelia.xiaoxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anythink.core.api.AdError;
import com.sntech.ads.SNADS;
import com.sntech.event.SNEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetRisk() {
        // Without this, a test that sets riskUser true would make later launches in the same JVM
        // take the risk path.
        SNADS.riskUser = false;
    }

    static LauncherActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so the activity's start-up
        // work is done before the test looks at it.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    static void idleFor(long millis) {
        // Advances the looper clock by millis and runs every task due by then; idleFor(0) runs
        // only tasks already due, such as callbacks ATSplashAd has just posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean logged(String tag, String msg) {
        // Compares the whole message under that tag, not a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 polls of 10 ms, about five seconds; a condition that is already true returns
        // at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        // Checked once more so that a condition that never came true fails here with an assertion
        // error.
        assertTrue(condition.getAsBoolean());
    }

    private boolean hasReceiver(String action) {
        // True when any receiver registered with the app's shadow lists the action in its filter.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.intentFilter.hasAction(action));
    }

    @Test
    public void startShowsPlayerAndSetsUpStatsPermissionsAppListAndReceivers() throws Exception {
        LauncherActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        // The very first stat line must already carry the package and flavor common params.
        assertTrue(ShadowLog.getLogsForTag("AliyunStat").get(0).msg.contains("pkg=com.quadelia.xiaoxiao, flavor=xiaoxiao"));
        assertTrue(logged("SNADS", "requestPermissionsIfNeed LauncherActivity"));
        // Polled rather than asserted once, since the installed-app list may not be ready when
        // setup returns.
        await(() -> activity.appIsInstall("com.quadelia.xiaoxiao"));
        // These two receivers are what homeKeyFinishes and appIsInstallFollowsPackageBroadcasts
        // rely on below.
        assertTrue(hasReceiver(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        assertTrue(hasReceiver(Intent.ACTION_PACKAGE_ADDED));
    }

    @Test
    public void reEntryBroughtToFrontFinishesBeforeAnySetUp() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a launch that only brought an existing task
        // forward.
        Intent intent = new Intent(app, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // The activity must finish before it registers receivers or sends any stat, so no Home-key
        // receiver and no AliyunStat line may exist.
        assertTrue(activity.isFinishing());
        assertFalse(hasReceiver(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        assertTrue(ShadowLog.getLogsForTag("AliyunStat").isEmpty());
    }

    @Test
    public void splashAdShowsOverPlayerReportsAndGoes() {
        LauncherActivity activity = launch();
        // Runs ATSplashAd's posted onAdLoaded, after which the ad is shown in an overlay added as
        // the player's first child.
        idleFor(0);
        ViewGroup overlay = (ViewGroup) activity.mUnityPlayer.getChildAt(0);
        // The overlay holds exactly one view, ATSplashAd's AD text view.
        assertEquals(1, overlay.getChildCount());
        assertTrue(logged("SNADS", "showAd CSJ splash_1 SPLASH SHOW"));
        // A click only posts onAdClick, so it takes another idle before the click is logged.
        overlay.getChildAt(0).performClick();
        idleFor(0);
        assertTrue(logged("SNADS", "clickAd CSJ splash_1 SPLASH CLICK"));
        // 5000 ms reaches ATSplashAd's SHOW_MILLIS delay; its dismiss must remove the whole
        // overlay, leaving the player with no children.
        idleFor(5000);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void noAdRemovesOverlay() {
        LauncherActivity activity = launch();
        idleFor(0);
        // Called directly, as a failed load would call it; the overlay must be gone afterwards.
        activity.onNoAdError(new AdError("4001", "no fill"));
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void splashAdInfoIsReadOnce() {
        LauncherActivity activity = launch();
        idleFor(0);
        // The first read returns the shown ad's AdInfo as JSON, keyed by AdInfo's field names.
        String info = activity.getSplashATAdInfo();
        assertTrue(info.contains("\"networkPlacementId\":\"splash_1\""));
        // The info is handed out once: a second read gives an empty string, not the same JSON
        // again.
        assertEquals("", activity.getSplashATAdInfo());
    }

    @Test
    public void appIsInstallFollowsPackageBroadcasts() throws Exception {
        LauncherActivity activity = launch();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // idleFor(0) delivers each broadcast on the main looper; await then waits for the
        // activity's view of installed apps to catch up.
        idleFor(0);
        await(() -> activity.appIsInstall("com.example.game"));
        shadowOf(app.getPackageManager()).deletePackage("com.example.game");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        idleFor(0);
        // After removal, only that package may drop out while this app's own entry stays, so the
        // list is updated rather than emptied.
        await(() -> !activity.appIsInstall("com.example.game") && activity.appIsInstall("com.quadelia.xiaoxiao"));
    }

    @Test
    public void showToastReplacesTextOfOneToast() {
        LauncherActivity activity = launch();
        activity.showToast("first");
        // showToast reuses one Toast and swaps its text, so a second message replaces the first
        // instead of queueing behind it.
        Toast toast = ShadowToast.getLatestToast();
        activity.showToast("second");
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestPermissionAsksThenGoesToMain() {
        LauncherActivity activity = launch();
        activity.requestPermission();
        // Without the permission granted, a request with code 1 is made and goMain waits for its
        // result.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(logged("Unity", "Main.goMain()"));
        // A denial still leads to Main.goMain(), so the game starts whatever the user chooses.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(logged("Unity", "Main.goMain()"));
    }

    @Test
    public void cancelledPermissionRequestStillGoesToMain() {
        LauncherActivity activity = launch();
        // Empty arrays are what Android delivers when the permission dialog is interrupted; this
        // path must also start the game.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(logged("Unity", "Main.goMain()"));
    }

    @Test
    public void requestPermissionGoesOnAtOnceWhenGranted() {
        // With READ_PHONE_STATE already granted, no request is made at all and goMain is called at
        // once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LauncherActivity activity = launch();
        activity.requestPermission();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(logged("Unity", "Main.goMain()"));
    }

    @Test
    public void statEngineMapsFieldsWithCommonParams() {
        LauncherActivity activity = launch();
        // Arguments after the event name map by position to action, label and refer, then extra,
        // extra1 and extra2; a shorter call leaves the later keys out, as the level line shows.
        activity.statEngine("level", "start", "l1", "3");
        activity.statEngine("pay", "buy", "gem", "6", "200", "ok", "x");
        String common = " common={formal=true, pkg=com.quadelia.xiaoxiao, flavor=xiaoxiao, version=1.0.1, language=zh, platform=default}";
        assertTrue(logged("AliyunStat", "event=level {action=start, label=l1, refer=3}" + common));
        assertTrue(logged("AliyunStat",
                "event=pay {action=buy, label=gem, refer=6, extra=200, extra1=ok, extra2=x}" + common));
    }

    @Test
    public void snReportsMapPlatformAndType() {
        LauncherActivity activity = launch();
        activity.snAdsSetUserId("u1");
        // The reported names come from mapped ids: platform 8 becomes YLH and type 2 BANNER,
        // platform 28 KUAISHOU and type 4 FULL_SCREEN_VIDEO, and snWithdraw reports WECHAT.
        activity.snShowAd("a1", 8, 2);
        activity.snClickAd("a2", 28, 4);
        activity.snWithdraw("u1", 1.5f, "o1");
        assertTrue(logged("SNADS", "setUserId u1"));
        assertTrue(logged("SNADS", "showAd YLH a1 BANNER SHOW"));
        assertTrue(logged("SNADS", "clickAd KUAISHOU a2 FULL_SCREEN_VIDEO CLICK"));
        assertTrue(logged("SNADS", "onWithdraw u1 1.5 WECHAT o1"));
    }

    @Test
    public void unknownPlatformAndTypeMapping() {
        // An unmapped platform id gives null rather than a default.
        assertNull(LauncherActivity.getTopOnRealAdPlatform(99));
        assertEquals(SNEvent.AdType.REWARD_VIDEO, launch().GetAdType(7));
        assertEquals("chaping", Utils.getAdType(1));
        assertEquals("reward", Utils.getAdType(9));
        // Firm id 15, the one ATSplashAd reports, maps to csj; firm 6 has no channel and gives an
        // empty string.
        assertEquals("csj", Utils.getFirmChannelById(15));
        assertEquals("", Utils.getFirmChannelById(6));
    }

    @Test
    public void placementIdsComeFromTheirStrings() {
        LauncherActivity activity = launch();
        // Each id comes from a string resource; splash_1 is also the placement the splash ad loads
        // with in the other tests.
        assertEquals("reward_video_2", activity.getSNRewardId());
        assertEquals("interstitial_3", activity.getSNInterstitialId());
        assertEquals("banner_4", activity.getSNBannerId());
        assertEquals("native_5", activity.getSNNativeId());
        assertEquals("splash_1", activity.getSNSplashId());
    }

    @Test
    public void vibratorVibratesForTheGivenTime() {
        LauncherActivity activity = launch();
        activity.vibrator(300);
        assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void openWebShowsTitleAndPageAndBackCloses() {
        LauncherActivity activity = launch();
        activity.openWeb("https://example.com/", "Help");
        // openWeb only starts an intent, so BrowserActivity is built from that same intent to
        // check that the title and url extras arrive.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("Help", ((android.widget.TextView) browser.findViewById(com.quadelia.xiaoxiao.demo.R.id.browser_title)).getText().toString());
        MyWebView web = browser.findViewById(com.quadelia.xiaoxiao.demo.R.id.browser_web);
        assertEquals("https://example.com/", shadowOf(web).getLastLoadedUrl());
        browser.findViewById(com.quadelia.xiaoxiao.demo.R.id.browser_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void nativeResValByName() {
        LauncherActivity activity = launch();
        assertEquals("com.quadelia.xiaoxiao", activity.getNativeResVal("package_name"));
        // A missing name throws Resources.NotFoundException instead of giving null or an empty
        // string.
        assertThrows(Resources.NotFoundException.class, () -> activity.getNativeResVal("no_such_string"));
    }

    @Test
    public void manifestInfoFromMetaData() {
        LauncherActivity activity = launch();
        // An existing meta-data key gives its value and a missing key gives null. A context whose
        // package is not installed makes Utils.getManifestInfo return the string error.
        assertEquals("YOUR_UMENG_CHANNEL", activity.getManifestInfo("UMENG_CHANNEL"));
        assertNull(activity.getManifestInfo("NO_SUCH_KEY"));
        assertEquals("error", Utils.getManifestInfo(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.absent";
            }
        }, "UMENG_CHANNEL"));
    }

    @Test
    public void deviceFacts() throws Exception {
        // Both values are set in mixed case before launch, so the results show that getAndroidId
        // and getBrand lower-case what they read: AbC123 becomes abc123.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "AbC123");
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        LauncherActivity activity = launch();
        assertEquals("abc123", activity.getAndroidId());
        assertEquals("xiaomi", activity.getBrand());
        // Only the start of getDeviceInfo is checked: Linux, then the JVM's os.version, then a
        // space.
        assertTrue(activity.getDeviceInfo().startsWith("Linux " + System.getProperty("os.version") + " "));
        // Reads the host's own /proc/cpuinfo, so this test needs a Linux machine; the CPU name
        // must be the text after ": " on its first line.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String cpu = activity.getCpuName();
            assertTrue(reader.readLine().endsWith(": " + cpu));
        }
    }

    @Test
    public void aliYunSessionIsThisRunsId() {
        // Matches the lowercase 8-4-4-4-12 hex form that UUID.randomUUID().toString() gives in
        // CommApplication.
        assertTrue(launch().getALiYunSession().matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
    }

    @Test
    public void uddIsTheStoredValue() {
        LauncherActivity activity = launch();
        assertEquals("", activity.getUDD());
        // commit writes synchronously and the very next call sees u-42, so getUDD reads whd_sp on
        // each call rather than keeping the first value.
        app.getSharedPreferences("whd_sp", 0).edit().putString(LauncherActivity.KEY_UDD, "u-42").commit();
        assertEquals("u-42", activity.getUDD());
    }

    @Test
    public void installApkStartsInstallerWithContentUri() {
        LauncherActivity activity = launch();
        // The file is never written; only its path is used to build the content URI.
        File apk = new File(app.getFilesDir(), "game.apk");
        activity.InstallApk(apk.getAbsolutePath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        // The authority is the package name plus .fileprovider, and the read grant lets the
        // installer open that content URI.
        assertEquals("com.quadelia.xiaoxiao.fileprovider", intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void simCardStates() {
        LauncherActivity activity = launch();
        TelephonyManager manager = app.getSystemService(TelephonyManager.class);
        // Absent and unknown states both count as no card.
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(activity.hsaSimCard());
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_UNKNOWN);
        assertFalse(activity.hsaSimCard());
        // PIN_REQUIRED counts as a card even though no SIM country has been set yet in this test.
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertTrue(activity.hsaSimCard());
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_READY);
        // In READY state the result follows the SIM country: cn counts and us does not.
        shadowOf(manager).setSimCountryIso("cn");
        assertTrue(activity.hsaSimCard());
        shadowOf(manager).setSimCountryIso("us");
        assertFalse(activity.hsaSimCard());
    }

    @Test
    public void riskUserOutcomes() {
        LauncherActivity activity = launch();
        // With SNADS.riskUser false, the game is told eventRisk(0).
        activity.riskUser(false, true);
        assertTrue(logged("Unity", "LoginManager.eventRisk(0)"));
        SNADS.riskUser = true;
        // With riskUser true the game gets eventRisk(1). The activity stays open while the second
        // argument is true and finishes when it is false.
        activity.riskUser(false, true);
        assertTrue(logged("Unity", "LoginManager.eventRisk(1)"));
        assertFalse(activity.isFinishing());
        activity.riskUser(false, false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void riskCheckAfterFifteenSecondsUnlessCancelled() {
        SNADS.riskUser = true;
        // riskUser(true, false) cancels this activity's pending check, so when one idleFor(15000)
        // runs the delayed tasks on the shared main looper, only the second activity finishes.
        LauncherActivity cancelled = launch();
        cancelled.riskUser(true, false);
        LauncherActivity checked = launch();
        idleFor(15000);
        assertFalse(cancelled.isFinishing());
        assertTrue(checked.isFinishing());
    }

    @Test
    public void homeKeyFinishes() {
        LauncherActivity activity = launch();
        // Any other reason, here recentapps, is ignored; only homekey finishes the activity.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idleFor(0);
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idleFor(0);
        assertTrue(activity.isFinishing());
    }
}
