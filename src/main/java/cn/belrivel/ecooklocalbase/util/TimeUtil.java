package cn.belrivel.ecooklocalbase.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Time checks against the app's first install.
 */
public class TimeUtil {

    /**
     * 86,400,000 ms.
     */
    private static final long HOURS_24 = 24 * 60 * 60 * 1000L;

    /**
     * False when the install time cannot be read.
     */
    public static boolean installedMoreThan24Hour(Context context) {
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Exactly 24 hours counts as false. A clock set back before the install time gives a
            // negative difference and also false.
            return System.currentTimeMillis() - firstInstallTime > HOURS_24;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
