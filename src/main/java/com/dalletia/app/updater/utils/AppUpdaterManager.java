/*
 * Coordinates update checks as a lazily created singleton. init runs once: it prepares storage and
 * file folders, registers for network changes, sets up the HTTP client and requests update data
 * whenever the observed Retrofit instance changes. checkUpdate and pushCheckUpdate decide whether
 * to open the update screen, and a check that arrives before the request finishes is remembered
 * and replayed in onFinish. isRepeatDisplay gates displays by time of day, server intervals and
 * local interval rules, using separate stored time and count slots for push and regular updates.
 * isCheckUpdating blocks further displays until onDestroy clears it, and resetCheckUpdating
 * records each display for later interval checks.
 */
package com.dalletia.app.updater.utils;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.broadcast.NetworkStateReceiver;
import com.dalletia.app.updater.http.HttpClient;
import com.dalletia.app.updater.http.HttpTask;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.listener.ResponseCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.base.LogUtils;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.impl.SPUtilsImpl;
import com.dalletia.app.push.PushThreadManager;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.dalletia.app.updater.utils.view.ToastUtil;

import retrofit2.Retrofit;

public class AppUpdaterManager {
    private static AppUpdaterManager instance;

    private Context context;

    private boolean isCheckUpdating = false;  //main侧校验更新数据是否正在处理中，以免推送、阅读或自动弹出中重复弹出

    private boolean isCheckUpdateRequestCompleted = false;  //校验更新数据接口请求是否完成，若完成，则再进行推送、阅读或自动弹出校验更新数据维护时判断

    private boolean isCheckUpdateRequestCompletedToCheckUpdate = false;  //若校验更新数据接口请求未完成，则等完成后再进入校验更新数据

    private boolean isRequestFailureNoneNetwork = false;  //校验更新数据接口请求失败是否是由于“无网络”（若该值true，则接口请求重试次数有效）

    private boolean isLatestVersion = false; //服务器返回是最新版本，或判断非更新标识（若该值true，则表示客户端已是最新版本，当appUpdaterBean为空时，获取此字段校验）

    private boolean isManually = false; //是否手动校验更新

    private boolean isInit = false;  //是否初始化过

    /**
     * Shared by both retry modes in checkUpdate and only ever incremented in this class, so the
     * configured counts cap retries for the lifetime of the singleton.
     */
    private int currentRequestRetryCount = 0;  //当前接口请求重试次数

