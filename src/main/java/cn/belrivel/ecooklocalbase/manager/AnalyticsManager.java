/*
 * Sends analytics events to the Umeng MobclickAgent SDK through a lazily created singleton. init
 * must run first; until it does, every track call returns without sending anything. trackType and
 * trackSingle wrap one key/value pair in a map and pass it to the map-taking track. Both track
 * overloads skip null event ids and catch any SDK exception by printing its stack trace.
 */
package cn.belrivel.ecooklocalbase.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 各种类型数据埋点管理类
 */

public class AnalyticsManager {

    /**
     * Key under which trackType stores its type value.
     */
    private static final String TYPE = "type";

    private static AnalyticsManager manage;
    private Context context;

    private AnalyticsManager() {
    }

    public static synchronized AnalyticsManager instance() {
        if (manage == null) {
            synchronized (AnalyticsManager.class) {
                if (manage == null) {
                    manage = new AnalyticsManager();
                }
            }
        }
        return manage;
    }

    public void init(Context context) {
        // Keeps only the application context, so the singleton holds no shorter-lived context such
        // as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 友盟数据埋点
     * @param eventId 组件事件id
     */
    public void track(String eventId) {
        if (eventId == null || context == null) {
            return;
        }
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟数据埋点
     * @param eventId 组件事件id
     * @param type 数据类型
     */
    public void trackType(String eventId, String type) {
        // For example, trackType("e", "x") sends event e with the map {"type": "x"}.
        Map<String, String> map = new HashMap<>(1);
        map.put(TYPE, type);
        track(eventId, map);
    }


    public void trackSingle(String eventId, String name, String type) {
        Map<String, String> map = new HashMap<>(1);
        // The caller's name becomes the map key and type becomes its value.
        map.put(name, type);
        track(eventId, map);
    }

    /**
     * 友盟数据埋点
     * @param eventId 组件事件id
     * @param map 使用数据补充进行数量统计
     */
    public void track(String eventId, Map<String, String> map) {
        if (eventId == null || context == null) {
            return;
        }
        try {
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
