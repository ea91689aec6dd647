package com.dalletia.app.updater.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules that decide whether an automatic check shows the update dialog, with the shown time
 * and count saved as the update flow saves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdaterIntervalTest {

    private static AppUpdaterBean bean(String json) {
        return new Gson().fromJson(json, AppUpdaterBean.class);
    }

    /** As if the dialog had last shown days ago (the time that resetCheckUpdating saves). */
    private static void shownDaysAgo(int days) {
        // Milliseconds since the epoch, under the key that resetCheckUpdating saves to.
        SPUtils.putLong("last_updater_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days));
    }

    @Test
    public void aSecondAutomaticCheckIsHeldBackUntilTheIntervalPasses() {
        // Storage must be ready before the manager reads or saves the shown time.
        ContextKeep.init(RuntimeEnvironment.getApplication());
        SPUtils.init();
        AppUpgradeSpec.getCleanInstance();
        AppUpdaterManager manager = AppUpdaterManager.getInstance();
        AppUpdaterBean optional = bean("{\"versionNumber\":\"9.0\",\"forcedUpdate\":false}");

        // false means the dialog may show, since nothing has been shown yet.
        assertFalse(manager.isRepeatDisplay(optional, false));
        // Records a show at the current time.
        manager.resetCheckUpdating();
        // The local rule: an optional update shows at most once a day; a manual check always shows.
        assertTrue(manager.isRepeatDisplay(optional, false));
        assertFalse(manager.isRepeatDisplay(optional, true));

        // A forced update has no local interval, but the server's interval (in days) holds it back.
        assertFalse(manager.isRepeatDisplay(bean("{\"forcedUpdate\":true}"), false));
        assertTrue(manager.isRepeatDisplay(bean("{\"forcedUpdate\":true,\"subsequentInterval\":1}"), false));
    }

    @Test
    public void theServerSetsTheFirstShowsApartThenTheLaterOnesAndTheDailyStartTime() {
        ContextKeep.init(RuntimeEnvironment.getApplication());
        SPUtils.init();
        AppUpgradeSpec.getCleanInstance();
        AppUpdaterManager manager = AppUpdaterManager.getInstance();
        // Shows 4 / 2 = 2 times two days apart, then once a week.
        AppUpdaterBean bean = bean("{\"continuous\":4,\"continuousInterval\":2,\"subsequentInterval\":7}");
        assertFalse(manager.isRepeatDisplay(bean, false));
        manager.resetCheckUpdating();
        // Held back right after the first show.
        assertTrue(manager.isRepeatDisplay(bean, false));
        shownDaysAgo(2);
        // Two days later, the second of the first two shows is due.
        assertFalse(manager.isRepeatDisplay(bean, false));
        manager.resetCheckUpdating();
        shownDaysAgo(2);
        // With both of the first shows used, two days no longer suffice: the seven-day interval
        // now applies.
        assertTrue(manager.isRepeatDisplay(bean, false));
        shownDaysAgo(7);
        // Seven days later, it shows again.
        assertFalse(manager.isRepeatDisplay(bean, false));

        // Each day an automatic check waits until the start time; a manual one does not. Start times that hold at
        // any hour: the day's end (24:00) is never reached yet, its start (hour 0) always is.
        assertTrue(manager.isRepeatDisplay(bean("{\"popupPointTime\":\"24:00\"}"), false));
        assertFalse(manager.isRepeatDisplay(bean("{\"popupPointTime\":\"24:00\"}"), true));
        assertFalse(manager.isRepeatDisplay(bean("{\"popupPointTime\":\"0\"}"), false));
    }
}
