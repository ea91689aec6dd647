/*
 * Static entry points: create and createBuildConfig start a configuration chain, differing only in
 * the flag passed to AppUpdaterCreator, while the check methods forward to the shared
 * AppUpdaterManager, with manual checks passing true.
 */
package com.dalletia.app.updater.utils;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;

public class AppUpdaterAction {
    public static AppUpdaterCreator create() {
        return new AppUpdaterCreator(true);
    }

    public static AppUpdaterCreator createBuildConfig() {
        return new AppUpdaterCreator(false);
    }

    public static void autoCheckUpdate() {
        AppUpdaterManager.getInstance().checkUpdate(false);
    }

    public static void pushCheckUpdate(AppUpdaterBean pushUpdateBean) {
        AppUpdaterManager.getInstance().pushCheckUpdate(pushUpdateBean);
    }

    public static void manuallyCheckUpdate() {
        AppUpdaterManager.getInstance().checkUpdate(true);
    }
}
