/*
 * Sends push log lines to Logcat under one fixed tag.
 */
package com.dalletia.app.push;

import android.util.Log;

/**
 * 推送日志
 */
public class PushLogUtils {

    private static final String TAG = "XCSUPush";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
