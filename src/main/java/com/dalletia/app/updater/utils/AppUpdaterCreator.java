/*
 * Fluent builder that writes each setting straight into an AppUpgradeSpec object and returns
 * itself so calls can be chained, ending with init, which hands the application context to the
 * AppUpdaterManager singleton. The constructor flag decides whether the spec comes from
 * AppUpgradeSpec.getCleanInstance() or getInstance(). The manager later reads the retry, cache,
 * debug and manual-save flags from AppUpgradeSpec.getInstance() when it checks for updates.
 */
package com.dalletia.app.updater.utils;

import android.content.Context;

import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.internal.entity.DownloadConfig;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;

public class AppUpdaterCreator {
    private final AppUpgradeSpec mAppUpgradeSpec;

    public AppUpdaterCreator(boolean isClean) {
        if (isClean) {
            mAppUpgradeSpec = AppUpgradeSpec.getCleanInstance();
        } else {
            mAppUpgradeSpec = AppUpgradeSpec.getInstance();
        }
    }

    public AppUpdaterCreator providerName(String providerName) {
        mAppUpgradeSpec.providerName = providerName;
        return this;
    }

    public AppUpdaterCreator providerAuthorities(String providerAuthorities) {
        mAppUpgradeSpec.providerAuthorities = providerAuthorities;
        return this;
    }

    public AppUpdaterCreator upgradeDialogDealWithCustomCallback(UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback) {
        mAppUpgradeSpec.upgradeDialogDealWithCustomCallback = upgradeDialogDealWithCustomCallback;
        return this;
    }

    public AppUpdaterCreator upgradeDialogThemeRes(int upgradeDialogThemeRes) {
        mAppUpgradeSpec.upgradeDialogThemeRes = upgradeDialogThemeRes;
        return this;
    }

    public AppUpdaterCreator upgradeDialogTopPicture(int upgradeDialogTopPicture) {
        mAppUpgradeSpec.upgradeDialogTopPicture = upgradeDialogTopPicture;
        return this;
    }

    public AppUpdaterCreator upgradeDialogBackground(int upgradeDialogBackground) {
        mAppUpgradeSpec.upgradeDialogBackground = upgradeDialogBackground;
        return this;
    }

    /**
     * All three texts are set together, so a null argument replaces any earlier value for that
     * text.
     */
    public AppUpdaterCreator upgradeDialogButtonText(CharSequence upgradeDialogPositiveText, CharSequence upgradeDialogFileExistPositiveText, CharSequence upgradeDialogNegativeText) {
        mAppUpgradeSpec.upgradeDialogPositiveText = upgradeDialogPositiveText;
        mAppUpgradeSpec.upgradeDialogFileExistPositiveText = upgradeDialogFileExistPositiveText;
        mAppUpgradeSpec.upgradeDialogNegativeText = upgradeDialogNegativeText;
        return this;
    }

    public AppUpdaterCreator upgradeDialogWindowAttribute(int upgradeDialogWindowWidth, int upgradeDialogWindowHeight, int upgradeDialogWindowGravity) {
        mAppUpgradeSpec.upgradeDialogWindowWidth = upgradeDialogWindowWidth;
        mAppUpgradeSpec.upgradeDialogWindowHeight = upgradeDialogWindowHeight;
        mAppUpgradeSpec.upgradeDialogWindowGravity = upgradeDialogWindowGravity;
        return this;
    }

    public AppUpdaterCreator upgradeDialogCancelAttribute(boolean isCancelForBackWhenUnForcedUpdate, boolean isCancelForOutsideWhenUnForcedUpdate) {
        mAppUpgradeSpec.isCancelForBackWhenUnForcedUpdate = isCancelForBackWhenUnForcedUpdate;
        mAppUpgradeSpec.isCancelForOutsideWhenUnForcedUpdate = isCancelForOutsideWhenUnForcedUpdate;
        return this;
    }

    public AppUpdaterCreator isOverwriteApkFile(boolean isOverwriteApkFile) {
        mAppUpgradeSpec.isOverwriteApkFile = isOverwriteApkFile;
        return this;
    }

    public AppUpdaterCreator isAutoInstall(boolean isAutoInstall) {
        mAppUpgradeSpec.isAutoInstall = isAutoInstall;
        return this;
    }

