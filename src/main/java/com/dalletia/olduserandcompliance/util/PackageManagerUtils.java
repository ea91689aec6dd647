/*
 * Reads one meta-data string from the app's manifest through the PackageManager.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单中的配置
 */
public class PackageManagerUtils {

    /**
     * 清单 meta-data UMENG_CHANNEL 的值，没有时为 null
     */
    public static String getUmengChannelByXML(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, and getString
            // gives null for a missing key or a value that is not a string.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
