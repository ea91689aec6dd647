/*
 * Static helpers that read and write string, long, boolean and float values in one private
 * SharedPreferences file named after the application's package name. The file is fetched from the
 * AbsApplication singleton on every call. Each put applies a single-value edit, which updates the
 * in-memory copy at once and writes to disk in the background. Each one-argument get delegates to
 * its two-argument form with a fixed default.
 */
package cn.belrivel.foods.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belrivel.foods.common.AbsApplication;

public class SPUtil {

    public static SharedPreferences getSP() {
        // Needs AbsApplication.getInstance() to return the running application before any helper
        // is used.
        return AbsApplication.getInstance().getSharedPreferences(AbsApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key yields null.
        return getString(key, null);
    }

    public static String getString(String key, String def) {
        return getSP().getString(key, def);
    }

    public static void putLong(String key, long value) {
        getSP().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key yields 0. getBoolean and getFloat follow the same pattern with false and
        // 0f.
        return getLong(key, 0);
    }

    public static long getLong(String key, long def) {
        return getSP().getLong(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        getSP().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getSP().getBoolean(key, def);
    }

    public static void putFloat(String key, float value) {
        getSP().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static float getFloat(String key, float def) {
        return getSP().getFloat(key, def);
    }

}
