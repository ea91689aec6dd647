/*
 * Drives the video tab of the main screen and the module's own launcher under Robolectric, through
 * a Device that the ServerRule hands out. Each test acts as the user would: it taps, scrolls and
 * answers the mobile-data tip. It then checks the request paths that the server recorded, the rows
 * and texts on screen, and which row the shared GSYVideoManager tags as playing. Rows are reached
 * through the RecyclerView's adapter positions, so a row has to be laid out before its player view
 * can be read.
 */
package cn.belrivel.evideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.belrivel.ecooklocalbase.application.TestApplication;
import cn.belrivel.ecooklocalbase.widget.SampleCoverVideo;
import cn.belrivel.evideo.activity.EVideoListActivity;
import cn.belrivel.evideo.activity.SplashActivity;
import cn.belrivel.evideo.adapter.EVideoListAdapter;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;

import cn.belrivel.foods.ShadowMobclickAgent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

/** The video list (EVideoListFragment) in the babyfood flavour's video tab, and the module's own launcher. */
@RunWith(RobolectricTestRunner.class)
public class EVideoListTest {
    /**
     * Gives each test a server that records the request paths it receives, and the devices that
     * run against it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Opens the main screen, taps the tab label and waits until the first page has loaded, so the
     * list and its adapter can be read at once.
     */
    private Device videoTab() {
        Device device = server.mainScreen();
        device.tap("视频");
        device.waitIdle();
        return device;
    }

    /**
     * Counts list requests by their id parameter. Id "" matches "id=" followed by "&" or the end,
     * which is the first page, for example "/public/getVideoShowList.shtml?id=&x=1". Id "2006"
     * matches only the page asked for after video 2006.
     */
    private long videoRequests(String id) {
        return server.requests().stream()
                .filter(r -> r.startsWith("/public/getVideoShowList.shtml?") && r.matches(".*[?&]id=" + id + "(&.*|$)")).count();
    }