    public AppUpdaterCreator isAutoInstallAndDisplayNotify(boolean isAutoInstallAndDisplayNotify) {
        mAppUpgradeSpec.isAutoInstallAndDisplayNotify = isAutoInstallAndDisplayNotify;
        return this;
    }

    public AppUpdaterCreator isAutoCancelNotifyAfterClick(boolean isAutoCancelNotifyAfterClick) {
        mAppUpgradeSpec.isAutoCancelNotifyAfterClick = isAutoCancelNotifyAfterClick;
        return this;
    }

    /**
     * Read in the failure path of AppUpdaterManager.requestCheckUpdate: when true, a failed
     * request falls back to the bean saved by the last successful response.
     */
    public AppUpdaterCreator isUseCacheAppUpdaterBean(boolean isUseCacheAppUpdaterBean) {
        mAppUpgradeSpec.isUseCacheAppUpdaterBean = isUseCacheAppUpdaterBean;
        return this;
    }

    /**
     * Read by AppUpdaterManager.resetCheckUpdating: when true, a manual check also saves the last
     * update time and count, so manual displays then count toward the automatic interval rules.
     */
    public AppUpdaterCreator isSaveLastUpdaterTimeWhenManually(boolean isSaveLastUpdaterTimeWhenManually) {
        mAppUpgradeSpec.isSaveLastUpdaterTimeWhenManually = isSaveLastUpdaterTimeWhenManually;
        return this;
    }

    /**
     * The count caps retries of automatic checks only. The manager uses it only when failure retry
     * is off and the last empty result came with no network; manual checks always re-request.
     */
    public AppUpdaterCreator isRetryWhenBrokenNetwork(boolean isRetryWhenBrokenNetwork, int brokenNetworkRetryCount) {
        mAppUpgradeSpec.isRetryWhenBrokenNetwork = isRetryWhenBrokenNetwork;
        mAppUpgradeSpec.brokenNetworkRetryCount = brokenNetworkRetryCount;
        return this;
    }

    /**
     * In AppUpdaterManager.checkUpdate this option takes precedence over the broken-network
     * option, and both draw on one shared counter; for example failureRetryCount 2 allows two
     * re-requests as the counter goes 0 to 1 to 2.
     */
    public AppUpdaterCreator isRetryWhenFailure(boolean isRetryWhenFailure, int failureRetryCount) {
        mAppUpgradeSpec.isRetryWhenFailure = isRetryWhenFailure;
        mAppUpgradeSpec.failureRetryCount = failureRetryCount;
        return this;
    }

    public AppUpdaterCreator upgradeTimeIntervalConfig(UpgradeTimeIntervalConfig timeIntervalConfig) {
        // Unlike downloadConfig, a null argument is not ignored: it resets the field to the
        // default config and replaces any earlier custom config.
        if (timeIntervalConfig == null) {
            timeIntervalConfig = UpgradeTimeIntervalConfig.getDefaultConfig();
        }
        mAppUpgradeSpec.upgradeTimeIntervalConfig = timeIntervalConfig;
        return this;
    }

    /**
     * The manager treats debug mode as on only when this bean is non-null and isDebug() is true;
     * checks then skip the network request and show the bean's own AppUpdaterBean if the interval
     * checks allow it.
     */
    public AppUpdaterCreator debug(DebugModeBean debugModeBean) {
        mAppUpgradeSpec.debugModeBean = debugModeBean;
        return this;
    }

    public AppUpdaterCreator debug(boolean isDebug) {
        mAppUpgradeSpec.debugModeBean = new DebugModeBean(isDebug);
        return this;
    }

    public AppUpdaterCreator downloadConfig(DownloadConfig downloadConfig) {
        // A null argument leaves whatever download config the spec already holds untouched.
        if (downloadConfig != null) {
            mAppUpgradeSpec.downloadConfig = downloadConfig;
        }
        return this;
    }

    public void init(Context context) {
        // AppUpdaterManager.init returns early after its first run, so calling init again from
        // another creator does not restart the setup or the initial update request.
        AppUpdaterManager.getInstance().init(context.getApplicationContext());
    }
}
