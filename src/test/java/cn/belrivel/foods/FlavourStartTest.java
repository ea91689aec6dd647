/*
 * Robolectric tests that start each app flavour as its launcher would, against the local server
 * replacement, and check what the user reaches. Each test picks its Application through @Config.
 * ServerRule starts a fresh server per test and hands out a Device whose waits also wait for the
 * server to go quiet. Most tests go through assertStarts, which sends the launcher intent, agrees
 * to consent, dismisses any update prompt, checks the visible tabs in order and opens a home-feed
 * recipe. The review test builds its own server data in the temporary folder.
 */
package cn.belrivel.foods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.ecooklocalbase.application.TestApplication;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.InitEvent;
import cn.belrivel.erecipe.ERecipeApplication;
import cn.belrivel.erecipe.activity.ERecipeCollectListActivity;
import cn.belrivel.erecipe.activity.ERecipeDetailActivity;
import cn.belrivel.foods.babyrecipes.BabyRecipesApplication;
import cn.belrivel.foods.babyrecipes.activity.BabyRecipesMainActivity;
import cn.belrivel.foods.babyrecipes.activity.BabyRecipesSplashActivity;
import cn.belrivel.foods.childrecipe.ChildRecipesApplication;
import cn.belrivel.foods.childrecipe.activity.ChildRecipesMainActivity;
import cn.belrivel.foods.childrecipe.activity.ChildRecipesSplashActivity;
import cn.belrivel.foods.common.activity.AboutMeActivity;
import cn.belrivel.foods.food.FoodApplication;
import cn.belrivel.foods.food.activity.FoodMainActivity;
import cn.belrivel.foods.food.activity.FoodSplashActivity;
import cn.belrivel.foods.infantfood.InfantFoodApplication;
import cn.belrivel.foods.infantfood.activity.InfantFoodMainActivity;
import cn.belrivel.foods.infantfood.activity.InfantFoodSplashActivity;
import cn.belrivel.foods.yuerfushi.YuerfushiFoodApplication;
import cn.belrivel.foods.yuerfushi.activity.YuerfushiMainActivity;
import cn.belrivel.foods.yuerfushi.activity.YuerfushiSplashActivity;
import cn.belrivel.foods.yunyugj.YYGJApplication;
import cn.belrivel.foods.yunyugj.activity.YYGJMainActivity;
import cn.belrivel.foods.yunyugj.activity.YYGJSplashActivity;

import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

/**
 * The six other flavours, each with its Application and from its launcher splash, through consent to
 * its main screen, its tabs and a recipe of its home feed; and the module launchers' Applications.
 */