    /**
     * Adapter position to player view; findViewHolderForAdapterPosition gives null for a row that
     * is not laid out, so callers pass rows on screen.
     */
    private static SampleCoverVideo cover(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.coverVideo);
    }

    @Test
    public void videoTabListsPagesAndPlaysTheTappedRowAfterTheMobileDataTip() {
        Device device = videoTab();
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        EVideoListAdapter adapter = (EVideoListAdapter) list.getAdapter();
        assertEquals(1, videoRequests(""));
        assertEquals(6, adapter.getItemCount());
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("五分钟学会南瓜米糊", "小米妈妈", "宝宝第一口果泥", "辅食达人")));
        assertTrue(server.requests().contains("/web/video/2001.jpg!m720"));

        // find searches depth-first and takes the first match, so "start" is the start button of
        // row 0.
        device.tap("start");
        assertTrue(device.texts().contains("当前为移动网络，播放将消耗流量"));
        assertTrue(ShadowMobclickAgent.events.contains("视频模块_点击统计"));
        device.tap("继续播放");
        // The manager's play tag names the adapter position of the row that took over playback.
        assertEquals("position : 0", GSYVideoManager.instance().getPlayTag());
        assertEquals(System.getProperty("belrivel.server") + "/video/2001.mp4", adapter.getItem(0).getUrl());
        assertFalse(device.texts().contains("当前为移动网络，播放将消耗流量"));

        // Scrolling to the end asks for the page after the last video shown, the sixth, so the
        // next page is keyed by id 2006; its rows follow at positions 6 and 7.
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        assertEquals(1, videoRequests("2006"));
        assertEquals("2008", adapter.getItem(7).getId());
    }

    @Test
    public void afterTheTipIsAcceptedAnotherRowPlaysWithoutItAndTheFormerIsReleased() {
        Device device = videoTab();
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        device.tap("start");
        device.tap("继续播放");
        SampleCoverVideo first = cover(list, 0);
        SampleCoverVideo second = cover(list, 1);
        // The first row's state after the tip was accepted, compared with the second row's state
        // below.
        assertEquals(2, first.getCurrentState());

        // The button is clicked directly, since tap("start") would find row 0's button again.
        second.getStartButton().performClick();
        device.settle();
        assertFalse(device.texts().contains("当前为移动网络，播放将消耗流量"));
        assertEquals("position : 1", GSYVideoManager.instance().getPlayTag());
        assertEquals(2, second.getCurrentState());
        // Once the second row holds the shared manager, the first row's state drops to 0.
        assertEquals(0, first.getCurrentState());
    }

    @Test
    public void aFullscreenPlayerStartsWhenItsMobileDataTipIsAnswered() {
        Device device = videoTab();
        // The fullscreen player is added as the last child of the activity's content view, which
        // is where the next lines read it from.
        cover((RecyclerView) device.find("recyclerView"), 0).getFullscreenButton().performClick();
        ViewGroup content = device.top().findViewById(android.R.id.content);
        SampleCoverVideo full = (SampleCoverVideo) content.getChildAt(content.getChildCount() - 1);
        full.getStartButton().performClick();
        device.settle();
        View tip = full.findViewById(R.id.layoutTrafficTips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        full.findViewById(R.id.tvPlayContinue).performClick();
        device.settle();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(2, full.getCurrentState());
    }

    @Test
    public void autoPlayOnWifiPassesOverARowThatIsNotLaidOut() {
        // The other tests get the tip with Robolectric's default network; this test makes Wi-Fi
        // the active network so that playback starts on the first tap.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        Device device = videoTab();
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        device.tap("start");
        assertEquals("position : 0", GSYVideoManager.instance().getPlayTag());
        // The first row is taller than the list, as in landscape: the next row is not laid out.
        int row = list.getChildAt(0).getHeight();
        // For example, with a 800 px row the list becomes 400 px and the scroll is 320 px, so row
        // 1 is still not laid out and the tag must stay on row 0.
        list.getLayoutParams().height = row / 2;
        list.requestLayout();
        device.settle();
        list.smoothScrollBy(0, row * 2 / 5);
        device.waitIdle();
        assertEquals("position : 0", GSYVideoManager.instance().getPlayTag());
    }

    @Test
    public void theLastPageEndsWithTheRefreshRowWhichScrollsUpAndReloadsTheFirstPage() {
        Device device = videoTab();
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        // The first scroll loads the page after 2006. The second scroll reaches its end, which
        // asks for the page after 2008.
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        // The next page is asked for after the last video, not after the refresh row that ends the list.
        assertEquals(1, videoRequests("2008"));
        // Eight videos plus the refresh row.
        assertEquals(9, list.getAdapter().getItemCount());
        device.scrollToEnd("recyclerView");
        device.waitIdle();
        // A third scroll reaches the refresh row again, but must not ask for another page.
        assertEquals("no page after the end", 1, videoRequests("2008"));

        // Tapping the refresh row reloads the first page with an empty id, which leaves six rows
        // and the list scrolled back to the top.
        device.tap("看完了，点击刷新");
        device.waitIdle();
        device.waitIdle();
        assertEquals(2, videoRequests(""));
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    @Config(application = TestApplication.class)
    public void moduleLauncherOpensTheVideoList() {
        Device device = server.device();
        // The splash is sent directly. settle then starts the activity that it opens and drops the
        // finished splash from the stack.
        device.send(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        device.waitIdle();
        assertTrue(device.top() instanceof EVideoListActivity);
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("推荐视频", "五分钟学会南瓜米糊", "小米妈妈")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/public/statisticDeviceApp.shtml")));
        assertEquals(1, videoRequests(""));

        // Counting the title catches a second list being added to the recreated screen, which
        // would show the title twice.
        device.top().recreate();
        device.waitIdle();
        assertEquals("the recreated screen shows one list", 1, Collections.frequency(device.texts(), "五分钟学会南瓜米糊"));
    }
}
