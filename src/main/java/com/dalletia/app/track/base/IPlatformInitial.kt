package com.dalletia.app.track.base

/**
 *  desc   : 第三方埋点 SDK 初始化和使用
 */
interface IPlatformInitial {

    /**
     * 获取平台标识
     */
    val platformType: String

    /**
     * 是否启用该平台
     */
    fun enable(): Boolean

    /**
     * 是否启用该平台埋点
     */
    fun enableTrack(): Boolean

    /**
     * 预初始化
     * 需要在同意隐私协议之前所做的初始化动作
     */
    fun preInit()

    /**
     * 初始化
     * 同意隐私协议之后的初始化
     */
    fun init()
    /**
     * 检查平台sdk是否初始化
     */
    fun checkInit(): Boolean

    /**
     * 自定义事件统计
     * @param eventId  事件id
     */
    fun track(eventId: String)

    /**
     * 自定义事件统计
     * @param eventId  事件id
     * @param label    分组标示
     */
    fun track(eventId: String, label: String?)

    /**
     * 带参数的自定义事件
     * @param eventId    事件id
     * @param label      分组标示
     * @param key   参数key
     * @param value 参数值
     */
    fun track(eventId: String, label: String?, key: String, value: Any)

    /**
     * 带参数的自定义事件
     * @param eventId    事件id
     * @param key   参数key
     * @param value 参数值
     */
    fun track(eventId: String, key: String, value: Any)

    /**
     * 带参数的自定义事件
     * @param eventId  事件id
     * @param attributes 该事件参数
     */
    fun track(eventId: String, attributes: Map<String, Any>)

    /**
     * 带参数的自定义事件
     * @param eventId  事件id
     * @param label   分组标示
     * @param attributes 该事件参数
     */
    fun track(eventId: String, label: String?, attributes: Map<String, Any>)

    /**
     * 页面启动
     * @param pageName  页面路由
     */
    fun pageStart(pageName: String)

    /**
     * 页面结束
     * @param pageName  页面路由
     */
    fun pageEnd(pageName: String)
}
