/*
 * Reads and writes boolean flags in a private SharedPreferences file, including whether the user
 * has agreed to the protocol. Writes use commit, so the value is stored by the time saveBoolean
 * returns.
 */
package cn.belrivel.ecooklocalbase.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:SharedPreferences 工具类
 */
public class SharedPreferencesUtil {

    /**
     * A separate file from the one SearchHistoryUtil uses.
     */
    private static String PREFS_NAME = "cn.belrivel";
    public static final String KEY_IS_ARGEE_PROTOCOL = "key_is_argee_protocol";

    /**
     * 读取Boolean 数据
     *
     * @param context 上下文
     * @param key     key
     * @return 该key对应的 Boolean值
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An unknown key reads as false, so a user who never agreed counts as not agreed.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 保存Boolean 数据
     *
     * @param context 上下文
     * @param key     key
     * @param value   值
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Writes the same key that isProtocolAgree reads.
     */
    public static void saveProtocolAgree(Context context, boolean value) {
        saveBoolean(context, KEY_IS_ARGEE_PROTOCOL, value);
    }

    public static boolean isProtocolAgree(Context context) {
        return SharedPreferencesUtil.getBoolean(context, KEY_IS_ARGEE_PROTOCOL);
    }

}
