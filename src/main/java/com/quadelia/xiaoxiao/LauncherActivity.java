/*
 * Hosts the Unity player as the launch screen, lays a splash ad over it, and offers public methods
 * that the Unity side calls for stats, ad reporting, WeChat login and sharing, device queries and
 * APK install. onCreate sets up the stat engine, starts a background scan of installed packages,
 * registers a Home-key listener and schedules a risk check for 15 seconds later, then defers
 * splash setup onto the Unity player view. The splash listener callbacks show the ad once it
 * loads, remove the overlay on error or dismissal, and save the shown ad's details as JSON in the
 * whd_sp preferences, where getSplashATAdInfo reads them once. Results go back to Unity through
 * UnitySendMessage to the objects Main and LoginManager.
 */
package com.quadelia.xiaoxiao;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.common.net.base.NetworkApi;
import com.google.gson.Gson;
import com.quadelia.xiaoxiao.demo.R;
import com.ludoparty.stat.IStatConfigCallback;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;
import com.ludoparty.stat.aliyun.AliyunStatEngine;
import com.ludoparty.utils.NetworkRequestInfo;
import com.sntech.ads.SNADS;
import com.sntech.event.SNEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the Home-key callback, which closes the activity, and the AnyThink splash listener
 * that drives the overlay.
 */
public class LauncherActivity extends UnityPlayerActivity implements HomeHelper.OnKeyListener, ATSplashAdListener {
    public static final String KEY_UDD = "key_udd";
    /**
     * onAdShow writes the shown splash ad's JSON under this key, and getSplashATAdInfo reads it
     * and then removes it.
     */
    public static final String KEY_SPLASH_INFO = "key_splash_info";
    /**
     * Holds the delayed 15-second risk check; onDestroy clears every pending callback on it.
     */
    private Handler mHandler = new Handler();
    private long mTime;
    /**
     * riskUser(true, false) sets this to true, and once it is set the 15-second check in onCreate
     * skips its riskUser call.
     */
    private boolean mWu;
    private HomeHelper helper; //Home键监听器
    /**
     * The scan thread builds a separate list and then swaps in the reference, so readers see
     * either the old list or the complete new one; volatile makes that swap visible to other
     * threads.
     */
    private volatile List<String> allPackages = new ArrayList<>();
    /**
     * A single Toast is reused, so a new message replaces the text on screen instead of queuing
     * behind the last one.
     */
    private Toast mToast;
    private View splashView;
    private ATSplashAd mSplashAd;
    private ConstraintLayout mAdContainer;

    static {
        // Runs once when the class loads, before any instance exists, so that the native
        // stringFromJNI can resolve.
        System.loadLibrary("native-lib");
    }

    // 动态注册监听app安装改版
    private final BroadcastReceiver installedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An add or a removal triggers a full rescan rather than an edit of the current list.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                refreshAppList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launch only brought an existing task to the front, this duplicate instance closes
        // at once. The early return skips all setup, which is why onDestroy has to cope with a
        // null helper and an unregistered receiver.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("TAG", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }
        // Must run before any statEngine call, because it initialises StatEngine and its Aliyun
        // engine.
        initStat();

        // sn ads
        SNADS.requestPermissionsIfNeed(this);

