package cn.belrivel.foods.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** More → rate in the store, and More → switch the language. */
@RunWith(RobolectricTestRunner.class)
public class MoreStoreAndLanguageTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void rateOpensTheStorePageOfThisPackage() {
        Device device = server.mainScreen();
        device.tap("更多");
        device.tap("ivComment");
        Intent store = device.sentOutside().get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cn.belrivel.babyfood", store.getDataString());
        assertTrue(ShadowMobclickAgent.events.contains("更多模块_点击统计 {type=评论}"));
    }

    @Test
    public void aLanguageChosenInTheDialogBecomesCurrentAndIsReported() {
        Device device = server.mainScreen();
        device.tap("更多");
        device.tap("ivLanguage");
        assertTrue(device.texts().containsAll(Arrays.asList("切换语言", "简体中文", "繁體中文")));
        device.tap("繁體中文");
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageManager.getInstance().getCurrLanguage().getLocale());
        assertTrue(ShadowMobclickAgent.events.contains("oversea_setting_language_change {t=TW}"));
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }
}