    public static AppUpdaterManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdaterManager.class) {
                if (instance == null) {
                    instance = new AppUpdaterManager();
                }
            }
        }
        return instance;
    }

    protected void init(Context context) {
        // Later calls return here, so the context, receiver registration and request observer from
        // the first call stay in effect.
        if (isInit) {
            return;
        }
        isInit = true;
        this.context = context.getApplicationContext();
        ContextKeep.init(this.context);
        //初始化磁盘化持久存储
        SPUtils.init();
        //初始化文件目录
        PushThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.init();
            }
        });

        PushThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                //初始化网络状态接收广播
                requestNetworkState();
                //初始化异步请求框架
                HttpClient.getInstance().init(ContextKeep.getContext());
                //观察初始化OK后，请求检查更新
                HttpClient.getInstance().observerRetrofit(new Observer<Retrofit>() {
                    // requestCheckUpdate waits here until the HTTP client has published a Retrofit
                    // instance, and it runs again on each later change.
                    @Override
                    public void onChanged(Retrofit retrofit) {
                        requestCheckUpdate();
                    }
                });
            }
        });
    }

    /**
     * 请求更新接口
     */
    protected void requestCheckUpdate() {
        HttpTask.getInstance().checkUpdate(new ResponseCallback<AppUpdaterBean>() {
            @Override
            public void onResponse(AppUpdaterBean result) {
                // A non-null result replaces any earlier bean and is persisted, so
                // isUseCacheAppUpdaterBean can fall back to it after a later failure.
                if (result != null) {
                    appUpdaterBean = result;
                    SPUtilsImpl.saveAppUpdaterBean(appUpdaterBean);
                } else {
                    //返回空，即最新版本
                    isLatestVersion = true;
                }
            }

            @Override
            public void onFailure(ResponseThrowable responseThrowable) {
                super.onFailure(responseThrowable);
                //请求异常时，判断是否使用缓存值
                if (AppUpgradeSpec.getInstance().isUseCacheAppUpdaterBean) {
                    appUpdaterBean = SPUtilsImpl.getAppUpdaterBean();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //请求更新已完成（不管成功或失败）
                isCheckUpdateRequestCompleted = true;
                if (appUpdaterBean == null) {
                    //若返回的appUpdaterBean为空，则判断是否无网络造成的失败
                    isRequestFailureNoneNetwork = NetworkStateReceiver.isNoneNetwork();
                }
                if (isCheckUpdateRequestCompletedToCheckUpdate) {
                    checkUpgrade(isManually);
                    isCheckUpdateRequestCompletedToCheckUpdate = false;
                }
            }
        });
    }

    /**
     * 发起主动跳转更新的推送操作
     */
    protected synchronized void pushCheckUpdate(AppUpdaterBean pushUpdateBean) {
        // Ignored while an update screen is already pending or open; a push neither waits for the
        // request nor uses its result.
        if (isCheckUpdating) {
            return;
        }
        // Assigned before isRepeatDisplay because that method picks the push time and count slots
        // by testing pushUpdateBean != null; a rejected push is cleared so regular checks use
        // their own slots.
        this.pushUpdateBean = pushUpdateBean;
        //判断更新时间间隔
        if (isRepeatDisplay(pushUpdateBean, false)) {
            this.pushUpdateBean = null;
            return;
        }
        isCheckUpdating = true;
        executeUpgrade();
    }

    /**
     * 检测是否需要更新
     *
     * @param isManually 是否手动查检更新
     */
    protected synchronized void checkUpdate(boolean isManually) {
        if (isCheckUpdating) {
            return;
        }

        DebugModeBean debugModeBean = getDebugModeBeanWhenDebug();
        // In debug mode the request result and the retry logic are bypassed, and the debug bean is
        // shown whenever the interval checks allow it.
        if (debugModeBean != null) {
            //判断更新时间间隔
            if (isRepeatDisplay(debugModeBean.getAppUpdaterBean(), isManually)) {
                return;
            }
            executeUpgrade();
            return;
        }

        //未请求完成前，禁止任何触发更新逻辑的调用，等待请求完成后再决策是否跳转更新UI显示
        if (!isCheckUpdateRequestCompleted) {
            //未请求完成，作记录
            if (!isCheckUpdateRequestCompletedToCheckUpdate) {
                //若有多次调用当前方法，则只记录一次
                isCheckUpdateRequestCompletedToCheckUpdate = true;
                // Only the first deferred call's flag is kept, so a manual check that arrives
                // after a deferred automatic one is replayed as automatic.
                this.isManually = isManually;
            }
            LogUtils.e("appUpdaterBean is not yet request complete");
            return;
        }

        boolean isAllowRequestUpdaterBean = false;
        //若是结果为空，则判断是否可进行接口重试
        if (appUpdaterBean == null && !isLatestVersion) {
            // Automatic checks re-request only within the retry limit: with isRetryWhenFailure on
            // and failureRetryCount 3, the first three empty results each trigger a new request,
            // and the fourth reaches checkUpgrade, which only logs.
            if (!isManually) {
                /**
                 * 请求重试计算
                 * 若打开失败后重新请求设置，则按设置次数请求
                 * 若打开无网络后重新请求设置，则按设置次数请求
                 */
                AppUpgradeSpec appUpgradeSpec = AppUpgradeSpec.getInstance();
                // Because of the else-if, the broken-network option is used only when failure
                // retry is disabled, even after the failure count is used up.
                if (appUpgradeSpec.isRetryWhenFailure) {
                    if (currentRequestRetryCount < appUpgradeSpec.failureRetryCount) {
                        isAllowRequestUpdaterBean = true;
                        currentRequestRetryCount++;

                    }
                } else if (appUpgradeSpec.isRetryWhenBrokenNetwork && isRequestFailureNoneNetwork) {
                    if (currentRequestRetryCount < appUpgradeSpec.brokenNetworkRetryCount) {
                        isAllowRequestUpdaterBean = true;
                        currentRequestRetryCount++;
                    }
                }
            } else {
                // Manual checks re-request whenever there is no bean and no latest-version marker,
                // without touching the retry counter.
                isAllowRequestUpdaterBean = true;
            }

            if (isAllowRequestUpdaterBean) {
                // Clearing the completed flag makes checks during the new request defer, and
                // marking a deferred check makes onFinish call checkUpgrade with this call's
                // isManually.
                isCheckUpdateRequestCompleted = false;
                isCheckUpdateRequestCompletedToCheckUpdate = true;
                this.isManually = isManually;
                requestCheckUpdate();
                return;
            }
        }

        checkUpgrade(isManually);
    }

    /**
     * 校验是否检测更新
     * 手动检查且已是最新版本时，提示用户
     *
     * @param isManually 是否手动查检
     */
    private void checkUpgrade(boolean isManually) {
        // With no bean, only a manual check on the latest version gets a toast; every other case
        // just logs.
        if (appUpdaterBean == null) {
            if (isLatestVersion) {
                if (isManually) {
                    ToastUtil.showShort(R.string.app_updater_this_is_the_latest_version);
                }
                LogUtils.e("It is currently the latest version");
            } else {
                LogUtils.e("appUpdaterBean is null");
            }
            //若该值空，则不作操作
            return;
        }

        // Rechecked because this also runs from onFinish, where a push display may have started
        // while the request was pending.
        if (isCheckUpdating) {
            return;
        }

        //判断更新时间间隔
        if (isRepeatDisplay(appUpdaterBean, isManually)) {
            return;
        }
        isCheckUpdating = true;
        executeUpgrade();
    }

    public boolean isRepeatDisplay(AppUpdaterBean appUpdaterBean, boolean isManually) {
        // true selects the push-specific stored time and count, so push displays and regular
        // displays are throttled independently.
        long lastUpdaterTime = SPUtilsImpl.getLastUpdaterTime(pushUpdateBean != null);
        // Worked example for the continuous rule below: with continuous 6 and continuousInterval
        // 2, integer division gives 3, so counts 0 to 2 use interval 2, and from count 3 the check
        // falls through to subsequentInterval or the local config.
        int currentUpdateCount = SPUtilsImpl.getCurrentUpdaterCount(pushUpdateBean != null);

        /**
         * 触发检测起始时间点校验
         */
        if (!isManually) {
            // A true return means do not show; automatic checks outside the time allowed by
            // getPopupPointTime stop here, and manual checks skip this test.
            if (!UpgradeTimeIntervalConfig.checkAllowDisplayByAppropriateTime(appUpdaterBean.getPopupPointTime())) {
                LogUtils.e("arousal at a 00:00 to " + appUpdaterBean.getPopupPointTime() + " specified time interval");
                return true;
            }
        }

        /**
         * 后台设置仅提醒N次后的再间隔
         * 当“连续/连续间隔”的值大于当前次数时，按连续间隔校验
         *
         * 优先级：“仅提醒连续间隔”的优先级比“每次提醒间隔”的优先级高
         * 当“仅提醒连续间隔”>0 或 “每次提醒间隔”>0，才进行间隔校准，为0认为不设置间隔
         */
        if (!isManually && appUpdaterBean.getContinuous() > 0 && appUpdaterBean.getContinuousInterval() > 0
                && appUpdaterBean.getContinuous() / appUpdaterBean.getContinuousInterval() > currentUpdateCount) {
            //显示间隔
            return checkAllowDisplayByServiceInterval(lastUpdaterTime, appUpdaterBean.getContinuousInterval());
        }

        //服务器每间隔N天显示，该处为自动才进行间隔，手动不间隔
        if (!isManually && appUpdaterBean.getSubsequentInterval() > 0) {
            //显示间隔
            return checkAllowDisplayByServiceInterval(lastUpdaterTime, appUpdaterBean.getSubsequentInterval());
        } else {
            // Reached when subsequentInterval is 0 or the check is manual; manual checks pass
            // straight through, while automatic ones use the local config, which also receives
            // whether the update is forced.
            if (!isManually && !UpgradeTimeIntervalConfig.checkAllowDisplayDialog(appUpdaterBean.isForcedUpdate(), lastUpdaterTime)) {
                LogUtils.e("Repeat the arousal at a specified time interval");
                return true;
            }
        }

        this.isManually = isManually;
        return false;
    }

    /**
     * 根据服务器返回的间隔，判断时间间隔
     */
    private boolean checkAllowDisplayByServiceInterval(long lastUpdaterTime, int interval) {
        if (!UpgradeTimeIntervalConfig.checkAllowDisplayByServiceInterval(lastUpdaterTime, interval)) {
            LogUtils.e("Repeat the arousal at a service specified time interval");
            return true;
        }

        // Server intervals apply only to automatic checks, so a display allowed here is recorded
        // as automatic.
        this.isManually = false;
        return false;
    }

    private AppUpdaterBean appUpdaterBean;
    private AppUpdaterBean pushUpdateBean;  //推送更新内容

    public AppUpdaterBean getAppUpdaterBean() {
        DebugModeBean debugModeBeanWhenDebug = getDebugModeBeanWhenDebug();
        if (debugModeBeanWhenDebug != null) {
            //开发者模式优先显示
            return debugModeBeanWhenDebug.getAppUpdaterBean();
        }
        //返回推送更新模型，或请求结果模型
        return pushUpdateBean != null ? pushUpdateBean : appUpdaterBean;
    }

    /**
     * 若开发者模式，返回开发者对象，若非开发者模式，返回的是空
     */
    public DebugModeBean getDebugModeBeanWhenDebug() {
        DebugModeBean debugModeBean = AppUpgradeSpec.getInstance().debugModeBean;
        // Returns null unless debug mode is on, so callers test for debug mode with a single null
        // check.
        return debugModeBean == null || !debugModeBean.isDebug() ? null : debugModeBean;
    }

    public void setAppUpdaterBean(AppUpdaterBean appUpdaterBean) {
        this.appUpdaterBean = appUpdaterBean;
    }

    public void onDestroy() {
        // Clearing isCheckUpdating lets the next check or push show the screen again;
        // pushUpdateBean is cleared as well, so resetCheckUpdating must run first to record into
        // the push slots.
        isCheckUpdating = false;
        pushUpdateBean = null;
    }

    /**
     * 执行更新，跳转至UpdateVersionActivity
     */
    private void executeUpgrade() {
        // context is set only by init, so this needs init to have run first.
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        //由于没在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 更新处理结束后，保存本次更新时间及次数，用于下一次间隔判断
     */
    public void resetCheckUpdating() {
        // Saves only for automatic displays unless isSaveLastUpdaterTimeWhenManually is on;
        // isManually is the value last stored by isRepeatDisplay or by a deferral.
        if (!isManually || AppUpgradeSpec.getInstance().isSaveLastUpdaterTimeWhenManually) {
            //保存更新时间
            SPUtilsImpl.saveLastUpdaterTime(pushUpdateBean != null);

            //重新记录当前次数并保存
            LogUtils.e("current count= " + SPUtilsImpl.saveCurrentUpdaterCount(pushUpdateBean != null) + " 次");
        }
    }

    /**************************************************************************************************/

    public void requestNetworkState() {
        //注册网络状态监听
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //监听网络改变action
            IntentFilter intentFilter = new IntentFilter();
            // Below Android N a receiver is registered dynamically for connectivity changes; from
            // N onward, setup is delegated to NetworkStateReceiver.requestNetworkState.
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(new NetworkStateReceiver(), intentFilter);
        } else {
            NetworkStateReceiver.requestNetworkState(context);
        }
    }

    public boolean isInit() {
        return isInit;
    }
}
