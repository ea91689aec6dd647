/*
 * Drives the news list against the test server from ServerRule. It covers opening the news tab,
 * load-more paging keyed by the last article's id, the adapter's choice of item layout, recovery
 * from a failed page, and the module launcher under TestApplication. Server hits are checked
 * through server.requests, filtered by newsRequests.
 */
package cn.belrivel.enews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import cn.belrivel.ecooklocalbase.application.TestApplication;
import cn.belrivel.ecooklocalbase.web.NormalWebActivity;
import cn.belrivel.enews.activity.ENewListActivity;
import cn.belrivel.enews.activity.SplashActivity;
import cn.belrivel.enews.adapter.ENewsAdapter;
import cn.belrivel.enews.entity.NewList;
import cn.belrivel.evideo.EVideoListTest;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;
import cn.belrivel.foods.ShadowMobclickAgent;
import cn.belrivel.foods.babyfood.activity.BabyFoodMainActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The news list (ENewsListFragment) in the babyfood flavour's news tab, the web page it opens, and the module's own launcher. */
@RunWith(RobolectricTestRunner.class)
public class ENewsListTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Counts requests to the news-list path whose id key is followed by the given text and then by
     * & or the end. Passing =3006 matches id=3006; passing an empty string matches only an id key
     * with nothing after it.
     */
    private long newsRequests(String id) {
        return server.requests().stream()
                .filter(r -> r.startsWith("/public/getNewsListByLastId.shtml?") && r.matches(".*[?&]id" + id + "(&.*|$)")).count();
    }

    /**
     * Gson yields an array; wrapping it in an ArrayList gives a list that can grow, which the
     * fixed-size Arrays.asList view cannot do.
     */
    private static List<NewList.ListBean> news(String json) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, NewList.ListBean[].class)));
    }

    @Test
    public void newsTabListsPinnedSingleAndTripleItemsLoadsMoreAndOpensOneInTheWebPage() {
        Device device = server.mainScreen();
        device.tap("速览");
        device.waitIdle();
        assertEquals("the first page asks with no id", 1, newsRequests(""));
        assertTrue(device.texts().containsAll(Arrays.asList("宝宝几个月开始添加辅食", "辅食添加的顺序", "先谷物，再蔬菜、水果，最后肉类，每次只加一种新食物。")));
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        ENewsAdapter adapter = (ENewsAdapter) list.getAdapter();
        // These are the view types of the first three rows. -1 is the pinned first article; in the
        // adapter test below, two image ids give 2 and one image id gives 1.
        assertEquals(Arrays.asList(-1, 2, 1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
        assertTrue(server.requests().containsAll(Arrays.asList("/web/news/3001.jpg", "/web/news/3002c.jpg")));

        // Reaching the end asks for the page after article 3006, which adds two rows to the six of
        // the first page.
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals(1, newsRequests("=3006"));
        assertEquals(8, adapter.getItemCount());

        // Tapping an article opens its /news page from the same server and logs the click event;
        // back returns to the flavour's main screen.
        device.tap("一岁内不要加盐");
        assertTrue(device.top() instanceof NormalWebActivity);
        WebView page = device.top().findViewById(cn.belrivel.ecooklocalbase.R.id.webView);
        assertEquals(System.getProperty("belrivel.server") + "/news/3004.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(ShadowMobclickAgent.events.contains("小报模块_点击统计"));
        device.back();
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }

    @Test
    public void aFreshListPinsItsFirstArticleAndImageIdsPickTheLayout() {
        ENewsAdapter adapter = new ENewsAdapter(RuntimeEnvironment.getApplication());
        // Trace: the ad (itemType 3) keeps its type. The first article after it is pinned as -1
        // even with one image. 'a,,b' drops the empty piece, giving two images and type 2. Both
        // 'c' and an item without imageids get 1.
        adapter.setNewData(news("[{'itemType':3},{'imageids':'a,'},{'imageids':'a,,b'},{'imageids':'c'},{}]"));
        List<NewList.ListBean> data = adapter.getData();
        assertEquals(3, data.get(0).getItemType());
        assertEquals("the first article after an ad is pinned", -1, data.get(1).getItemType());
        assertEquals(Arrays.asList("a", "b"), data.get(2).getImageList());
        assertEquals(2, data.get(2).getItemType());
        assertEquals(1, data.get(3).getItemType());
        assertEquals(1, data.get(4).getItemType());

        // Items added to a later page leave their first article unpinned; setNewData pins the
        // first article again.
        adapter.addData(news("[{'imageids':'x'}]"));
        assertEquals("a later page pins nothing", 1, data.get(5).getItemType());
        adapter.setNewData(news("[{'imageids':'x,y,z'}]"));
        assertEquals("a refresh pins again", -1, adapter.getData().get(0).getItemType());
    }

    @Test
    public void aFailedPageKeepsTheListAndTheNextScrollAsksAfterTheSameArticle() {
        Device device = server.mainScreen();
        device.tap("速览");
        device.waitIdle();
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        String served = System.getProperty("belrivel.server");
        // Points the app at an address where the request fails; that request never reaches the
        // test server, so the count below does not include it.
        System.setProperty("belrivel.server", "http://127.0.0.1:9");
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals(6, list.getAdapter().getItemCount());

        System.setProperty("belrivel.server", served);
        // Scrolling up and back down triggers load-more again; exactly one request after 3006
        // shows that the retry reused the same last id.
        list.scrollBy(0, -300);
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals(1, newsRequests("=3006"));
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    @Config(application = TestApplication.class)
    public void moduleLauncherOpensTheNewsList() {
        // server.device starts without the main screen, and @Config swaps in TestApplication, so
        // this SplashActivity is the news module's own launcher.
        Device device = server.device();
        device.send(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        device.waitIdle();
        assertTrue(device.top() instanceof ENewListActivity);
        assertTrue(device.texts().containsAll(Arrays.asList("小报", "宝宝几个月开始添加辅食")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/public/statisticDeviceApp.shtml")));
        assertEquals(1, newsRequests(""));
    }
}
