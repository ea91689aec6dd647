/*
 * Opens About from the More tab of the main screen and checks the version text, the feedback page
 * it opens and the two agreement pages, whose URLs must carry the package and channel query.
 */
package cn.belrivel.foods.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.belrivel.ecooklocalbase.web.NormalWebActivity;
import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More → About: the version line, the feedback entry and the two agreement links. */
@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheVersionAndOpensFeedbackAndTheAgreements() {
        Device device = server.mainScreen();
        device.tap("更多");
        device.tap("ivAbout");
        assertTrue(device.top() instanceof AboutMeActivity);
        assertTrue(device.texts().contains("版本号 ：1.7.1"));

        device.tap("意见反馈");
        // The feedback text is matched by its start and end only, so the version and type 0 at its
        // end are what tie it to this screen.
        assertTrue("the feedback page, of this version, from About", device.texts().stream()
                .anyMatch(text -> text.startsWith("Feedback") && text.endsWith("version: 1.7.1\ntype: 0")));
        device.back();

        // Both agreement links share this query, which is appended to the protocol page's address
        // and passed to NormalWebActivity as EXTRA_URL.
        String query = "?package=cn.belrivel.babyfood&channel=official";
        device.tap("用户协议");
        assertTrue(device.top() instanceof NormalWebActivity);
        assertEquals("https://protocol.example/html/belrivel-uniform-user-protocol.html" + query,
                device.top().getIntent().getStringExtra("EXTRA_URL"));
        device.back();
        device.tap("隐私政策");
        assertEquals("https://protocol.example/html/belrivel-uniform-privacy.html" + query,
                device.top().getIntent().getStringExtra("EXTRA_URL"));
    }
}
