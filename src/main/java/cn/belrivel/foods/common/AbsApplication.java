/*
 * Sets up the process for the app flavours that subclass it. The player backend, privacy dialog
 * config, language, push pre-init and analytics are set up on every launch, while the remaining
 * SDKs start only in init. init runs from onCreate when a protocol agreement is stored, or later
 * when an InitEvent arrives on the main thread. A push whose extras are non-empty while the app is
 * in the foreground opens its url through a scheme jump; otherwise the package's splash is
 * restarted with the extras as JSON. A lifecycle counter sends a return from background through
 * the subclass's startFromBackground.
 */
package cn.belrivel.foods.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.Gravity;

import cn.belrivel.base.base.BaseConfig;
import cn.belrivel.base.util.AppsFlyerUtil;
import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;
import cn.belrivel.ecooklocalbase.application.BelrivelBaseApplication;
import cn.belrivel.ecooklocalbase.entity.InitEvent;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.ecooklocalbase.manager.MachineManager;
import cn.belrivel.ecooklocalbase.util.AppUtils;
import cn.belrivel.ecooklocalbase.util.BelrivelJumpUtil;
import cn.belrivel.ecooklocalbase.util.SharedPreferencesUtil;
import cn.belrivel.ecooklocalbase.util.SystemUtils;
import cn.belrivel.foods.R;
import cn.belrivel.foods.babyfood.activity.BabyFoodSplashActivity;
import cn.belrivel.foods.babyrecipes.activity.BabyRecipesSplashActivity;
import cn.belrivel.foods.common.entity.UMPushOffLineMessage;
import cn.belrivel.xcsufeedback.XCSUFeedbackSDK;
import cn.belrivel.xcsufeedback.support.XCUSConfig;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.app.push.PushHelper;
import com.dalletia.app.push.PushNotifyActivity;
import com.dalletia.app.push.UmengNotifyClickListener;
import com.dalletia.app.push.UmengRegisterCallback;
import com.dalletia.app.track.XCSUEvent;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.dalletia.language.LanguageManager;
import com.dalletia.language.callback.OnLanguageChangedListener;
import com.dalletia.language.entity.LanguageLocale;
import com.dalletia.olduserandcompliance.NOUJudgment;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.util.PackageManagerUtils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public abstract class AbsApplication extends BelrivelBaseApplication {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static AbsApplication instance = null;
    private Gson gson = new Gson();

    public static Context getInstance() {
        return instance;
    }

    private String mPrivacyProtocolUrl;
    private String mUserProtocolUrl;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here lets classes from secondary dex files load before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup, so getInstance is non-null for the rest of onCreate.
        instance = this;
        // Selects the Exo2 backend for the video player library at process start.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        BaseConfig.DEBUG = false;
        BaseConfig.initTitleBarElevation(0);
        //配置隐私政策和使用协议的获取途径
        String channel = PackageManagerUtils.getUmengChannelByXML(this);
        // The package name and the channel from PackageManagerUtils are appended as query
        // parameters to both protocol links, which the privacy config below receives.
        mUserProtocolUrl = "https://protocol.example/html/belrivel-uniform-user-protocol.html?package=" + getPackageName() + "&channel=" + channel;
        mPrivacyProtocolUrl = "https://protocol.example/html/belrivel-uniform-privacy.html?package=" + getPackageName() + "&channel=" + channel;
        XCSUPrivacySDK.init(this,
                new XCSUPrivacyConfig.Builder()
                        .gravity(Gravity.BOTTOM)
                        .gpsInfoInVisible(true)
                        .phoneStateInfo(getResources().getString(R.string.phone_state_info))
                        .storageAndCameraInfo(getResources().getString(R.string.storage_info))
                        .storageAndCameraTitle(getResources().getString(R.string.storage_title))
                        .privacyContent(getResources().getString(R.string.privacy_description))
                        .userProtocolLink(mUserProtocolUrl)
                        .privacyProtocolLink(mPrivacyProtocolUrl)
                        .build());
        //启动后马上初始化
        LanguageManager.getInstance().init(this);
        // Set after LanguageManager's init; each change logs the country code of the next locale.
        LanguageManager.getInstance().setOnLanguageChangedListener(new OnLanguageChangedListener() {
            @Override
            public void onLanguageChanged(LanguageLocale nextLanguage) {
                AnalyticsManager.instance().trackSingle("oversea_setting_language_change", "t", nextLanguage.getLocale().getCountry());
            }
        });
        //启动后 就需要初始化的友盟
        PushHelper.preInit(this);
        //设置是否是老用户
        NOUJudgment.init(this);
        //神策埋点，就算 没同意也可以初始化
        AnalyticsManager.instance().init(this);
        XCSUEvent.getInstance().preInit(this);
        // Registered on every launch, before the agreement check, so the started count includes
        // the first activity.
        registerActivityLifecycleCallbacks(new ReturnFromBackgroundCallbacks());

        // Without a stored agreement, init waits for onInitEvent.
        if (SharedPreferencesUtil.isProtocolAgree(this)) {
            init();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(InitEvent event) {
        init();
    }

    /**
     * Starts the SDKs that run only after the agreement check: attribution, event tracking,
     * feedback, SensorsDataAPI, push and the updater. The language event reads the current locale,
     * which LanguageManager's init in onCreate has prepared.
     */
    private void init() {
        AppsFlyerUtil.initAppsFlyer(this);
        XCSUEvent.getInstance().init(null);
        final LanguageLocale currLanguage = LanguageManager.getInstance().getCurrLanguage();
        AnalyticsManager.instance().trackSingle("local_langue_location", "lg", currLanguage.getLocale().getCountry());
        initCustomConfig();
        XCSUFeedbackSDK.instance().init(this,
                new XCUSConfig.Builder()
                        .appId("YOUR_FEEDBACK_APP_ID")
                        .provider(".fileprovider")
                        .machine(MachineManager.instance().getMachine(this))
                        .version(AppUtils.getAppVersionName(this))
                        .build());
        SensorsDataAPI.init(this);
        initUmengPush();
        // 配置app升级相关信息
        AppUpdaterAction.create().providerName(".fileprovider")
                .debug(new DebugModeBean(false, 3)) // 调试开关
                .init(this);
    }

    protected void initUmengPush() {
        // Handles a notification opened through PushNotifyActivity; nothing happens if that
        // activity is already gone. The body extra holds JSON whose extra map decides the target.
        // A non-empty map while the app is in the foreground jumps to its url; otherwise the map
        // is serialised back to JSON for the package's splash. The relay activity is finished
        // afterwards, unless parsing or the jump throws, in which case the error is only printed.
        PushHelper.umengNotifyClickListener = new UmengNotifyClickListener() {
            @Override
            public void onMessage(Intent intent, WeakReference<PushNotifyActivity> reference) {
                if (reference.get() != null) {
                    try {
                        String msg = intent.getStringExtra("body");
                        Map<String, String> extra = gson.fromJson(msg, UMPushOffLineMessage.class).getExtra();
                        if (extra != null && !extra.isEmpty() && SystemUtils.isForeground(reference.get())) {
                            String url = extra.get("url");
                            BelrivelJumpUtil.schemeJump(reference.get(),url);
                        } else {
                            Gson gson = new Gson();
                            startSplashActivity(getPackageName(),gson.toJson(extra));
                        }
                        //关闭结点
                        reference.get().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Both registration callbacks are empty, so neither the device token nor the error codes
        // are used here.
        PushHelper.init(this, "cn.belrivel.foods", new UmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        }, new UHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                Map<String, String> extra = uMessage.extra;
                if (extra != null && !extra.isEmpty() && SystemUtils.isForeground(context)) {
                    String url = extra.get("url");
                    BelrivelJumpUtil.schemeJump(context, url);
                }else {
                    Gson gson = new Gson();
                    startSplashActivity(getPackageName(),gson.toJson(extra));
                }
            }
        });
    }

    /**
     * Called by ReturnFromBackgroundCallbacks with the activity that comes to the foreground after
     * the app was in the background.
     */
    public abstract void startFromBackground(Context context);

    /**
     * Counts the started activities. When the app comes back to the foreground after all of them
     * had stopped, it reopens through the flavour's splash (startFromBackground); a splash coming
     * to the foreground is already one, and a recreated activity never left.
     */
    private class ReturnFromBackgroundCallbacks implements ActivityLifecycleCallbacks {
        /**
         * Number of activities between onStart and onStop; 0 means none is started.
         */
        private int started;
        /**
         * True only after the last started activity stopped for a reason other than a
         * configuration change.
         */
        private boolean inBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the count from before this start. Example: with one
            // activity, pressing Home stops it, so started becomes 0 and inBackground is set. On
            // return, started++ reads 0, so a non-splash activity triggers startFromBackground. On
            // rotation, isChangingConfigurations is true at the stop, so the flag stays false and
            // the restart does nothing.
            if (started++ == 0 && inBackground && !(activity instanceof BaseSplashActivity)) {
                startFromBackground(activity);
            }
            // Cleared on every start, so only the first start after going to background can
            // trigger the relaunch.
            inBackground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0 && !activity.isChangingConfigurations()) {
                inBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Picks the splash class from the package name and passes the JSON only when it is non-empty.
     * Any other package name starts nothing.
     */
    private void startSplashActivity(String packageName,String sJson){
        if("cn.belrivel.babyrecipes".equals(packageName)){
            if(!TextUtils.isEmpty(sJson)){
                BabyRecipesSplashActivity.start(this,sJson);
            }else {
                BabyRecipesSplashActivity.start(this);
            }
        }else if("cn.belrivel.food".equals(packageName)){
            if(!TextUtils.isEmpty(sJson)){
                BabyFoodSplashActivity.start(this,sJson);
            }else {
                BabyFoodSplashActivity.start(this);
            }
        }
    }

}
