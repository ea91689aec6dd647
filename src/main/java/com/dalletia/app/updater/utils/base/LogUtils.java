/*
 * Sends update module error lines to Logcat under one fixed tag.
 */
package com.dalletia.app.updater.utils.base;

import android.util.Log;

/**
 * <pre>
 *     desc   : 更新模块日志
 * </pre>
 */
public class LogUtils {
    private static final String TAG = "AppUpdater";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
