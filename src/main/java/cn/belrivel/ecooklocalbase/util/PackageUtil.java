package cn.belrivel.ecooklocalbase.util;

import android.content.Context;

/**
 * The app's own version name and package name, as the request parameters and the config send
 * them.
 */
public class PackageUtil {

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    /**
     * This is the application id the app runs under, which can differ from the Java package of
     * this class.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
