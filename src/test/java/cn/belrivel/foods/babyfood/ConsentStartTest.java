/*
 * Drives the babyfood flavour from a cold launch through the privacy consent dialogs, using the
 * local server that ServerRule provides. Agreeing stores the consent, shows the permission notice,
 * lands on the main screen and lets the first requests go out. Refusing and then cancelling closes
 * the app with nothing stored and nothing sent. Each test takes its Device from the rule, so the
 * server's request log shows when traffic starts.
 */
package cn.belrivel.foods.babyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.belrivel.ecooklocalbase.util.SharedPreferencesUtil;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;
import cn.belrivel.foods.babyfood.activity.BabyFoodMainActivity;
import cn.belrivel.foods.babyfood.activity.BabyFoodSplashActivity;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.widget.PermissionInfoDialog;
import com.dalletia.olduserandcompliance.widget.PermissionTipDialog;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The babyfood flavour from its launcher through the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class ConsentStartTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void agreeingOpensTheMainScreenAndALaterStartGoesStraightThere() {
        Device device = server.device();
        device.launch();
        device.waitIdle();
        assertTrue(device.top() instanceof BabyFoodSplashActivity);
        assertTrue(device.dialog() instanceof ProtocolDialog);
        // Nothing may reach the server while the protocol dialog waits, yet the privacy SDK has
        // already been initialised exactly once at this point.
        assertTrue("no request before consent", server.requests().isEmpty());
        assertEquals("the privacy SDK started once", 1, XCSUPrivacySDK.instance().initCount());

        device.tap("同意");
        assertTrue(SharedPreferencesUtil.isProtocolAgree(RuntimeEnvironment.getApplication()));
        assertTrue(device.dialog() instanceof PermissionInfoDialog);
        device.tap("我知道了");
        device.answerPermissions(true);
        device.waitIdle();

        assertTrue(device.top() instanceof BabyFoodMainActivity);
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("首页", "视频", "速览", "更多")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/public/getAppConfig.shtml")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/public/statisticDeviceApp.shtml")));

        // Two back presses empty the task; relaunching then shows no dialog, because the agreement
        // stored above persists and the app goes straight to its main screen.
        device.back();
        device.back();
        assertNull("two presses leave", device.top());
        device.launch();
        assertNull(device.dialog());
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }

    @Test
    public void disagreeingShowsTheTipAndItsCancelEndsTheApp() {
        Device device = server.device();
        device.launch();
        device.tap("不同意");
        assertTrue(device.dialog() instanceof PermissionTipDialog);
        assertTrue(device.texts().contains("不同意隐私政策无法为您提供服务，请先阅读并同意隐私政策"));
        // Cancelling the tip ends the app instead of returning to the protocol dialog, and the
        // consent flag stays false.
        device.tap("取消");
        device.waitIdle();
        assertNull(device.top());
        assertFalse(SharedPreferencesUtil.isProtocolAgree(RuntimeEnvironment.getApplication()));
        assertEquals(0, server.requests().size());
    }
}
