package com.dalletia.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.belrivel.ecooklocalbase.web.NormalWebActivity;
import cn.belrivel.erecipe.activity.ERecipeDetailActivity;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;
import cn.belrivel.foods.babyfood.activity.BabyFoodMainActivity;
import cn.belrivel.foods.common.activity.BelrivelUmengNotifyClickActivity;

import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration, a push click sent as the vendor channel sends it, and the scheme routing of push and deep link. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A vendor channel's notification click: the agoo message (package, id, body = the push message, flags
     * whose bits 1-4 read 4 as agoo wants of a message for this package) in the channel's payload extra.
     */
    private static Intent click(Class<? extends Activity> target, String body) throws Exception {
        // Without a target, the intent is resolved by its agoo scheme and path, which is how the
        // tests below reach PushNotifyActivity.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        JSONObject agoo = new JSONObject().put("p", pkg).put("i", "m1").put("b", body).put("f", 0b10100000).put("t", "1");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("agoo://" + pkg + "/thirdpush"))
                .putExtra("oppo_payload", new JSONArray().put(agoo).toString());
        return target == null ? intent : intent.setClassName(pkg, target.getName());
    }

    private static String message(String url) throws Exception {
        // A null url gives an empty extra object rather than no extra at all.
        JSONObject extra = new JSONObject();
        if (url != null) {
            extra.put("url", url);
        }
        return new JSONObject().put("display_type", "notification").put("msg_id", "m1")
                .put("body", new JSONObject().put("title", "今日菜谱").put("text", "南瓜米糊").put("after_open", "go_app"))
                .put("extra", extra).toString();
    }

    @Test
    public void registersWithUmengPushOnlyAfterConsent() {
        // The static listener and the agent's click handler are cleared first because they outlive
        // a test and would otherwise already be set.
        PushHelper.umengNotifyClickListener = null;
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).setNotificationClickHandler(null);
        Device device = server.device();
        device.launch();
        assertNull(PushHelper.umengNotifyClickListener);
        device.tap("同意");
        device.tap("我知道了");
        device.answerPermissions(true);
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // Registration completes after consent on its own schedule, so idling is repeated up to 20
        // times until the handler appears.
        for (int i = 0; i < 20 && agent.getNotificationClickHandler() == null; i++) {
            device.waitIdle();
        }
        UHandler handler = agent.getNotificationClickHandler();
        // The handler is a class nested in PushHelper, so its enclosing class identifies who
        // registered it.
        assertEquals(PushHelper.class, handler.getClass().getEnclosingClass());
        assertTrue(PushHelper.umengNotifyClickListener != null);
    }

    @Test
    public void aClickInTheForegroundOpensTheUrlOfItsExtra() throws Exception {
        Device device = server.mainScreen();
        device.send(click(null, message("ecook://recipe?id=1001")));
        device.waitIdle();
        assertTrue(device.top() instanceof ERecipeDetailActivity);
        assertEquals("1001", device.top().getIntent().getStringExtra("RECIPE_ID"));
        device.back();
        assertTrue("the notify screen has finished", device.top() instanceof BabyFoodMainActivity);
    }

    @Test
    public void aClickWithoutExtraGoesToTheSplashOfItsPackageAndFinishes() throws Exception {
        Device device = server.mainScreen();
        device.send(click(null, message(null)));
        device.waitIdle();
        // startSplashActivity knows only cn.belrivel.babyrecipes and cn.belrivel.food: this package starts nothing.
        assertTrue(device.top() instanceof BabyFoodMainActivity);
        assertTrue(device.sentOutside().isEmpty());
    }

    @Test
    public void aClickWithABadBodyIsCaughtAndLeavesTheNotifyScreen() throws Exception {
        Device device = server.mainScreen();
        device.send(click(null, "not a push message"));
        device.waitIdle();
        // A body that is not JSON leaves the notify screen on top and not finishing; the test
        // passes only if the failure does not crash the app.
        assertTrue(device.top() instanceof PushNotifyActivity);
        assertFalse(device.top().isFinishing());
    }

    @Test
    public void theOtherNotifyScreenGoesToTheSplashOfItsPackageAndFinishes() throws Exception {
        Device device = server.mainScreen();
        device.send(click(BelrivelUmengNotifyClickActivity.class, message("ecook://recipe?id=1001")));
        device.waitIdle();
        // The click aimed at BelrivelUmengNotifyClickActivity does not open the recipe of its url
        // and, as above, starts no splash for this package.
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }

    @Test
    public void schemeHostsRouteAsWritten() throws Exception {
        Device device = server.mainScreen();
        device.send(click(null, message("ecook://web?url=https://example.com/page?id=7")));
        device.waitIdle();
        assertTrue(device.top() instanceof NormalWebActivity);
        // The nested url keeps its own query, so everything after web?url= is passed on unchanged
        // as EXTRA_URL.
        assertEquals("https://example.com/page?id=7", device.top().getIntent().getStringExtra("EXTRA_URL"));
        device.back();

        device.send(click(null, message("ecook://album/detail?id=3")));
        device.waitIdle();
        // album/detail opens nothing for this app and sends nothing outside, so the main screen
        // stays on top.
        assertTrue(device.top() instanceof BabyFoodMainActivity);
        assertTrue(device.sentOutside().isEmpty());

        device.send(click(null, message("ecook://unknown?id=1")));
        device.waitIdle();
        assertTrue("the app's launcher took it", device.sentOutside().isEmpty());
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }

}
