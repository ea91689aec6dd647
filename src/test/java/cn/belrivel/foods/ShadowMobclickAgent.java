package cn.belrivel.foods;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Umeng's analytics as the tests see it: the events that reach MobclickAgent, as "id" or "id {key=value}" (cleared by ServerRule). */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    /**
     * Static, so events stay across tests until ServerRule's before() clears them.
     */
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String id) {
        events.add(id);
    }

    @Implementation
    protected static void onEvent(Context context, String id, Map<String, String> map) {
        // The map's toString gives the "{key=value}" form.
        events.add(id + " " + map);
    }

    @Implementation
    protected static void onEventObject(Context context, String id, Map<String, Object> map) {
        events.add(id + " " + map);
    }
}
