// Stand-in for KLog (com.github.zhaokaiqiang.klog, not served): error logging through android.util.Log.
package com.socks.library;

import android.text.TextUtils;
import android.util.Log;

public class KLog {
    private static final String DEFAULT_TAG = "KLog";

    /** Logs where it is called from. */
    public static void e() {
        Log.e(DEFAULT_TAG, "execute at " + new Throwable().getStackTrace()[1]);
    }

    public static void e(String tag, Object... msg) {
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            text.append(text.length() == 0 ? "" : " ").append(part);
        }
        Log.e(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, text.toString());
    }
}
