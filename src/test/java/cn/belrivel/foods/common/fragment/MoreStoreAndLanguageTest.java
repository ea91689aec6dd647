/*
 * Switches the language from the More tab and back. The chosen locale becomes the language
 * manager's current one, the change is reported as an event carrying the region, and the main
 * screen comes back recreated with its labels in that script.
 */
package cn.belrivel.foods.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;
import cn.belrivel.foods.ShadowMobclickAgent;
import cn.belrivel.foods.babyfood.activity.BabyFoodMainActivity;

import com.dalletia.language.LanguageManager;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More → switch the language. */
@RunWith(RobolectricTestRunner.class)
public class MoreStoreAndLanguageTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aLanguageChosenInTheDialogBecomesCurrentIsReportedAndShowsOnTheScreen() {
        Device device = server.mainScreen();
        device.tap("更多");
        assertTrue(device.texts().contains("关于我们"));
        device.tap("ivLanguage");
        assertTrue(device.texts().containsAll(Arrays.asList("切换语言", "简体中文", "繁體中文")));
        device.tap("繁體中文");
        // Choosing Traditional Chinese sets the TRADITIONAL_CHINESE locale and records the event
        // with t=TW.
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageManager.getInstance().getCurrLanguage().getLocale());
        assertTrue(ShadowMobclickAgent.events.contains("oversea_setting_language_change {t=TW}"));
        assertTrue(device.top() instanceof BabyFoodMainActivity);
        assertTrue("the screen is recreated in Traditional Chinese", device.texts().containsAll(Arrays.asList("關於我們", "首頁")));
        // Switching back restores the Simplified labels, leaving the shared language state as the
        // other tests expect.
        device.tap("ivLanguage");
        device.tap("简体中文");
        assertTrue(device.texts().containsAll(Arrays.asList("关于我们", "首页")));
    }
}
