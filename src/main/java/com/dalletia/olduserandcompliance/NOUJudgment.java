/*
 * init opens the xcsu_nou_judgment file and writes the flag only if absent;
 * isJudgmentNewOrOldLoadAd reads it back, and the static sp stays null until init runs.
 */
package com.dalletia.olduserandcompliance;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 新老用户判断。首次初始化时判断一次并保存：安装后升级过（首次安装时间与最后更新时间不同）的是老用户，
 * 否则是新用户。之后重复初始化不会改变结果。
 */
public class NOUJudgment {

    private static final String SP_NAME = "xcsu_nou_judgment";
    private static final String KEY_NEW_USER = "is_new_user";

    private static SharedPreferences sp;

    public static void init(Application app) {
        sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!sp.contains(KEY_NEW_USER)) {
            sp.edit().putBoolean(KEY_NEW_USER, isFirstInstalledVersion(app)).apply();
        }
    }

    /**
     * 加载广告走新逻辑（新用户）为 true，走老逻辑（老用户）为 false；未初始化时按老用户处理
     */
    public static boolean isJudgmentNewOrOldLoadAd() {
        return sp != null && sp.getBoolean(KEY_NEW_USER, false);
    }

    private static boolean isFirstInstalledVersion(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // Equal times mean no update since install, so a fresh install stores true; after an
            // update over an older install they differ and false is stored.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Unreadable package info stores false, the old-user result.
            return false;
        }
    }
}