        // getAllAppList only starts a thread, so this catch covers the thread start and not
        // failures inside the scan itself.
        try {
            // 获取所有安装的app列表
            getAllAppList();
        } catch (Exception e) {
            System.out.println("app==>" + e.getMessage());
        }
        helper = new HomeHelper(this);
        helper.register(this);
        // 十五秒后若仍未标记，则进行风控检查
        mHandler.postDelayed(() -> {
            // If the check finds a risky user, riskUser(false, false) finishes the activity.
            if (!mWu) {
                riskUser(false, false);
            }
        }, 15000L);
        mTime = System.currentTimeMillis();
        // Deferred to a later UI-thread pass through the Unity view's queue; initSplashView then
        // adds the overlay as a child of that view.
        mUnityPlayer.post(() -> initSplashView());
    }

    private void initSplashView() {
        // Inflated without attaching, so that the container size can be set and the ad requested
        // before the overlay is added.
        splashView = getLayoutInflater().inflate(R.layout.splash_ad_show, mUnityPlayer, false);
        mAdContainer = splashView.findViewById(R.id.ad_container);
        ViewGroup.LayoutParams layoutParams = mAdContainer.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Full screen height plus 50dp; for example, 2340px tall at density 3 gives 2340 + 150 =
        // 2490.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels + dpToPx(50);

        mSplashAd = new ATSplashAd(this, getSNSplashId(), null, this, 5000);

        Map<String, Object> localParams = new HashMap<>();
        // Passes the container's pixel size as local extras so the ad is requested at that size.
        localParams.put("key_width", layoutParams.width);
        localParams.put("key_height", layoutParams.height);
        mSplashAd.setLocalExtra(localParams);
        // An ad that is already cached is shown at once; otherwise loadAd runs and onAdLoaded
        // shows the ad later.
        if (mSplashAd.isAdReady()) {
            //Show Ad
            Log.i("splash", "SplashAd is ready to show.");
            mSplashAd.show(this, mAdContainer);
        } else {
            Log.i("splash", "SplashAd isn't ready to show, start to request.");
            mSplashAd.loadAd();
        }
        // The overlay is added whatever the ad state; onNoAdError or onAdDismiss removes it.
        mUnityPlayer.addView(splashView);
    }

    private void initStat() {
        com.ludoparty.utils.Utils.init(getApplication());
        NetworkApi.Companion.init(new NetworkRequestInfo(getApplication()));
        StatEngine.INSTANCE.enableStat(true);
        List engineList = new ArrayList<>();
        AliyunStatEngine statEngine = new AliyunStatEngine();
        engineList.add(statEngine);

        // The callback supplies fixed values: formal mode, flavor, version name, language and
        // platform.
        StatEngine.INSTANCE.initStatReport(engineList, new IStatConfigCallback() {
            @Override
            public boolean isFormal() {
                return true;
            }

            @Override
            public String getPkgName() {
                return getPackageName();
            }

            @Override
            public String getFlavor() {
                return "xiaoxiao";
            }

            @Override
            public String getVersionName() {
                return "1.0.1";
            }

            @Override
            public String getLanguage() {
                return "zh";
            }

            @Override
            public String getPlatform() {
                return "default";
            }
        });
        // Called after initStatReport has registered the engine.
        statEngine.initCommonParams();
    }

    /**
     * Fills a new list on a new thread each time and swaps it in when done; flag 0 asks only for
     * basic package info.
     */
    private void getAllAppList() {
        new Thread(() -> {
            List<String> scanned = new ArrayList<>();
            List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                String packageName = packageInfo.packageName;
                System.out.println("app==>" + packageName);
                scanned.add(packageName);
            }
            // Until the first scan finishes, the list is the empty initial one, so appIsInstall
            // returns false for every package.
            allPackages = scanned;
        }).start();
    }

    public void refreshAppList() {
        getAllAppList();
    }

    public boolean appIsInstall(String packageName) {
        // Exact package-name match against the latest finished scan.
        return allPackages.contains(packageName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package add and remove broadcasts carry package: URIs, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        registerReceiver(installedReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 15-second check so that it cannot call riskUser after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Null when onCreate returned early for a brought-to-front launch.
        if (helper != null) {
            helper.unRegister();
        }
        if (installedReceiver != null) {
            try {
                unregisterReceiver(installedReceiver);
            } catch (IllegalArgumentException e) {
                // onStart未执行时广播未注册
            }
        }
    }


    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    // 请求权限
    public void requestPermission() {
        Log.d("uuu", "请求权限");
        // If the permission is already granted, the flow goes straight to goNext; otherwise
        // request code 1 routes the answer to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            goNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to SNADS so that the permission requests it made in onCreate
        // complete.
        SNADS.onRequestPermissionResult(this, requestCode, permissions, grantResults);
        // goNext runs for request code 1 whether the user granted the permission or denied it.
        if (requestCode == 1) {
            goNext();
        }
    }

    private void goNext() {
        Log.d("uuu", "goNext");
        //定义好回调的消息
        UnityPlayer.UnitySendMessage("Main", "goMain", "");
    }

    /**
     * Maps category to action, label to label and amount to refer.
     */
    public void statEngine(String eventId, String category, String label, String amount) {
        StatEntity statEntity = new StatEntity();
        statEntity.setAction(category);
        statEntity.setLabel(label);
        statEntity.setRefer(amount);
        StatEngine.INSTANCE.onEvent(eventId, statEntity);
    }

    /**
     * Like the four-argument form, and also maps code to extra, message to extra1 and ext to
     * extra2.
     */
    public void statEngine(String eventId, String category, String label, String amount, String code, String message, String ext) {
        StatEntity statEntity = new StatEntity();
        statEntity.setAction(category);
        statEntity.setLabel(label);
        statEntity.setRefer(amount);
        statEntity.setExtra(code);
        statEntity.setExtra1(message);
        statEntity.setExtra2(ext);
        StatEngine.INSTANCE.onEvent(eventId, statEntity);
    }

    public void snAdsSetUserId(String userId) {
        SNADS.setUserId(userId);
    }

    public void snShowAd(String adId, int platform, int type) {
        Utils.getFirmChannelById(platform);
        // getTopOnRealAdPlatform gives null for an unknown network id, and GetAdType turns any
        // unknown type into REWARD_VIDEO.
        SNADS.showAd(null, getTopOnRealAdPlatform(platform), adId, GetAdType(type), SNEvent.AdEvent.SHOW);
    }

    public void snClickAd(String adId, int platform, int type) {
        Utils.getFirmChannelById(platform);
        SNADS.clickAd(getTopOnRealAdPlatform(platform), adId, GetAdType(type), SNEvent.AdEvent.CLICK);
    }

    public void snWithdraw(String userId, float amount, String orderId) {
        // The withdraw channel is always WeChat.
        SNADS.onWithdraw(userId, amount, SNEvent.WithdrawChannel.WECHAT, orderId);
    }


    public String getSNRewardId() {
        // The string resource must hold an integer, or Integer.parseInt throws
        // NumberFormatException; the same holds for the four getters below.
        return SNADS.getRewardVideoPlacementId(Integer.parseInt(getString(R.string.sn_reward_id)));
    }

    public String getSNInterstitialId() {
        return SNADS.getInterstitialPlacementId(Integer.parseInt(getString(R.string.sn_inter_id)));
    }

    public String getSNBannerId() {
        return SNADS.getBannerPlacementId(Integer.parseInt(getString(R.string.sn_banner_id)));
    }

    public String getSNNativeId() {
        return SNADS.getNativePlacementId(Integer.parseInt(getString(R.string.sn_native_id)));
    }

    public String getSNSplashId() {
        return SNADS.getSplashPlacementId(Integer.parseInt(getString(R.string.sn_splash_id)));
    }

    public void vibrator(int time) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // time is in milliseconds.
        vibrator.vibrate(time);
    }


    /*--------------------------微信登陆start--------------------------------*/
    // 微信授权登陆
    public void loginWx() {
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-info access, and WeChat echoes the state value back in its
        // auth response.
        req.scope = "snsapi_userinfo";
        req.state = "whd";
        CommApplication.wxApi().sendReq(req);
    }

    /*--------------------------微信登陆end--------------------------------*/

    public void openWeb(String url, String title) {
        Intent webIntent = new Intent(this, BrowserActivity.class);
        webIntent.putExtra("title", title);
        webIntent.putExtra("url", url);
        startActivity(webIntent);
    }

    public String getNativeResVal(String resName) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int rId = getResources().getIdentifier(resName, "string", getPackageName());
        return getResources().getString(rId);
    }

    public String getManifestInfo(String name) {
        return Utils.getManifestInfo(this, name);
    }

    public String getSplashATAdInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("whd_sp", MODE_PRIVATE);
        String splashAdInfo = sharedPreferences.getString(KEY_SPLASH_INFO, "");
        // Removed after reading, so each stored ad info is returned once; later calls return ""
        // until onAdShow stores another.
        sharedPreferences.edit().remove(KEY_SPLASH_INFO).apply();
        return splashAdInfo;
    }

    /*--------------------------获取Android Id --------------------------------*/

    private String mAndroidId = "";

    public String getAndroidId() {
        // Returns the cached value once a non-empty id has been read.
        if (!TextUtils.isEmpty(mAndroidId)) {
            return mAndroidId;
        }
        try {
            mAndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null id makes toLowerCase throw, so the call returns ""; mAndroidId is left null,
            // and the next call tries again.
            mAndroidId = mAndroidId.toLowerCase();
            return mAndroidId;
        } catch (Exception e) {
            return "";
        }
    }

    public String getALiYunSession() {
        System.out.println("获取阿里云session=" + Utils.mAliYunSession);
        return Utils.mAliYunSession;
    }

    /*--------------------------图片分享 --------------------------------*/
    public void share(String absolutePath, int type) {
        File file = new File(absolutePath);
        // A missing file shows a toast and sends no request.
        if (!file.exists()) {
            showToast("文件不存在");
            return;
        }
        WXImageObject imageObj = new WXImageObject();
        imageObj.setImagePath(absolutePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        Bitmap bmp = BitmapFactory.decodeFile(absolutePath);
        // Scaled to 150x150 whatever the aspect ratio; the full bitmap is recycled because only
        // the thumbnail is needed after this.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // type 0 sends to a chat session, and any other value posts to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        CommApplication.wxApi().sendReq(req);
    }

    public void shareWeb(String title, String description, String url, int type, String sid) {
        try {
            System.out.println("shareWeb");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.browser_toolbar_back);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // Sent as the request's userOpenId.
            req.userOpenId = sid;
            CommApplication.wxApi().sendReq(req);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Edge length, in pixels, of the square thumbnail that share builds.
     */
    private static final int THUMB_SIZE = 150;

    private void shareSys(String content, String absolutePath) {
        try {
            Intent share_intent = new Intent();
            File file = new File(absolutePath);
            // Lets the app that receives the share open the content URI.
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //这里设置了唯一标识
                uri = FileProvider.getUriForFile(getApplicationContext(), getString(R.string.package_name) + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);
            share_intent.setType("image/*");
            //弹出分享框的标题
            startActivity(Intent.createChooser(share_intent, "分享到："));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private String buildTransaction(final String type) {
        // Gives the type followed by the current milliseconds, such as "img" plus the millis
        // value; a null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void InstallApk(String absolutePath) {
        try {
            System.out.println("Android下载地址：" + absolutePath);
            File apkFile = new File(absolutePath);
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Needed because startActivity here can start a separate installer task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                System.out.println("Android下载地址：失败");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.quadelia.xiaoxiao.fileprovider", apkFile);
                System.out.println("Android下载地址：" + apkUri);
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(i);
        } catch (Exception e) {
            System.out.println("Android下载地址：e==" + e.getMessage());
        }
    }

    public String getCpuName() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            // 只读取第一行
            String data = br.readLine();
            System.out.println("hhh" + data);
            // Splits once on the first colon and the whitespace after it; a line such as
            // "Processor\t: ARMv7" gives "ARMv7". A line with no colon makes item[1] throw, and an
            // empty file makes data null, so both return null.
            String[] item = data.split(":\\s+", 2);
            return item[1];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*--------------------------是否有sim卡 --------------------------------*/
    public boolean hsaSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            int simState = telephonyManager.getSimState();
            boolean result = true;
            // Absent or unknown SIM gives false; other states such as PIN-locked leave the result
            // true.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    result = false; // 没有SIM卡
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
            }
            // A ready SIM counts only when its country ISO is "cn"; any other or empty country
            // gives false.
            if (simState == TelephonyManager.SIM_STATE_READY) {
                // 有SIM卡
                String simCountryIso = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(simCountryIso) && simCountryIso.equals("cn")) {
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        }
        // A device with no TelephonyManager is treated as having a SIM.
        return true;
    }

    public String getBrand() {
        return Build.BRAND.toLowerCase();
    }

    public String getDeviceInfo() {
        // Returns whatever the native library builds.
        return stringFromJNI();
    }

    public String getUDD() {
        SharedPreferences sharedPreferences = getSharedPreferences("whd_sp", MODE_PRIVATE);
        // Gives "" when nothing is stored under KEY_UDD.
        String udd = sharedPreferences.getString(KEY_UDD, "");
        System.out.println("获取第三方id=" + udd);
        return udd;
    }

    public void riskUser(boolean wu, boolean isWithDraw) {
        mTime = System.currentTimeMillis() - mTime;
        mTime = System.currentTimeMillis();
        // wu without withdraw only records the flag and skips the SDK check; this is how the
        // 15-second timer is disarmed.
        if (wu && !isWithDraw) {
            mWu = true;
            return;
        }
        // Asynchronous SDK check. On the withdraw path, Unity's LoginManager.eventRisk gets "1"
        // for risky and "0" for not risky; otherwise a risky user closes the activity and a user
        // who is not risky gets no callback.
        SNADS.isRiskUser(isRisk -> {
            mTime = System.currentTimeMillis() - mTime;
            if (isRisk) {
                // 是风控
                if (isWithDraw) {
                    UnityPlayer.UnitySendMessage("LoginManager", "eventRisk", "1");
                } else {
                    finish();
                }
            } else {
                // 不是风控
                if (isWithDraw) {
                    UnityPlayer.UnitySendMessage("LoginManager", "eventRisk", "0");
                }
            }
        });
    }

    // A native method that is implemented by the 'native-lib' native library,
    // which is packaged with this application.
    public native String stringFromJNI();

    @Override
    public void onHome() {
        // Pressing Home closes this activity.
        finish();
    }

    // 变现映射类
    public static SNEvent.AdPlatform getTopOnRealAdPlatform(int netWorkId) {
        SNEvent.AdPlatform result = null;
        // Network ids 6, 8, 15, 22, 28 and 29 map to SNEvent platforms; any other id returns null.
        switch (netWorkId) {
            case 6:
                result = SNEvent.AdPlatform.MTG;
                break;
            case 8:
                result = SNEvent.AdPlatform.YLH;
                break;
            case 15:
                result = SNEvent.AdPlatform.CSJ;
                break;
            case 22:
                result = SNEvent.AdPlatform.BQT;
                break;
            case 28:
                result = SNEvent.AdPlatform.KUAISHOU;
                break;
            case 29:
                result = SNEvent.AdPlatform.SIGMOB;
                break;
        }
        return result;
    }

    // 广告类型映射

    public SNEvent.AdType GetAdType(int adType) {
        SNEvent.AdType result;
        // Types 1 to 4 map directly, and every other value, including 0, gives REWARD_VIDEO.
        switch (adType) {
            case 1:
                result = SNEvent.AdType.INTERSTITIAL;
                break;
            case 2:
                result = SNEvent.AdType.BANNER;
                break;
            case 3:
                result = SNEvent.AdType.NATIVE;
                break;
            case 4:
                result = SNEvent.AdType.FULL_SCREEN_VIDEO;
                break;
            default:
                result = SNEvent.AdType.REWARD_VIDEO;
        }
        return result;
    }

    @Override
    public void onAdLoaded() {
        // Shows the ad in the container that was sized in initSplashView.
        mSplashAd.show(LauncherActivity.this, mAdContainer);
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.d("splash", "ad error=" + adError.getDesc());
        // Hides and detaches the overlay so the Unity view shows; onAdDismiss does the same.
        splashView.setVisibility(View.GONE);
        mUnityPlayer.removeView(splashView);
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.d("splash", "onSplashAdShow");
        // This two-argument overload reports the event as a SPLASH ad.
        snShowAd(atAdInfo.getNetworkPlacementId(), atAdInfo.getNetworkFirmId());
        SharedPreferences sharedPreferences = getSharedPreferences("whd_sp", MODE_PRIVATE);
        // Copies the ad's fields into an AdInfo, which Gson turns into JSON that replaces any
        // earlier value under KEY_SPLASH_INFO.
        AdInfo adInfo = new AdInfo(atAdInfo.getNetworkFirmId(),
                atAdInfo.getAdsourceId(),
                atAdInfo.getAdsourceIndex(),
                atAdInfo.getEcpm(), atAdInfo.isHeaderBiddingAdsource(),
                atAdInfo.getShowId(),
                atAdInfo.getPublisherRevenue(),
                atAdInfo.getCurrency(),
                atAdInfo.getCountry(),
                atAdInfo.getTopOnPlacementId(),
                atAdInfo.getTopOnAdFormat(),
                atAdInfo.getEcpmPrecision(),
                atAdInfo.getAdNetworkType(),
                atAdInfo.getNetworkPlacementId(),
                atAdInfo.getEcpmLevel(),
                atAdInfo.getSegmentId(),
                atAdInfo.getScenarioId(),
                atAdInfo.getScenarioRewardName(),
                atAdInfo.getScenarioRewardNumber(),
                atAdInfo.getSubChannel(),
                atAdInfo.getChannel());
        Gson gson = new Gson();
        String adInfoValue = gson.toJson(adInfo);
        System.out.println("splash==" + adInfoValue);
        sharedPreferences.edit().putString(LauncherActivity.KEY_SPLASH_INFO, adInfoValue).apply();
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        // Reported as a SPLASH click through the two-argument overload.
        snClickAd(atAdInfo.getNetworkPlacementId(), atAdInfo.getNetworkFirmId());
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        Log.d("splash", "ad dimiss");
        splashView.setVisibility(View.GONE);
        mUnityPlayer.removeView(splashView);
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 50dp at density 2.75 is 137.5 + 0.5, which gives 138, and
        // -1dp gives -2.75 - 0.5, which truncates to -3.
        return (int) (dp >= 0 ? density * dp + 0.5f : density * dp - 0.5f);
    }

    public void snShowAd(String adId, int platform) {
        // The first argument to SNADS.showAd is always null here.
        SNADS.showAd(null, getTopOnRealAdPlatform(platform), adId, SNEvent.AdType.SPLASH, SNEvent.AdEvent.SHOW);
    }

    public void snClickAd(String adId, int platform) {
        SNADS.clickAd(getTopOnRealAdPlatform(platform), adId, SNEvent.AdType.SPLASH, SNEvent.AdEvent.CLICK);
    }
}
