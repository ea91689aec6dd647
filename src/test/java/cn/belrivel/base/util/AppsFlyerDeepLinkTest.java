package cn.belrivel.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.belrivel.erecipe.activity.ERecipeDetailActivity;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;

import cn.belrivel.foods.ShadowMobclickAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An AppsFlyer deep link opening the app: its callback builds ecook://VALUE?id=SUB1 and routes it as a
 * push url. One test only: AppsFlyer starts once per process, and the build runs this class in a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerDeepLinkTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aDeepLinkOpensTheRecipeOfItsFirstSubParameter() {
        Device device = server.mainScreen();
        // Back twice: the app has closed. A moment later the user (who agreed before) opens a link that starts
        // it at its launcher.
        device.back();
        device.back();
        device.waitIdle();
        // The launcher intent, turned into a VIEW with data, is a link that opens the app at its
        // launcher.
        Intent link = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        device.send(link.setAction(Intent.ACTION_VIEW).setData(Uri.parse("ecook://open?deep_link_value=recipe&deep_link_sub1=1002")));
        // AppsFlyer resolves the link on its own thread, and the recipe opens from ARouter's: the main screen that
        // the splash opens may come before or after it.
        Activity recipe = null;
        // Up to 20 idle rounds. The loop stops at the first round that finds the recipe.
        for (int i = 0; i < 20 && recipe == null; i++) {
            device.waitIdle();
            for (Activity activity : device.activities()) {
                // Checks every open activity, since the recipe may sit under or over the main
                // screen.
                recipe = activity instanceof ERecipeDetailActivity ? activity : recipe;
            }
        }
        // Lets the detail settle before its browse event is checked.
        device.waitIdle();
        assertEquals("1002", recipe.getIntent().getStringExtra("RECIPE_ID"));
        assertTrue(ShadowMobclickAgent.events.contains("菜谱详情页_浏览统计"));
    }
}
