/*
 * Keeps one Context for the update module to use without passing it around. Until init runs,
 * getContext returns null.
 */
package com.dalletia.app.updater.utils.base;

import android.content.Context;

/**
 * <pre>
 *     desc   : 保存更新模块使用的 Application Context
 * </pre>
 */
public class ContextKeep {
    private static Context context;

    public static void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not held past its
        // life.
        ContextKeep.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
