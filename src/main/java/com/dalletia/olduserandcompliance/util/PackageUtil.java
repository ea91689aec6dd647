/*
 * Builds the default agreement URLs by appending a query, made from the package name and the
 * manifest channel, to the base URLs defined in ProtocolDialog.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;

import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

/**
 * 配置中没有给出协议链接时使用的默认链接，带上包名和渠道，每个应用和渠道打开各自的页面
 */
public class PackageUtil {

    public static String getUserProtocolURL(Context context) {
        return ProtocolDialog.DEFAULT_USER_PROTOCOL_URL + query(context);
    }

    public static String getPrivacyProcolURL(Context context) {
        return ProtocolDialog.DEFAULT_PRIVACY_PROTOCOL_URL + query(context);
    }

    /**
     * Example: package com.example.app with channel store1 gives
     * ?package=com.example.app&channel=store1.
     */
    private static String query(Context context) {
        return "?package=" + context.getPackageName() + "&channel=" + PackageManagerUtils.getUmengChannelByXML(context);
    }
}
