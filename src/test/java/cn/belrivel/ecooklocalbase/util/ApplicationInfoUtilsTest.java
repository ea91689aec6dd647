package cn.belrivel.ecooklocalbase.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationInfoUtilsTest {

    @Test
    public void readsTheChannelFromTheManifest() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("cn.belrivel.babyfood", context.getPackageName());
        assertEquals("official", ApplicationInfoUtils.getApplicationMetaDataValue(context, "UMENG_CHANNEL"));
    }
}
