/*
 * Walks the home feed, the tag-list screen, the More tab and the babyrecipes flavour's kind tab,
 * with each test launching through consent using the Device from ServerRule. Results are read from
 * the screen's texts, adapter data, started intents and the events ShadowMobclickAgent records.
 * pages() reduces the server's request log to the page and tag parameters of one endpoint, which
 * shows which requests went out and in what order. pause() lets the More tiles' double-tap guard
 * expire between taps. The language test switches the locale back because that state outlives the
 * test.
 */
package cn.belrivel.foods.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.belrivel.base.widget.TabViewPager;
import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.erecipe.activity.ERecipeCollectListActivity;
import cn.belrivel.erecipe.activity.ERecipeDetailActivity;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.R;
import cn.belrivel.foods.ServerRule;
import cn.belrivel.foods.ShadowMobclickAgent;
import cn.belrivel.foods.babyrecipes.BabyRecipesApplication;
import cn.belrivel.foods.babyrecipes.activity.BabyRecipesSplashActivity;
import cn.belrivel.foods.common.activity.AboutMeActivity;
import cn.belrivel.foods.common.activity.EComplementaryFoodTagListActivity;
import cn.belrivel.foods.common.api.EComplementaryFoodApi;
import cn.belrivel.foods.common.entity.EComplementaryFoodTagContent;
import cn.belrivel.foods.common.entity.FoodSupplementSelection;
import cn.belrivel.http.HttpCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.dalletia.language.LanguageManager;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home feeds, the tag list and the More tab, from the launcher through consent, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;

    @Before
    public void setUp() {
        device = server.device();
    }

    @Test
    public void homeListsTagGroupsAndRecipesAndScrollingToTheEndAddsPages() throws Exception {
        device.launch();
        device.agree();
        assertTrue(device.texts().containsAll(Arrays.asList("6-8个月", "营养补充", app.getString(R.string.recommend_food), "南瓜米糊")));
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("recyclerView")).getAdapter();
        // The adapter holds the title row, whose item type is 1, followed by page 0. Scrolling to
        // the end loads page 1 and brings the list to 13 entries, the last of them the recipe
        // opened below as 1012.
        assertEquals("the title row and page 0", 7, list.getData().size());
        assertEquals(1, ((FoodSupplementSelection.ListBean) list.getData().get(0)).getItemType());

        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals(13, list.getData().size());
        assertEquals("鸡肉蔬菜粥", ((FoodSupplementSelection.ListBean) list.getData().get(12)).getName());
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        // Page 2 comes back empty, so the further scroll must not ask for page 3 and the list
        // keeps its 13 entries.
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals("pages 0, 1 and the empty page 2, then no more", Arrays.asList("page=0", "page=1", "page=2"), pages("getRecomendRecipeListByClassId"));
        assertEquals(13, list.getData().size());

        device.tap("鸡肉蔬菜粥");
        assertTrue(device.top() instanceof ERecipeDetailActivity);
        assertEquals("1012", device.top().getIntent().getStringExtra("RECIPE_ID"));
        device.back();

        // The second banner, on a device installed over a day ago, promotes the main app.
        ((RecyclerView) device.find("recyclerView")).scrollToPosition(0);
        device.settle();
        ((ViewPager) device.find("banner")).setCurrentItem(1, false);
        device.settle();
        ViewGroup dots = (ViewGroup) device.find("dotView");
        // The dot row follows the banner page: with page 1 current, dot 0 uses the normal drawable
        // and dot 1 the selected one.
        assertEquals(R.drawable.shape_dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_dot_selected, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        device.tap("ivImage");
        assertEquals("market://details?id=cn.belrivel", device.sentOutside().get(0).getDataString());
        assertTrue(ShadowMobclickAgent.events.contains("首页_导流广告"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        device.launch();
        device.agree();
        String working = System.getProperty("belrivel.server");
        // A server over the empty temporary folder has no stub to serve, so the page 1 request
        // fails. The working address is restored in finally so that later steps and tests reach
        // the stubs again.
        LocalServer broken = new LocalServer(0, folder.getRoot());
        try {
            System.setProperty("belrivel.server", broken.url());
            device.scrollToEnd("recyclerView");
            device.waitIdle();
            assertTrue(broken.requests.stream().anyMatch(r -> r.contains("getRecomendRecipeListByClassId") && r.contains("page=1")));
        } finally {
            broken.stop();
            System.setProperty("belrivel.server", working);
        }
        // The user scrolls back a little and down to the end again.
        ((RecyclerView) device.find("recyclerView")).scrollBy(0, -300);
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals(Arrays.asList("page=0", "page=1"), pages("getRecomendRecipeListByClassId"));
        assertEquals(13, ((BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("recyclerView")).getAdapter()).getData().size());
    }

    @Test
    public void aTagGroupOpensItsTagsAsTabsEachListingItsContents() throws Exception {
        device.launch();
        device.agree();
        device.tap("9-12个月");
        device.waitIdle();
        assertTrue(device.top() instanceof EComplementaryFoodTagListActivity);
        assertTrue(device.texts().containsAll(Arrays.asList("9-12个月", "粥", "面条", "蒸蛋", "菠菜猪肝粥", "山药小米粥", "鸡肉蔬菜粥")));
        // Opening a group loads only the first tab's tag, page 0; another tag is fetched only when
        // its tab is chosen.
        assertEquals(Arrays.asList("tags=粥&page=0"), pages("getContentsByTag"));

        device.tap("山药小米粥");
        assertEquals("1007", device.top().getIntent().getStringExtra("RECIPE_ID"));
        device.back();

        device.tap("面条");
        device.waitIdle();
        // Tapping the second tag moves the pager to index 1 and reports the tab click event.
        assertEquals(1, ((TabViewPager) device.find("tabViewPager")).getViewPager().getCurrentItem());
        assertTrue(ShadowMobclickAgent.events.contains("分类顶栏_table点击统计"));
        assertEquals(Arrays.asList("tags=粥&page=0", "tags=面条&page=0"), pages("getContentsByTag"));

        // A group without tags has no list to show: the screen closes at once.
        Activity tagList = device.top();
        // The tag list is launched with an empty tag list, and settle runs the start so the top
        // activity can be compared with the one from before.
        EComplementaryFoodTagListActivity.jumpHere(tagList, new ArrayList<String>(), "空");
        device.settle();
        assertEquals(tagList, device.top());
    }

    @Test
    public void eachMoreTileOpensItsScreen() {
        device.launch();
        device.agree();
        device.tap("更多");
        device.tap("ivCollect");
        assertTrue(device.top() instanceof ERecipeCollectListActivity);
        device.back();
        pause();
        device.tap("ivComment");
        // The comment tile leaves the app through a market link for this package, and both tile
        // taps are reported together with their type.
        assertEquals("market://details?id=cn.belrivel.babyfood", device.sentOutside().get(0).getDataString());
        assertTrue(ShadowMobclickAgent.events.containsAll(Arrays.asList("更多模块_点击统计 {type=收藏}", "更多模块_点击统计 {type=评论}")));
        pause();
        device.tap("ivAbout");
        assertTrue(device.top() instanceof AboutMeActivity);
        device.back();
        pause();
        device.tap("ivPushSetting");
        assertTrue(device.top() instanceof NotificationConfigActivity);
        device.back();
        pause();
        device.tap("ivLanguage");
        assertTrue(device.texts().containsAll(Arrays.asList("简体中文", "繁體中文")));
    }

    @Test
    @Config(application = BabyRecipesApplication.class)
    public void theKindTabShowsGroupsOfTagChipsAndAChipOpensItsTab() throws Exception {
        device.send(new Intent(app, BabyRecipesSplashActivity.class));
        device.agree();
        // The babyrecipes flavour is started through its own splash, set by @Config for this test
        // alone. Closing the bottom banner removes its close label from the screen.
        device.tap("关闭");
        assertFalse("the bottom banner closes", device.texts().contains("关闭"));
        device.tap("分类");
        device.waitIdle();
        assertTrue(device.texts().containsAll(Arrays.asList("6-8个月", "米糊", "果泥", "菜泥", "营养补充", "补锌")));
        device.tap("菜泥");
        device.waitIdle();
        assertTrue(device.top() instanceof EComplementaryFoodTagListActivity);
        // Choosing a chip opens the tag list on that chip's tab, index 2 here, and only that tag's
        // page 0 is requested.
        assertEquals(2, ((TabViewPager) device.find("tabViewPager")).getViewPager().getCurrentItem());
        assertEquals(Arrays.asList("tags=菜泥&page=0"), pages("getContentsByTag"));
        assertTrue(device.texts().containsAll(Arrays.asList("6-8个月", "胡萝卜泥")));
        device.back();
        pause();
        // Back on the kind tab after the pause, the search field opens the search screen and
        // reports the search event.
        device.tap("etSearch");
        assertTrue(device.top() instanceof SearchActivity);
        assertTrue(ShadowMobclickAgent.events.contains("首页_搜索栏"));
    }

    @Test
    public void tagsAreSentInSimplifiedChineseWhateverTheLanguage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageManager.getInstance().showLanguageSelectorDialog(activity);
        // Item 1 of the selector is the second language. The tags are then passed in Traditional
        // characters, yet they must reach the server converted to Simplified ones and joined by a
        // comma.
        shadowOf(((AlertDialog) device.dialog()).getListView()).performItemClick(1);
        final List<String> names = new ArrayList<>();
        EComplementaryFoodApi.getHomeTagsContentList(Arrays.asList("麵條", "補鈣"), 0, new HttpCallBack<EComplementaryFoodTagContent>(activity) {
            @Override
            public void onSuccess(EComplementaryFoodTagContent content) {
                for (EComplementaryFoodTagContent.ListBean item : content.getList()) {
                    names.add(item.getName());
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        device.waitIdle();
        assertEquals(Arrays.asList("tags=面条,补钙&page=0"), pages("getContentsByTag"));
        // The callback collects the names from the stub's answer in order, so this list also
        // proves the answer was parsed.
        assertEquals(Arrays.asList("番茄牛肉面", "虾仁蒸蛋", "豆腐鱼汤"), names);
        // Back to Simplified Chinese: the language manager and the default locale outlive this test.
        LanguageManager.getInstance().showLanguageSelectorDialog(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(((AlertDialog) device.dialog()).getListView()).performItemClick(0);
    }

    /** A user's pause, longer than the tiles' double-tap guard. */
    private static void pause() {
        // idleFor advances the main looper's clock by a second and runs whatever falls due,
        // without a real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The page (and the tags) of each request to the endpoint, in order. */
    private List<String> pages(String endpoint) throws Exception {
        List<String> pages = new ArrayList<>();
        for (String request : server.requests()) {
            if (request.contains(endpoint)) {
                // Each matching request is URL-decoded so that tags compare as characters. For a
                // decoded query ending in ?tags=粥&page=0, the first regex yields "tags=粥&" and the
                // second "page=0", giving "tags=粥&page=0". Without tags only "page=0" is kept. A
                // request with no page parameter would be added whole, because replaceAll then
                // finds no match.
                String query = URLDecoder.decode(request, "UTF-8");
                String tags = query.contains("tags=") ? query.replaceAll(".*[?&](tags=[^&]*).*", "$1&") : "";
                pages.add(tags + query.replaceAll(".*[?&](page=\\d+).*", "$1"));
            }
        }
        return pages;
    }
}
