/*
 * Holds the updater's process-wide upgrade settings in one lazily created instance whose public
 * fields callers set directly, with reset restoring every instance field to its default. The
 * static getters read that instance and fall back to library resources when a field still holds
 * its sentinel: -1 for resource ids, null for texts. When a custom callback is set, it takes over
 * the dialog's layout, showing, view model and view setup. Text fallbacks and the app name are
 * resolved through the context kept by ContextKeep, so that context must be available before those
 * getters run.
 */
package com.dalletia.app.updater.internal.entity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.msconfig.AppUtils;

/**
 * <pre>
 *     desc   : 关于升级功能的配置类
 * </pre>
 */
public class AppUpgradeSpec {

    // 单例
    private static final class InstanceHolder {
        /**
         * The JVM creates the instance on first access to the holder class, which gives lazy,
         * thread-safe creation without locking.
         */
        private static final AppUpgradeSpec INSTANCE = new AppUpgradeSpec();
    }

    /**
     * Every caller gets the same object, so a field written anywhere is seen everywhere.
     */
    public static AppUpgradeSpec getInstance() {
        return AppUpgradeSpec.InstanceHolder.INSTANCE;
    }

    /**
     * @return Returns the clean singleton instance.
     */
    public static AppUpgradeSpec getCleanInstance() {
        // This resets the shared instance rather than making a new one, so settings made earlier
        // by any caller are lost.
        final AppUpgradeSpec config = getInstance();
        config.reset();
        return config;
    }

    /**
     * Running reset here means a freshly created instance already holds the defaults, with no
     * separate initialisation call needed.
     */
    private AppUpgradeSpec() {
        // 初始化配置
        reset();
    }

    /**
     * Every instance field is reassigned here; the static ratio fields are left untouched.
     */
    private void reset() {
        this.providerName = ".FileProvider";
        this.providerAuthorities = null;

        // -1 is the sentinel that getUpgradeDialogThemeRes, getUpgradeDialogTopPicture and
        // getUpgradeDialogBackground test before falling back to library resources.
        this.upgradeDialogThemeRes = -1;
        this.upgradeDialogTopPicture = -1;
        this.upgradeDialogBackground = -1;

        // With no callback, getUpgradeDialogLayoutRes returns the built-in layout and the other
        // custom hooks do nothing.
        this.upgradeDialogDealWithCustomCallback = null;

        // Null texts make the text getters load string resources instead.
        this.upgradeDialogPositiveText = null;
        this.upgradeDialogFileExistPositiveText = null;
        this.upgradeDialogNegativeText = null;
        // 设置默认 dialog 宽度
        this.upgradeDialogWindowWidth = -100;
        // 设置默认 dialog 高度
        this.upgradeDialogWindowHeight = -100;
        // 设置默认 dialog 下载完成高度
        this.upgradeDialogDownloadCompleteHeight = -100;
        // 设置默认 dialog 重心
        this.upgradeDialogWindowGravity = Gravity.CENTER;

        // With both false, a non-forced update dialog is not dismissed by the back key or by an
        // outside touch.
        this.isCancelForBackWhenUnForcedUpdate = false;
        this.isCancelForOutsideWhenUnForcedUpdate = false;

        this.isUseCacheAppUpdaterBean = true;
        this.isSaveLastUpdaterTimeWhenManually = false;

        // 默认断网情况下会重新下载 3 次
        this.isRetryWhenBrokenNetwork = true;
        this.brokenNetworkRetryCount = 3;
        // Retrying after a non-network failure starts off, although its count is still stored.
        this.isRetryWhenFailure = false;
        this.failureRetryCount = 3;
        this.isOverwriteApkFile = false;
        this.isAutoInstall = true;
        this.isAutoInstallAndDisplayNotify = false;
        this.isAutoCancelNotifyAfterClick = false;

        // The interval comes from the factory default, so a new config object is set on each
        // reset.
        this.upgradeTimeIntervalConfig = UpgradeTimeIntervalConfig.getDefaultConfig();
        this.debugModeBean = null;
        // A new DownloadConfig is built from builder defaults, so nothing from an earlier config
        // survives a reset.
        this.downloadConfig = new DownloadConfig.Builder().build();
    }

