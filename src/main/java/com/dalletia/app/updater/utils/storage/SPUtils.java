/*
 * Wraps one private SharedPreferences file named app_updater; init stores it in the static field
 * that every get and put reads, so calls before init throw NullPointerException. Puts use apply,
 * which updates memory at once and writes to disk in the background. Missing keys read as null, 0L
 * or 0.
 */
package com.dalletia.app.updater.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalletia.app.updater.utils.base.ContextKeep;

/**
 * <pre>
 *     desc   : 更新模块的磁盘持久存储（需先 ContextKeep.init）
 * </pre>
 */
public class SPUtils {
    private static final String SP_NAME = "app_updater";
    private static SharedPreferences sp;

    public static void init() {
        sp = ContextKeep.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }
}
