/*
 * Sends tracking error lines to Logcat under one fixed tag.
 */
package com.dalletia.app.track.utils

import android.util.Log

/**
 * 埋点SDK日志
 */
object TrackLogUtils {

    private const val TAG = "XCSUTrack"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
