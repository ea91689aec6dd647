/*
 * Reports whether this app's process, named after its package, has foreground importance; the test
 * is the same as AppUtils.isForeground.
 */
package cn.belrivel.ecooklocalbase.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {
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
            // Returns true at the first process whose name equals the package name and whose
            // importance is IMPORTANCE_FOREGROUND; otherwise, or for a null context, it returns
            // false.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

}