@RunWith(RobolectricTestRunner.class)
public class FlavourStartTest {
    /**
     * Before each test this rule sets the belrivel.server property to a server on a free port, and
     * clears it again afterwards.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Only the review test uses this folder. JUnit deletes it after each test, symlinks included.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** ARouter keeps the Application of its first init in a static that Robolectric keeps from test to test: this start's, as in a new process. */
    @Before
    public void routerOfThisStart() throws Exception {
        // This runs before any splash starts, so routes resolved during the test use this test's
        // Application and not one kept from an earlier test.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(application = ChildRecipesApplication.class)
    public void childrecipe() {
        // The tab names must match the visible buttons of rgMain exactly and in this order; hidden
        // buttons do not count.
        assertStarts(server.device(), ChildRecipesSplashActivity.class, ChildRecipesMainActivity.class, "首页", "分类", "速览", "更多");
    }

    /** The food flavour's More tab is the new-slide one: a list whose rows open their screens by position. */
    @Test
    @Config(application = FoodApplication.class)
    public void foodAndTheRowsOfItsMoreTab() {
        Device device = server.device();
        assertStarts(device, FoodSplashActivity.class, FoodMainActivity.class, "首页", "视频", "更多");
        // The More tab has to be open before its rows can be tapped by their text.
        device.tap("更多");
        device.tap("收藏");
        assertTrue(device.top() instanceof ERecipeCollectListActivity);
        // Back returns to the More list, so the next row can be tapped.
        device.back();
        device.tap("给个好评");
        // Index 0 is the first intent this test sent outside the app: the rating row's market
        // link.
        assertEquals("market://details?id=cn.belrivel.babyfood", device.sentOutside().get(0).getDataString());
        device.tap("关于我们");
        assertTrue(device.top() instanceof AboutMeActivity);
        device.back();
        device.tap("消息及广告个性化设置");
        assertTrue(device.top() instanceof NotificationConfigActivity);
        device.back();
        // Switching language shows the language choices on the current screen instead of opening a
        // new activity.
        device.tap("切换语言");
        assertTrue(device.texts().containsAll(Arrays.asList("简体中文", "繁體中文")));
    }

    @Test
    @Config(application = InfantFoodApplication.class)
    public void infantfood() {
        assertStarts(server.device(), InfantFoodSplashActivity.class, InfantFoodMainActivity.class, "首页", "速览", "更多");
    }

    @Test
    @Config(application = YuerfushiFoodApplication.class)
    public void yuerfushi() {
        assertStarts(server.device(), YuerfushiSplashActivity.class, YuerfushiMainActivity.class, "首页", "视频", "更多");
    }

    @Test
    @Config(application = YYGJApplication.class)
    public void yunyugj() {
        assertStarts(server.device(), YYGJSplashActivity.class, YYGJMainActivity.class, "首页", "视频", "速览", "更多");
    }

    @Test
    @Config(application = BabyRecipesApplication.class)
    public void theCollapsingTitleFollowsTheTabAndTheSearchBarTakesOverOnceTheBarCollapses() {
        Device device = server.device();
        // BabyRecipes is the only flavour here that shows all five tabs.
        Activity main = assertStarts(device, BabyRecipesSplashActivity.class, BabyRecipesMainActivity.class, "首页", "分类", "视频", "速览", "更多");
        CollapsingToolbarLayout title = main.findViewById(R.id.coll);
        // On the home tab the collapsing title reads 推荐, not the tab's own label.
        assertEquals("推荐", title.getTitle().toString());
        device.tap("分类");
        assertEquals("分类", title.getTitle().toString());
        // While the category tab is shown, both the bottom banner and the search icon are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.bottomBannerView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivSearch).getVisibility());
        device.tap("首页");
        assertEquals("推荐", title.getTitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBannerView).getVisibility());
        // A height above zero proves the home ad image was laid out, not just made visible.
        assertTrue(main.findViewById(R.id.ivHomeAd).getHeight() > 0);

        ((AppBarLayout) main.findViewById(R.id.appbar)).setExpanded(false, false);
        device.settle();
        // The zero tolerance requires exact end values: the icon fully faded out and the bar fully
        // shown.
        assertEquals(0f, main.findViewById(R.id.ivSearch).getAlpha(), 0f);
        assertEquals(1f, main.findViewById(R.id.ivSearchBar).getAlpha(), 0f);
        // The search bar has no text, so it is tapped by its id name.
        device.tap("ivSearchBar");
        assertTrue(device.top() instanceof SearchActivity);
    }

    /** Under review (the server names every version) the news tab and the bottom banner are left out, and More is still the last tab. */
    @Test
    @Config(application = BabyRecipesApplication.class)
    public void inReviewTheNewsTabAndTheBannerAreLeftOutAndMoreStillOpensMore() throws Exception {
        // The folder holds every stub data file as a symlink, except config.json, which is written
        // below with different content.
        File data = folder.newFolder("data");
        for (File file : new File("stubs/localserver/data").listFiles()) {
            if (!file.getName().equals("config.json")) {
                Files.createSymbolicLink(new File(data, file.getName()).toPath(), file.getAbsoluteFile().toPath());
            }
        }
        // review_version "all" puts every app version under review, whatever version the app
        // reports.
        Files.write(new File(data, "config.json").toPath(), "{\"state\":\"200\",\"data\":{\"review_version\":\"all\",\"config\":{}}}".getBytes(StandardCharsets.UTF_8));
        // Port 0 picks a free port, so this server does not clash with the one ServerRule started.
        LocalServer review = new LocalServer(0, data);
        // The property now points at this server instead of ServerRule's. ServerRule's after()
        // still clears it.
        System.setProperty("belrivel.server", review.url());
        try {
            // Waits must track the review server's requests, because the app only talks to that
            // server now.
            Device device = new Device(() -> review.requests.size());
            // Compared with the normal start, 速览 is missing and 更多 is still last.
            Activity main = assertStarts(device, BabyRecipesSplashActivity.class, BabyRecipesMainActivity.class, "首页", "分类", "视频", "更多");
            // The banner container stays in the layout but has no children.
            assertEquals(0, ((ViewGroup) main.findViewById(R.id.bottomBannerView)).getChildCount());
            device.tap("更多");
            assertTrue(device.texts().contains("关于我们"));
        } finally {
            // The finally block stops the server even when an assertion fails.
            review.stop();
        }
    }

