/*
 * Keeps three values of the privacy flow in one private SharedPreferences file: a counter and two
 * flags. Each getter and setter looks the file up again through the Application that
 * XCSUPrivacySDK holds, so that Application must be set before any call.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalletia.XCSUPrivacySDK;

/**
 * 隐私合规状态的本地存储，使用 XCSUPrivacySDK 初始化时传入的 Application
 */
public class SPUtils {

    private static final String SP_NAME = "xcsu_privacy";
    private static final String KEY_INIT_COUNT = "init_count";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static final String KEY_REQUEST_PERMISSION = "request_permission";

    private static SharedPreferences sp() {
        return XCSUPrivacySDK.instance().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SDK 初始化次数
     */
    public static int initCount() {
        // A missing key reads as 0, so a fresh install reports no earlier init; the two flags
        // likewise read false until they are first written.
        return sp().getInt(KEY_INIT_COUNT, 0);
    }

    public static void setInit(int count) {
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads in this process.
        sp().edit().putInt(KEY_INIT_COUNT, count).apply();
    }

    public static boolean isAgreePrivacy() {
        return sp().getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setAgreePrivacy(boolean agree) {
        sp().edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply();
    }

    /**
     * 是否已经申请过权限
     */
    public static boolean isRequestPermission() {
        return sp().getBoolean(KEY_REQUEST_PERMISSION, false);
    }

    public static void setRequestPermission(boolean requested) {
        sp().edit().putBoolean(KEY_REQUEST_PERMISSION, requested).apply();
    }
}
