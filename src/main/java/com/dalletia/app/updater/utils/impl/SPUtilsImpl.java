/*
 * Stores the latest update info as one Gson JSON string and, separately for ordinary and
 * push-triggered updates, the time and number of dialog shows, all through SPUtils. The push flag
 * only changes the key through key(), so the two channels keep independent values in the same
 * preference file. SPUtils.init must have run first.
 */
package com.dalletia.app.updater.utils.impl;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.google.gson.Gson;

/**
 * <pre>
 *     desc   : 更新数据的持久化：缓存的更新信息，上次弹框时间与弹框次数（推送更新单独记录）
 * </pre>
 */
public class SPUtilsImpl {
    private static final String KEY_APP_UPDATER_BEAN = "app_updater_bean";
    private static final String KEY_LAST_UPDATER_TIME = "last_updater_time";
    private static final String KEY_CURRENT_UPDATER_COUNT = "current_updater_count";
    private static final String PUSH_PREFIX = "push_";

    public static void saveAppUpdaterBean(AppUpdaterBean appUpdaterBean) {
        SPUtils.putString(KEY_APP_UPDATER_BEAN, new Gson().toJson(appUpdaterBean));
    }

    /**
     * The last bean saved, or null when none was.
     */
    public static AppUpdaterBean getAppUpdaterBean() {
        String json = SPUtils.getString(KEY_APP_UPDATER_BEAN);
        // A missing key yields null from SPUtils, so no parse is attempted.
        return json == null ? null : new Gson().fromJson(json, AppUpdaterBean.class);
    }

    /**
     * 0 when the dialog never showed.
     */
    public static long getLastUpdaterTime(boolean isPush) {
        return SPUtils.getLong(key(KEY_LAST_UPDATER_TIME, isPush));
    }

    public static void saveLastUpdaterTime(boolean isPush) {
        SPUtils.putLong(key(KEY_LAST_UPDATER_TIME, isPush), System.currentTimeMillis());
    }

    public static int getCurrentUpdaterCount(boolean isPush) {
        return SPUtils.getInt(key(KEY_CURRENT_UPDATER_COUNT, isPush));
    }

    /**
     * Adds one show and returns the new count.
     */
    public static int saveCurrentUpdaterCount(boolean isPush) {
        // With nothing stored the read gives 0, so the first call stores and returns 1; a stored 3
        // becomes 4.
        int count = getCurrentUpdaterCount(isPush) + 1;
        SPUtils.putInt(key(KEY_CURRENT_UPDATER_COUNT, isPush), count);
        return count;
    }

    private static String key(String key, boolean isPush) {
        // For example, the push count is kept under push_current_updater_count.
        return isPush ? PUSH_PREFIX + key : key;
    }
}