    // FileProvider协议 name
    public String providerName;
    // FileProvider协议 authorities
    public String providerAuthorities;


    // upgrade_dialog 主题
    public int upgradeDialogThemeRes;
    // upgrade_dialog 顶部图片
    public int upgradeDialogTopPicture;
    // upgrade_dialog 背景图片
    public int upgradeDialogBackground;

    // upgrade_dialog 自定义回调
    public UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback;
    // upgrade_dialog 确认按钮的文本
    public CharSequence upgradeDialogPositiveText;
    // upgrade_dialog 文件存在确认按钮的文本
    public CharSequence upgradeDialogFileExistPositiveText;
    // upgrade_dialog 忽略版本/说点别的/取消按钮的文本
    public CharSequence upgradeDialogNegativeText;
    // upgrade_dialog 宽度
    public int upgradeDialogWindowWidth;
    // upgrade_dialog 高度
    public int upgradeDialogWindowHeight;
    // upgrade_dialog 下载完成高度
    public int upgradeDialogDownloadCompleteHeight;
    // 宽度已知情况下，upgrade_dialog 高度改变，下载中和下载完成高度的比例
    public static float DEFAULT_HEIGHT_RATIO = 1.1493334F;
    /**
     * These ratios are static and not final, so any assignment changes them for the whole process,
     * and reset never restores them.
     */
    public static float DEFAULT_WIDTH_RATIO = 0.7866667F;
    public static float DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO = 0.7493333F;
    // upgrade_dialog 重心
    public int upgradeDialogWindowGravity;

    // 是否按返回键取消非强制更新
    public boolean isCancelForBackWhenUnForcedUpdate;
    // 是否点击 upgrade_dialog 外部区域取消非强制更新
    public boolean isCancelForOutsideWhenUnForcedUpdate;

    // 是否使用缓存的 AppUpdaterBean
    public boolean isUseCacheAppUpdaterBean;
    // 是否对手动检测时间进行保存，默认为 false
    public boolean isSaveLastUpdaterTimeWhenManually;

    // 是否断网重试
    public boolean isRetryWhenBrokenNetwork;
    // 遇到断网情况下，重试的次数
    public int brokenNetworkRetryCount;
    // 是否遇到错误重试下载（非断网情况）
    public boolean isRetryWhenFailure;
    // 如果遇到错误重试下载（非断网情况）的重试次数
    public int failureRetryCount;
    // 是否覆盖安装包文件
    public boolean isOverwriteApkFile;
    // 下载成功后自动安装安装包
    public boolean isAutoInstall;
    // 是否自动安装并显示通知
    public boolean isAutoInstallAndDisplayNotify;

    // 用户点击通知栏文件取消通知
    public boolean isAutoCancelNotifyAfterClick;
    // 更新检测间隔配置
    public UpgradeTimeIntervalConfig upgradeTimeIntervalConfig;
    // Debug 模式配置
    public DebugModeBean debugModeBean;
    // 下载配置
    public DownloadConfig downloadConfig;

    /**
     * Looks the name up through AppUtils with the kept context on each call.
     */
    public static String getAppName() {
        return AppUtils.getAppName(getContext());
    }

    /**
     * For example, a field set to a drawable id returns that id, while -1 returns the rounded
     * white top shape.
     */
    public static int getUpgradeDialogTopPicture() {
        int result = getInstance().upgradeDialogTopPicture;
        if (result != -1) {
            return result;
        }
        return R.drawable.app_updater_shape_white_corner_top_20dp;
    }

    /**
     * As with the top picture, -1 selects the rounded white background shape.
     */
    public static int getUpgradeDialogBackground() {
        int result = getInstance().upgradeDialogBackground;
        if (result != -1) {
            return result;
        }
        return R.drawable.app_updater_shape_white_corner_20dp;
    }

