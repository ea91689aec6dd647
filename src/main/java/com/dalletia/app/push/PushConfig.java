/*
 * Static push settings read by PushHelper; registerDeviceChannel registers a vendor channel only
 * when that vendor's fields here are non-null, so leaving them null turns that channel off.
 */
package com.dalletia.app.push;

/**
 * 友盟推送配置
 */

public class PushConfig {

    /**
     * 小米推送
     */
    public static String UMENG_PUSH_XIAOMI_ID = null;
    public static String UMENG_PUSH_XIAOMI_KEY = null;

    /**
     * 魅族推送
     */
    public static String UMENG_PUSH_MEIZU_APP_ID = null;
    public static String UMENG_PUSH_MEIZU_APP_KEY = null;

    /**
     * Oppo 推送
     */
    public static String UMENG_PUSH_OPPO_APP_KEY = null;
    public static String UMENG_PUSH_OPPO_APP_SECRET = null;

    /**
     * 华为推送
     */
    public static String UMENG_PUSH_HUAWEI_APP_ID = null;

    /**
     * Vivo 推送
     */
    public static String UMENG_PUSH_VIVO_API_KEY = null;
    public static String UMENG_PUSH_VIVO_APP_ID = null;

    /**
     * 友盟推送配置
     */
    public static boolean UMENG_DEBUG = false; // 是否打印log
    /**
     * Passed as-is to UMConfigure, and with an "umeng:" prefix to the ACCS client.
     */
    public static String UMENG_APPKEY = "YOUR_UMENG_APPKEY";  // 友盟分配的appKey
    public static String UMENG_MESSAGE_SECRET = null; // Message push secret
    public static String UMENG_CHANNEL = "huawei"; // 应用渠道号
}
