/*
 * Checks the hot start. When the app is left and brought back, a splash marked as started from the
 * background is created over the screen left behind and finishes at once; returning to the splash
 * itself creates nothing. Activity creations are counted through a lifecycle callback registered
 * only after setup, so the launch's own activities are not counted.
 */
package cn.belrivel.foods.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;
import cn.belrivel.foods.babyfood.activity.BabyFoodMainActivity;
import cn.belrivel.foods.babyfood.activity.BabyFoodSplashActivity;


import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coming back to the app from the background reopens the flavour's splash, which then only closes. */
@RunWith(RobolectricTestRunner.class)
public class HotStartTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static List<Activity> recordCreated() {
        final List<Activity> created = new ArrayList<>();
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> {
            if (stage == Stage.CREATED) {
                created.add(activity);
            }
        });
        return created;
    }

    @Test
    public void returningToTheAppShowsTheSplashOverTheScreenItLeft() {
        Device device = server.mainScreen();
        List<Activity> created = recordCreated();
        device.leaveAndReturn();
        device.waitIdle();
        // Exactly one creation is expected: the splash with EXTRA_IS_START_FORM_BACK set, which is
        // already finishing while the main screen stays on top.
        assertEquals(1, created.size());
        assertTrue(created.get(0) instanceof BabyFoodSplashActivity);
        assertTrue(created.get(0).getIntent().getBooleanExtra("EXTRA_IS_START_FORM_BACK", false));
        assertTrue(created.get(0).isFinishing());
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }

    @Test
    public void returningToTheSplashItselfOpensNoOther() {
        Device device = server.device();
        device.launch();
        List<Activity> created = recordCreated();
        device.leaveAndReturn();
        // Leaving the app and returning to the splash that is already on top creates no second
        // one.
        assertTrue(created.isEmpty());
        assertTrue(device.top() instanceof BabyFoodSplashActivity);
    }
}
