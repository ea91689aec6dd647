package com.dalletia.app.track;

import android.app.Application;
import android.content.Context;

import com.dalletia.app.track.entity.TrackConfig;

import java.util.Map;

/**
 * 第三方 SDK 事件统计封装类
 */
public class XCSUEvent {

    private static XCSUEvent instance;

    private XCSUEvent() {

    }

    public static XCSUEvent getInstance() {
        if (instance == null) {
            synchronized (XCSUEvent.class) {
                if (instance == null) {
                    instance = new XCSUEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 当前 Application 上下文
     */
    private Context sContext;

    /**
     * 是否已经预初始化
     */
    private boolean isPreInit;


    /**
     * 执行预初始化
     *
     * @param application Application
     */
    public void preInit(Application application) {
        // A second call is ignored, even with a different Application.
        if (isPreInit) {
            return;
        }
        sContext = application;
        doPreInit(application);
        // The flag is set only after doPreInit returns. If that throws, a later call retries.
        isPreInit = true;
    }

    /**
     * 是否已经初始化
     */
    private boolean isInit;

    /**
     * 执行初始化
     *
     * @param config TrackConfig
     */
    public void init(TrackConfig config) {
        // init requires preInit to have run first, otherwise it throws.
        if (!isPreInit) {
            throw new RuntimeException("请先在自定义 Application 的 onCreate 中预初始化");
        }
        // Repeat calls are ignored, so any later config is dropped.
        if (isInit) {
            return;
        }
        doInit(config);
        isInit = true;
    }

    /**
     * 预初始化操作
     *
     * @param context 上下文
     */
    private void doPreInit(Context context) {
        SDKInitial.instance().preInit(context);
    }

    /**
     * 初始化操作
     *
     * @param config TrackConfig
     */
    private void doInit(TrackConfig config) {
        SDKInitial.instance().init(config);
    }

    /*---- 如下为执行统计事件 ----*/

    /**
     * 执行统计事件
     *
     * @param eventId 事件ID
     * @param desc    事件描述
     */
    public void track(String eventId, String desc) {
        // Not gated on init. Between preInit and init, events reach platforms that have not yet
        // received a config.
        SDKInitial.instance().track(eventId, desc);
    }

    /**
     * 执行统计事件
     *
     * @param eventId 事件ID
     * @param desc    事件描述
     * @param key     参数Key
     * @param value   参数Value
     */
    public void track(String eventId, String desc, String key, Object value) {
        SDKInitial.instance().track(eventId, desc, key, value);
    }

    /**
     * 执行统计事件
     *
     * @param eventId 事件ID
     * @param desc    事件描述
     * @param values  参数Map
     */
    public void track(String eventId, String desc, Map<String, Object> values) {
        SDKInitial.instance().track(eventId, desc, values);
    }

    /**
     * 执行 PageStart
     */
    public void pageStart(String pageId) {
        SDKInitial.instance().pageStart(pageId);
    }

    /**
     * 执行 PageEnd
     */
    public void pageEnd(String pageId) {
        SDKInitial.instance().pageEnd(pageId);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        // Null until preInit has run.
        return sContext;
    }
}
