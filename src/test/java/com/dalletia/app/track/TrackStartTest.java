package com.dalletia.app.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;

import cn.belrivel.foods.ShadowMobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The analytics SDKs through the consent: XCSUEvent pre-initialises Umeng and Baidu when the app starts
 * and initialises them once the user agrees; the events of AnalyticsManager reach MobclickAgent.
 * One test only: XCSUEvent starts each platform once per process, and this class's sandbox is its process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStatService.class)
public class TrackStartTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Only the messages logged under the XCSUTrack tag, in the order they were logged.
     */
    private static List<String> trackLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XCSUTrack")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void platformsArePreparedAtStartAndStartedAfterConsent() {
        Device device = server.device();
        device.launch();
        device.waitIdle();
        // Before consent, Baidu has only been told it is not authorised, and autoTrace has not
        // run.
        assertEquals("[authorized false]", ShadowStatService.calls.toString());
        assertTrue(trackLog().containsAll(java.util.Arrays.asList("umeng 平台统计SDK预初始化成功", "baidu 平台统计SDK预初始化成功")));
        // Exactly the two pre-initialisation lines, so nothing was fully initialised before
        // consent.
        assertEquals(2, trackLog().size());
        assertTrue(ShadowMobclickAgent.events.isEmpty());

        device.agree();
        // The pre-consent call stays in the list; consent adds authorisation and then autoTrace,
        // in that order.
        assertEquals("[authorized false, authorized true, autoTrace]", ShadowStatService.calls.toString());
        assertTrue(trackLog().containsAll(java.util.Arrays.asList("umeng 平台统计SDK初始化成功", "baidu 平台统计SDK初始化成功")));
        // These checks use contains, so other recorded events don't fail the test.
        assertTrue(ShadowMobclickAgent.events.contains("local_langue_location {lg=CN}"));
        assertTrue(ShadowMobclickAgent.events.contains("功能栏_table {type=首页}"));
    }
}
