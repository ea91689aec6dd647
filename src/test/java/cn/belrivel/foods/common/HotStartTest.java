package cn.belrivel.foods.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
import org.robolectric.RuntimeEnvironment;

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
        assertTrue(created.isEmpty());
        assertTrue(device.top() instanceof BabyFoodSplashActivity);
    }

    @Test
    public void eachFlavourReopensThroughItsOwnSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] flavours = {
                {"babyfood.BabyFoodApplication", "babyfood.activity.BabyFoodSplashActivity"},
                {"babyrecipes.BabyRecipesApplication", "babyrecipes.activity.BabyRecipesSplashActivity"},
                {"childrecipe.ChildRecipesApplication", "childrecipe.activity.ChildRecipesSplashActivity"},
                {"food.FoodApplication", "food.activity.FoodSplashActivity"},
                {"infantfood.InfantFoodApplication", "infantfood.activity.InfantFoodSplashActivity"},
                {"yuerfushi.YuerfushiFoodApplication", "yuerfushi.activity.YuerfushiSplashActivity"},
                {"yunyugj.YYGJApplication", "yunyugj.activity.YYGJSplashActivity"}};
        for (String[] flavour : flavours) {
            ((AbsApplication) Class.forName("cn.belrivel.foods." + flavour[0]).newInstance()).startFromBackground(app);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals("cn.belrivel.foods." + flavour[1], intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("EXTRA_IS_START_FORM_BACK", false));
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
