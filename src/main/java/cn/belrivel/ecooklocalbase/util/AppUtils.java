/*
 * Reads the version name or version code of this app or of another installed package through
 * PackageManager. It also checks whether this app's process is in the foreground. Each version
 * lookup catches NameNotFoundException and returns a fallback value instead of throwing.
 */
package cn.belrivel.ecooklocalbase.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {

    /**
     * 获取指定包名应用的版本名称
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 应用版本名称
     */
    public static String getAppVersionName(Context context, String packageName) {
        // A null or empty package name returns null before any PackageManager call is made.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi != null ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取应用的版本名称
     *
     * @param context 上下文
     * @return 应用版本名称
     */
    public static String getAppVersionName(Context context) {
        try {
            // Looks up the caller's own package name, so the package queried is the app running
            // this code.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the lookup threw; unlike the other overloads, this one falls back to
        // an empty string, not null or -1.
        return "";
    }

    /**
     * 获取指定包名应用的版本号
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 应用版本号
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // -1 is the "unknown" version code, both here and for a package that is not installed.
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName
                    , 0);
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 判断应用是否处于前台
     *
     * @param context 上下文
     * @return 是否处于前台
     */
    public static boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // Matches a process whose name equals the package name, so only the main process
            // counts, and it must also have IMPORTANCE_FOREGROUND.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        // A null context, or no matching foreground process, gives false.
        return false;
    }
}
