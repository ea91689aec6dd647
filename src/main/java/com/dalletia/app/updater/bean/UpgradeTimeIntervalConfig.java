package com.dalletia.app.updater.bean;

import android.text.TextUtils;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 自动检查更新时弹框的时间规则
 * </pre>
 */
public class UpgradeTimeIntervalConfig {
    // 强制更新两次弹框的最小间隔（毫秒），默认每次都弹
    private final long forcedUpdateInterval;
    // 非强制更新两次弹框的最小间隔（毫秒），默认一天
    private final long unForcedUpdateInterval;

    private UpgradeTimeIntervalConfig(long forcedUpdateInterval, long unForcedUpdateInterval) {
        this.forcedUpdateInterval = forcedUpdateInterval;
        this.unForcedUpdateInterval = unForcedUpdateInterval;
    }

    public static UpgradeTimeIntervalConfig getDefaultConfig() {
        // A forced interval of 0 lets the forced dialog show every time. The optional one shows at
        // most once per 86,400,000 ms (one day).
        return new UpgradeTimeIntervalConfig(0, TimeUnit.DAYS.toMillis(1));
    }

    /**
     * The server's daily start point: before it (from 00:00 on) the dialog waits. "HH:mm" or "HH";
     * empty or unreadable means no start point.
     */
    public static boolean checkAllowDisplayByAppropriateTime(String popupPointTime) {
        if (TextUtils.isEmpty(popupPointTime)) {
            return true;
        }
        // Example: "8:30" gives 8*60+30 = 510 and "8" gives 480. At 08:29 (509) this returns
        // false; from 08:30 it returns true. A third part is ignored.
        String[] parts = popupPointTime.trim().split(":");
        int pointMinutes;
        try {
            // Values are not range-checked. "25" gives 1500, which the day never reaches, so the
            // dialog never shows.
            pointMinutes = Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        // Device-local time in the default time zone.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= pointMinutes;
    }

    /**
     * The local rule of AppUpgradeSpec's config: enough time since the dialog last showed.
     */
    public static boolean checkAllowDisplayDialog(boolean isForcedUpdate, long lastUpdaterTime) {
        // The shared AppUpgradeSpec config is read at every call.
        UpgradeTimeIntervalConfig config = AppUpgradeSpec.getInstance().upgradeTimeIntervalConfig;
        long interval = isForcedUpdate ? config.forcedUpdateInterval : config.unForcedUpdateInterval;
        // A lastUpdaterTime in the future gives a negative difference, so the dialog waits until
        // the clock passes that time plus the interval.
        return System.currentTimeMillis() - lastUpdaterTime >= interval;
    }

    /**
     * The server's rule: at least interval days since the dialog last showed.
     */
    public static boolean checkAllowDisplayByServiceInterval(long lastUpdaterTime, int interval) {
        // An interval of 0 always allows. An interval of 3 needs 259,200,000 ms since the last
        // show.
        return System.currentTimeMillis() - lastUpdaterTime >= TimeUnit.DAYS.toMillis(interval);
    }
}
