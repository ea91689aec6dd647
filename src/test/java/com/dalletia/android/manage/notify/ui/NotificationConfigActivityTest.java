/*
 * Opens the message and ad settings from the More tab with notifications disabled and no location
 * permission, and checks that each toggle mirrors the system state and leads to it. A toggle's
 * state is checked again after the system state changes and the screen is left and resumed. For
 * the ad toggle, it is also checked after the location permission is granted through its
 * explanation dialog.
 */
package com.dalletia.android.manage.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More → the message and ad-personalisation settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationConfigActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTogglesShowTheSystemStateAndLeadToIt() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled before the app starts, so the message toggle first shows
        // unselected.
        shadowOf(notifications).setNotificationsEnabled(false);
        Device device = server.mainScreen();
        device.tap("更多");
        device.tap("ivPushSetting");
        assertTrue(device.top() instanceof NotificationConfigActivity);
        assertFalse(device.find("btn_message").isSelected());
        assertFalse("no location permission yet", device.find("btn_ad").isSelected());

        device.tap("btn_message");
        Intent settings = device.sentOutside().get(0);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The toggle is checked only after leaving and returning, so the new state is read when
        // the screen resumes.
        shadowOf(notifications).setNotificationsEnabled(true);
        device.leaveAndReturn();
        assertTrue(device.find("btn_message").isSelected());

        device.tap("btn_ad");
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("需要获取定位权限", "个性化内容和广告推荐需要定位权限")));
        device.tap("确定");
        device.answerPermissions(true);
        assertTrue(device.find("btn_ad").isSelected());

        // With the permission granted, tapping the ad toggle opens the app details page instead,
        // as the second outside intent.
        device.tap("btn_ad");
        Intent details = device.sentOutside().get(1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        // Revoking the permission in the background turns the toggle off once the screen is
        // resumed.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        device.leaveAndReturn();
        assertFalse(device.find("btn_ad").isSelected());
    }
}
