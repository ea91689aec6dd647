/*
 * Keeps one BasePlatformInitial per enabled platform key and passes every lifecycle and tracking
 * call on to all of them. preInit must come first: it fills the map from
 * Platform.getPlatformPathMap, keeping only keys mapped to true for which InitialFactory returns
 * an instance, then pre-initializes each entry. init gives each entry the TrackConfig, initializes
 * it, and then sets isPlatformInit. track, pageStart and pageEnd loop over the same map, so before
 * preInit they do nothing. Calling preInit again replaces the entries for the same keys and
 * pre-initializes every entry again.
 */
package com.dalletia.app.track;

import android.content.Context;

import com.dalletia.app.track.base.BasePlatformInitial;
import com.dalletia.app.track.base.InitialFactory;
import com.dalletia.app.track.base.Platform;
import com.dalletia.app.track.entity.TrackConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SDK 初始化管理类
 */
public class SDKInitial {
    /**
     * Becomes true only after init has called setConfig and init on every stored platform.
     */
    public static boolean isPlatformInit = false;
    private volatile static SDKInitial sSDKInitial;

    /**
     * A HashMap keyed by platform key, so the order in which platforms receive calls is not fixed.
     */
    private Map<String, BasePlatformInitial> mInitialMap;

    private SDKInitial() {
        mInitialMap = new HashMap<>();
    }

    public static SDKInitial instance() {
        if (sSDKInitial == null) {
            synchronized (SDKInitial.class) {
                if (sSDKInitial == null) {
                    sSDKInitial = new SDKInitial();
                }
            }
        }
        return sSDKInitial;
    }


    /**
     * 预初始化，加载所有开关打开的平台
     */
    public void preInit(Context context) {
        Map<String, Boolean> collectionMap = Platform.getPlatformPathMap();
        Set<Map.Entry<String, Boolean>> entries = collectionMap.entrySet();
        for (Map.Entry<String, Boolean> entry : entries) {
            String key = entry.getKey();          //  获取key
            // Values must be non-null, because unboxing a null Boolean to boolean throws
            // NullPointerException.
            boolean value = entry.getValue();     //  获取value
            if (value) { //如果 value 为 true,才进行初始化
                // A null from InitialFactory leaves that key out of the map, so the platform
                // receives no later calls.
                BasePlatformInitial platformInitial = InitialFactory.create(context, key);
                if (platformInitial != null) {
                    mInitialMap.put(key, platformInitial);
                }
            }
        }
        //预初始化.
        preInitAllAdPlatform();
    }

    /**
     * 初始化
     */
    public void init(TrackConfig config) {
        //初始化
        initAllAdPlatform(config);
        //已经初始化
        isPlatformInit = true;
    }

    /**
     * 预初始化所有打开开关的广告平台.
     */
    private void preInitAllAdPlatform() {
        // Runs only after the map is filled, so every stored platform gets preInit before any of
        // them gets init.
        Set<Map.Entry<String, BasePlatformInitial>> entries = mInitialMap.entrySet();
        for (Map.Entry<String, BasePlatformInitial> entry : entries) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.preInit();
            }
        }
    }

    /**
     * 初始化所有打开开关的广告平台..
     */
    private void initAllAdPlatform(TrackConfig config) {
        // Every platform gets the same TrackConfig object, and setConfig is called before init on
        // each one.
        Set<Map.Entry<String, BasePlatformInitial>> entries = mInitialMap.entrySet();
        for (Map.Entry<String, BasePlatformInitial> entry : entries) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.setConfig(config);
                initial.init();
            }
        }
    }

    /*---- 如下为执行统计事件 ----*/

    /**
     * 执行统计事件
     *
     * @param eventId 事件ID
     * @param desc    事件描述
     */
    public void track(String eventId, String desc) {
        // The event is passed unchanged to every stored platform; the null check skips null
        // values, though preInit itself never stores null.
        Set<Map.Entry<String, BasePlatformInitial>> entries = mInitialMap.entrySet();
        for (Map.Entry<String, BasePlatformInitial> entry : entries) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.track(eventId, desc);
            }
        }
    }

    /**
     * 执行统计事件
     */
    public void track(String eventId, String desc, String key, Object value) {
        Set<Map.Entry<String, BasePlatformInitial>> entries = mInitialMap.entrySet();
        for (Map.Entry<String, BasePlatformInitial> entry : entries) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.track(eventId, desc, key, value);
            }
        }
    }

    /**
     * 执行统计事件
     */
    public void track(String eventId, String desc, Map<String, Object> values) {
        Set<Map.Entry<String, BasePlatformInitial>> entries = mInitialMap.entrySet();
        for (Map.Entry<String, BasePlatformInitial> entry : entries) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.track(eventId, desc, values);
            }
        }
    }

    /**
     * 执行 PageStart
     */
    public void pageStart(String pageId) {
        // Page calls use the same loop; with no platforms loaded, nothing happens.
        Set<Map.Entry<String, BasePlatformInitial>> entries = mInitialMap.entrySet();
        for (Map.Entry<String, BasePlatformInitial> entry : entries) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.pageStart(pageId);
            }
        }
    }

    /**
     * 执行 PageEnd
     */
    public void pageEnd(String pageId) {
        Set<Map.Entry<String, BasePlatformInitial>> entries = mInitialMap.entrySet();
        for (Map.Entry<String, BasePlatformInitial> entry : entries) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.pageEnd(pageId);
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made through it change which platforms
     * receive calls.
     */
    public Map<String, BasePlatformInitial> getInitialMap() {
        return mInitialMap;
    }
}
