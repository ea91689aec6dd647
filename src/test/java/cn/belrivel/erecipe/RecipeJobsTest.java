/*
 * Exercises the recipe features end to end against ServerRule's test server. It covers search
 * paging and its history, the browse history, the recipe detail and its error state, the cover
 * video, collecting, and sharing. Helpers open a detail through the router, count decoded server
 * requests by path and parameters, and read row names out of the quick adapters, so each test
 * checks server traffic, visible text and stored state together.
 */
package cn.belrivel.erecipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.entity.SearchScan;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.ecooklocalbase.util.SearchHistoryUtil;
import cn.belrivel.ecooklocalbase.widget.SampleCoverVideo;
import cn.belrivel.erecipe.activity.ERecipeCollectListActivity;
import cn.belrivel.erecipe.activity.ERecipeDetailActivity;
import cn.belrivel.erecipe.databinding.ErecipeActivityRecipeDetailBinding;
import cn.belrivel.erecipe.entity.ERecipeCollection;
import cn.belrivel.erecipe.entity.ERecipeSearchBean;
import cn.belrivel.erecipe.manager.ERecipeCollectManager;
import cn.belrivel.eshare.widget.ShareDialog;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 10 in the babyfood flavour: search and its history, the recipe detail, its video, collecting and sharing. */
@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The Application that the SearchHistoryUtil and CustomConfig calls here read and write, so
     * tests can seed and inspect stored state directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a recipe through its ARouter route, as the lists do; ARouter starts it from its own thread. */
    private static void open(Device device, String id) throws InterruptedException {
        Activity before = device.top();
        RecipeRouter.jump2Detail(before, id);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, settling the device each
        // round until the top activity changes. If it never changes, the assert below fails here
        // rather than at a later step.
        for (int i = 0; i < 500 && device.top() == before; i++) {
            Thread.sleep(10);
            device.settle();
        }
        assertTrue(device.top() instanceof ERecipeDetailActivity);
    }

    /**
     * Opens the main screen, then the recipe, then waits for idle, leaving the detail on top.
     */
    private Device detail(String id) throws InterruptedException {
        Device device = server.mainScreen();
        open(device, id);
        device.waitIdle();
        return device;
    }

    /**
     * Each request is URL-decoded first, so Chinese keywords compare as text. An empty query
     * counts every request to the path. Otherwise each k=v piece of the query must appear among
     * the request's pieces split at ? and &. For example, a request with queryString=粥&v=1&begin=0
     * matches the query queryString=粥&begin=0, whatever the order or extra parameters.
     */
    private long requests(String path, String query) throws Exception {
        long count = 0;
        for (String request : server.requests()) {
            String decoded = URLDecoder.decode(request, "UTF-8");
            if (decoded.startsWith(path + "?") && (query.isEmpty() || Arrays.asList(decoded.split("[?&]")).containsAll(Arrays.asList(query.split("&"))))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads names from whichever row type the list holds: search results by name, browse entries
     * by title, and anything else as an ERecipeCollection. Any other type would throw
     * ClassCastException.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(item instanceof ERecipeSearchBean.ContentListBean ? ((ERecipeSearchBean.ContentListBean) item).getName()
                    : item instanceof SearchScan ? ((SearchScan) item).getTitle() : ((ERecipeCollection) item).getName());
        }
        return names;
    }

    @Test
    public void searchListsOnlyMatchesPagesUntilAnEmptyPageAndKeepsTheKeywordsNewestFirst() throws Exception {
        Device device = server.mainScreen();
        device.tap("icon_search");
        assertTrue(device.top() instanceof SearchActivity);
        device.type("etSearch", "粥");
        device.pressImeAction("etSearch");
        device.waitIdle();
        // One request for the first page shows that the IME action searched exactly once.
        assertEquals(1, requests("/public/searchRecipe.shtml", "queryString=粥&v=1&begin=0"));
        RecyclerView results = (RecyclerView) device.find("recyclerView");
        assertEquals(Arrays.asList("菠菜猪肝粥", "山药小米粥", "鸡肉蔬菜粥"), names(results));
        assertTrue(device.texts().containsAll(Arrays.asList("营养师王老师", "点赞 52", "收藏 210")));

        device.type("etSearch", "米");
        device.tap("搜索");
        device.waitIdle();
        // The first 米 page fills six rows. Scrolling then asks for begin=1, which comes back
        // empty, so the list stays at six and a further scroll sends no begin=2.
        assertEquals(6, names(results).size());
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals(1, requests("/public/searchRecipe.shtml", "queryString=米&v=1&begin=1"));
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals("the empty page was the last", 0, requests("/public/searchRecipe.shtml", "begin=2"));
        assertEquals(6, names(results).size());
        // Clearing the box brings back the keyword history, newest first.
        device.type("etSearch", "");
        assertEquals(Arrays.asList("米", "粥"), SearchHistoryUtil.getSearchHistories(app));
        List<String> texts = device.texts();
        assertTrue(texts.indexOf("搜索历史") < texts.indexOf("米") && texts.indexOf("米") < texts.indexOf("粥"));

        device.tap("粥");
        device.waitIdle();
        // This count includes the first 粥 search, so 2 means the tag sent exactly one more
        // request.
        assertEquals("a tag searches again", 2, requests("/public/searchRecipe.shtml", "queryString=粥&begin=0"));
        assertEquals(Arrays.asList("菠菜猪肝粥", "山药小米粥", "鸡肉蔬菜粥"), names(results));
        assertEquals("粥", ((android.widget.EditText) device.find("etSearch")).getText().toString());
    }

    @Test
    public void anEmptyKeywordSearchesNothingAndAKeywordWithoutMatchesEmptiesTheEarlierResults() throws Exception {
        Device device = server.mainScreen();
        device.tap("icon_search");
        // An empty keyword neither reaches the server nor enters the history, and the history
        // panel stays in view.
        device.tap("搜索");
        device.waitIdle();
        assertEquals(0, requests("/public/searchRecipe.shtml", ""));
        assertTrue(device.texts().contains("搜索历史"));
        assertTrue(SearchHistoryUtil.getSearchHistories(app).isEmpty());

        device.type("etSearch", "粥");
        device.tap("搜索");
        device.waitIdle();
        // The second keyword has no matches, and its empty answer replaces the earlier 粥 rows
        // rather than being added to them.
        device.type("etSearch", "巧克力");
        device.tap("搜索");
        device.waitIdle();
        assertEquals(1, requests("/public/searchRecipe.shtml", "queryString=巧克力&begin=0"));
        assertTrue(names((RecyclerView) device.find("recyclerView")).isEmpty());
        assertFalse(device.texts().contains("菠菜猪肝粥"));
    }

    @Test
    public void browseHistoryShowsFiveWithMoreReopensARecipeAndBothHistoriesClear() throws Exception {
        // The entries are saved oldest to newest, so 1009 is the newest. The panel shows the first
        // five until 查看更多 expands it to all seven and disappears.
        for (String id : new String[]{"1001", "1002", "1003", "1005", "1007", "1008", "1009"}) {
            SearchHistoryUtil.saveScanHistory(app, new SearchScan(id, "recipe/" + id, false, "菜谱" + id, 1, 0));
        }
        SearchHistoryUtil.saveSearchHistory(app, "粥");
        Device device = server.mainScreen();
        device.tap("icon_search");
        RecyclerView history = (RecyclerView) device.find("mRv");
        assertEquals(Arrays.asList("菜谱1009", "菜谱1008", "菜谱1007", "菜谱1005", "菜谱1003"), names(history));
        device.tap("查看更多");
        assertEquals(7, names(history).size());
        assertNull(device.find("查看更多"));

        device.tap("菜谱1005");
        device.waitIdle();
        assertTrue(device.top() instanceof ERecipeDetailActivity);
        assertEquals(1, requests("/public/getRecipeDetails.shtml", "id=1005"));
        // After the return, the top row carries the name from the loaded detail, not a seeded 菜谱
        // title.
        device.back();
        assertEquals("番茄牛肉面", names(history).get(0));

        device.tap("historyScan");
        assertEquals("the row's title clears nothing", "番茄牛肉面", names(history).get(0));
        // The clear control is the row's last child. Clicking it empties only the browse history,
        // so the keyword 粥 stays until 清空.
        ViewGroup scanRow = (ViewGroup) device.find("historyScan");
        scanRow.getChildAt(scanRow.getChildCount() - 1).performClick();
        device.settle();
        assertTrue(names(history).isEmpty());
        assertTrue(SearchHistoryUtil.getScanHistories(app).isEmpty());
        assertTrue(device.texts().contains("粥"));
        device.tap("清空");
        assertFalse(device.texts().contains("粥"));
        assertTrue(SearchHistoryUtil.getSearchHistories(app).isEmpty());
    }

    @Test
    public void detailShowsHeaderStepsAndTheAuthorsOtherRecipesAndIsBrowsed() throws Exception {
        Device device = server.mainScreen();
        open(device, "1001");
        device.waitIdle();
        assertTrue(device.texts().containsAll(Arrays.asList("菜谱详情", "南瓜米糊", "36 点赞 · 120 收藏",
                "香甜细腻，适合初加辅食的宝宝。", "南瓜", "50克", "婴儿米粉", "15克")));
        // Opening a detail records it as the newest browse entry.
        assertEquals("1001", SearchHistoryUtil.getScanHistories(app).get(0).getId());

        device.scrollToEnd("stepRecyclerView");
        assertTrue(device.texts().containsAll(Arrays.asList("米粉用温水调开，拌入南瓜泥即可。", "相关菜谱", "胡萝卜泥", "豆腐鱼汤")));
        // The author's other recipes are fetched once, by this recipe's id; tapping one loads that
        // recipe's own detail.
        assertEquals(1, requests("/public/getAuthorRecipeListById.shtml", "id=1001"));
        device.tap("胡萝卜泥");
        device.waitIdle();
        assertEquals(1, requests("/public/getRecipeDetails.shtml", "id=1003"));
        assertTrue(device.texts().contains("颜色鲜亮，富含胡萝卜素。"));
    }

    @Test
    public void aLinkWithEcookdetailAsksForItsIdAndAFailedAnswerShowsTheErrorStateWhichLoadsAgain() throws Exception {
        Device device = server.mainScreen();
        // The link carries the id as a query parameter; the server returns no recipe for 9999, so
        // the detail shows its error state.
        device.send(new Intent(Intent.ACTION_VIEW, Uri.parse("ecookdetail://recipe?id=9999")));
        device.waitIdle();
        assertTrue(device.top() instanceof ERecipeDetailActivity);
        assertEquals(1, requests("/public/getRecipeDetails.shtml", "id=9999"));
        assertTrue(device.texts().contains("加载失败，点击重试"));
        assertFalse(device.texts().contains("相关菜谱"));
        // Retrying sends the same request again. It fails again, and a recipe that never loaded is
        // not added to the browse history.
        device.tap("加载失败，点击重试");
        device.waitIdle();
        assertEquals(2, requests("/public/getRecipeDetails.shtml", "id=9999"));
        assertTrue(device.texts().contains("加载失败，点击重试"));
        assertTrue("an unknown recipe is not browsed", SearchHistoryUtil.getScanHistories(app).isEmpty());
    }

    @Test
    public void theCoverStartsTheVideoWhichFollowsTheScreenAndBackLeavesFullScreenFirst() throws Exception {
        Device device = detail("1001");
        device.tap("ivImage");
        device.tap("继续播放");
        Activity activity = device.top();
        ErecipeActivityRecipeDetailBinding binding = DataBindingUtil.getBinding(activity.findViewById(R.id.constraintLayout));
        assertEquals(System.getProperty("belrivel.server") + "/video/1001.mp4", binding.getDetailViewModel().videoUrl.get());
        SampleCoverVideo player = (SampleCoverVideo) binding.flVideo.getChildAt(0);
        assertEquals("RECIPE_VIDEO", GSYVideoManager.instance().getPlayTag());
        assertEquals(2, player.getCurrentState()); // playing

        // Pause and resume go through Instrumentation, so the activity's lifecycle callbacks, not
        // direct player calls, must pause and restart the video.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertEquals(5, player.getCurrentState()); // paused
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals(2, player.getCurrentState());

        // Full screen swaps in another player. The first back returns to the inline player on the
        // same activity; only the second back closes the page and releases the player.
        player.getFullscreenButton().performClick();
        assertTrue(player.getCurrentPlayer() != player);
        device.back();
        assertEquals(player, player.getCurrentPlayer());
        assertEquals(activity, device.top());
        device.back();
        assertEquals(0, player.getCurrentState()); // released
        assertEquals("", GSYVideoManager.instance().getPlayTag());
    }

    @Test
    public void collectingTogglesWithItsIconAndTheListShowsNewestFirstOpensAndDeletes() throws Exception {
        // Taps alternate between collect and uncollect, each confirmed by its toast and the icon
        // drawable; the third tap leaves 1004 collected.
        Device device = detail("1004");
        device.tap("收藏");
        device.waitIdle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_collect_sel, collectIcon(device));
        device.waitIdle(); // the function grid takes one click a second
        device.tap("收藏");
        device.waitIdle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_collect_normal, collectIcon(device));
        device.waitIdle();
        device.tap("收藏");
        device.waitIdle();
        // Collecting 1001 after 1004 makes it the newer entry, so the list below shows 南瓜米糊 first.
        open(device, "1001");
        device.waitIdle();
        device.tap("收藏");
        device.waitIdle();
        device.back();
        device.back();

        device.tap("更多");
        device.tap("ivCollect");
        device.waitIdle();
        assertTrue(device.top() instanceof ERecipeCollectListActivity);
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        assertEquals(Arrays.asList("南瓜米糊", "菠菜猪肝粥"), names(list));
        device.tap("菠菜猪肝粥");
        device.waitIdle();
        assertTrue(device.top() instanceof ERecipeDetailActivity);
        assertEquals(R.drawable.icon_collect_sel, collectIcon(device));
        device.back();
        // The delete removes 南瓜米糊, leaving 1004 both in the list and, as read below, in storage.
        device.tap("删除");
        device.waitIdle();
        assertEquals(Arrays.asList("菠菜猪肝粥"), names(list));
        // clearCache runs before findAll so the result reflects what was stored, and runs again
        // afterwards so no cached entries carry over.
        ERecipeCollectManager.instance().clearCache();
        List<ERecipeCollection> stored = ERecipeCollectManager.instance().findAll();
        ERecipeCollectManager.instance().clearCache();
        assertEquals(1, stored.size());
        assertEquals("1004", stored.get(0).getId());
    }

    /**
     * Reads the resource id the icon drawable was created from, through Robolectric's shadow; the
     * collect entry is the grid's first child.
     */
    private static int collectIcon(Device device) {
        RecyclerView functions = (RecyclerView) device.find("functionRecyclerView");
        ImageView icon = functions.getChildAt(0).findViewById(R.id.ivIcon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withTheShareModuleEachPlatformSharesThroughShareUtilAndWithoutItThereAreNoShareActions() throws Exception {
        Device device = detail("1001");
        device.tap("share_more");
        assertTrue(device.dialog() instanceof ShareDialog);
        assertTrue(device.texts().containsAll(Arrays.asList("微信好友", "微信朋友圈", "新浪微博", "QQ空间", "腾讯QQ")));
        // Picking a platform closes the dialog, while the circle button on the page shares without
        // it; each share is checked through its OnekeyShare log line.
        device.tap("腾讯QQ");
        assertNull(device.dialog());
        device.tap("share_wechat_circle");
        List<String> shared = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OnekeyShare")) {
            shared.add(item.msg);
        }
        assertEquals(Arrays.asList("share to QQ: Share title | This is test share | http://www.baidu.com",
                "share to WechatMoments: Share title | This is test share | http://www.baidu.com"), shared);

        // After this config is stored, a newly opened detail has no share_more view.
        CustomConfig.instance().setConfigInfo(app, new ConfigInfo(0, "", false, false, false));
        open(device, "1002");
        assertTrue(device.texts().contains("菜谱详情"));
        assertNull(device.find("share_more"));
    }
}