    /**
     * A set callback always wins, even if it returns an unusable id, because its result is not
     * checked.
     */
    public static int getUpgradeDialogLayoutRes() {
        UpgradeDialogDealWithCustomCallback callback = getInstance().upgradeDialogDealWithCustomCallback;
        if (callback != null) {
            return callback.dealWithCustomLayoutRes();
        }
        return R.layout.app_updater_dialog_upgrade_version;
    }

    /**
     * Returns true whenever a callback exists, whatever the callback actually does, to tell the
     * caller that the show step was handed off.
     */
    public static boolean showUpgradeDialogWhenCustom(UpdateVersionActivity fragmentActivity) {
        UpgradeDialogDealWithCustomCallback callback = getInstance().upgradeDialogDealWithCustomCallback;
        boolean wasItDealt = false;
        if (callback != null) {
            wasItDealt = true;
            callback.dealWithCustomShowFragment(fragmentActivity);
        }
        return wasItDealt;
    }

    /**
     * Gives null both when no callback is set and when the callback itself returns null, so
     * callers must handle null.
     */
    public static BaseUpgradeVersionVM showUpgradeDialogVMWhenCustom(UpdateVersionActivity fragmentActivity) {
        UpgradeDialogDealWithCustomCallback callback = getInstance().upgradeDialogDealWithCustomCallback;
        BaseUpgradeVersionVM viewModel = null;
        if (callback != null) {
            viewModel = callback.dealWithCustomCreateViewModel(fragmentActivity);
        }
        return viewModel;
    }

    /**
     * -1 selects the library's custom dialog style.
     */
    public static int getUpgradeDialogThemeRes() {
        int result = getInstance().upgradeDialogThemeRes;
        if (result != -1) {
            return result;
        }
        return R.style.app_updater_theme_custom_dialog;
    }

    /**
     * The updater bean is read from AppUpdaterManager at call time and passed along with the root
     * view; nothing happens without a callback.
     */
    public static void notifyUpgradeDialogDealWithCustomCallback(View rootView) {
        UpgradeDialogDealWithCustomCallback callback = getInstance().upgradeDialogDealWithCustomCallback;
        if (callback != null) {
            AppUpdaterBean appUpdaterBean = AppUpdaterManager.getInstance().getAppUpdaterBean();
            callback.dealWithCustomViewCreate(rootView, appUpdaterBean);
        }
    }

    /**
     * The flag picks one of two settings, each with its own fallback. For example, true with a
     * null file-exist text returns the install string, while false with a null text returns the
     * update-now string.
     */
    public static CharSequence getUpgradeDialogPositiveText(boolean isUseFileExistText) {
        AppUpgradeSpec config = AppUpgradeSpec.getInstance();
        if (isUseFileExistText) {
            CharSequence upgradeDialogFileExistPositiveText = config.upgradeDialogFileExistPositiveText;
            if (upgradeDialogFileExistPositiveText == null) {
                upgradeDialogFileExistPositiveText = getString(R.string.app_updater_upgrade_dialog_confirm_install_the);
            }
            return upgradeDialogFileExistPositiveText;
        }
        CharSequence upgradeDialogPositiveText = config.upgradeDialogPositiveText;
        if (upgradeDialogPositiveText == null) {
            upgradeDialogPositiveText = getString(R.string.app_updater_upgrade_dialog_confirm_update_now);
        }
        return upgradeDialogPositiveText;
    }

    /**
     * A null setting falls back to the cancel string resource.
     */
    public static CharSequence getUpgradeDialogNegativeText() {
        CharSequence upgradeDialogNegativeText = getInstance().upgradeDialogNegativeText;
        if (upgradeDialogNegativeText == null) {
            upgradeDialogNegativeText = getString(R.string.app_updater_upgrade_dialog_cancel_next_say);
        }
        return upgradeDialogNegativeText;
    }

    /**
     * Throws if the id is not a string resource, because it calls Context.getString directly.
     */
    private static String getString(int resId) {
        return getContext().getString(resId);
    }

    private static Context getContext() {
        return ContextKeep.getContext();
    }
}