    /** TestApplication asks for the config of app id 123 once the user agrees (the splash's InitEvent), not before. */
    @Test
    @Config(application = TestApplication.class)
    public void testApplicationLoadsItsConfigAfterConsent() {
        Device device = server.device();
        // Startup is allowed to finish first, so an early config request would be caught by the
        // next check.
        device.waitIdle();
        assertTrue(server.requests().isEmpty());
        // Posting InitEvent stands in for the splash's consent, with no splash on screen.
        EventBus.getDefault().post(new InitEvent());
        device.waitIdle();
        // The request must be for the config endpoint and must carry appid=123.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/public/getAppConfig.shtml") && r.contains("appid=123")));
    }

    /** The recipe module's launcher opens search, whose results open their recipes: the launcher installs the config first. */
    @Test
    @Config(application = ERecipeApplication.class)
    public void theRecipeModuleLauncherOpensSearchAndARecipeFromItsResults() {
        // A new process: no config left from an earlier test's start.
        ReflectionHelpers.setStaticField(CustomConfig.class, "customConfig", null);
        // Without a Device, only the server exists; nothing is launched until the intent below.
        Device device = server.device();
        // The module's own launcher activity is started, not a flavour's splash.
        device.send(launcher(cn.belrivel.erecipe.activity.SplashActivity.class));
        device.waitIdle();
        // The launcher sends the user straight on to search.
        assertTrue(device.top() instanceof SearchActivity);
        // The device statistics request shows the launcher contacted the server on start.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/public/statisticDeviceApp.shtml")));
        // etSearch is an id, and 粥 is the query typed into it.
        device.type("etSearch", "粥");
        device.tap("tvSearch");
        device.waitIdle();
        // The result row is tapped by its title, which comes from the stub search data.
        device.tap("山药小米粥");
        device.waitIdle();
        assertTrue(device.top() instanceof ERecipeDetailActivity);
        assertTrue(device.texts().containsAll(Arrays.asList("山药小米粥", "山药", "一小段", "小米", "30克")));
    }

    /**
     * This matches the MAIN and LAUNCHER intent a home screen sends, but names the class
     * explicitly.
     */
    private static Intent launcher(Class<? extends Activity> activity) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), activity);
    }

    /** Starts the splash as the launcher does, agrees, checks the main screen's tabs and opens the first recipe of its home feed. */
    private static Activity assertStarts(Device device, Class<? extends Activity> splash, Class<? extends Activity> main, String... tabs) {
        device.send(launcher(splash));
        // agree() accepts the consent prompt, after which the splash moves on to the main screen.
        device.agree();
        // find returns null when no update prompt is shown, so the tap happens only when the
        // server offers a newer version.
        if (device.find("下次再说") != null) {
            // The updater's prompt when the server offers a newer version.
            device.tap("下次再说");
        }
        Activity activity = device.top();
        assertEquals(main, activity.getClass());
        List<String> shown = new ArrayList<>();
        // rgMain holds one button per tab, some of them hidden for a given flavour.
        ViewGroup group = activity.findViewById(R.id.rgMain);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only visible children are collected, so a flavour that hides a tab gets a shorter
            // list.
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((RadioButton) group.getChildAt(i)).getText().toString());
            }
        }
        // List equality checks both the number of tabs and their order.
        assertEquals(Arrays.asList(tabs), shown);
        // The recipe is tapped by its title from the stub home feed.
        device.tap("南瓜米糊");
        assertTrue(device.top() instanceof ERecipeDetailActivity);
        device.back();
        // The same main activity instance must be back on top, so going back did not recreate it.
        assertEquals(activity, device.top());
        return activity;
    }
}
