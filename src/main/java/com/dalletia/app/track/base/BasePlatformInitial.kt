/*
 * Template shared by the analytics platforms. preInit and init first check enable() and then call
 * the subclass hooks, recording the result in isPreInit and isInit. Every track overload funnels
 * into one of two guarded methods. Those methods and the page calls return silently unless
 * enableTrack() and checkInit() both pass, then log and delegate to onTrack, onPageStart or
 * onPageEnd. The expected order is preInit before consent and init after; anything tracked before
 * isInit is true is lost.
 */
package com.dalletia.app.track.base

import android.content.Context

import com.dalletia.app.track.entity.TrackConfig
import com.dalletia.app.track.utils.TrackLogUtils
import com.dalletia.app.track.utils.TrackThreadManager

/**
 *  desc   : 基础第三方埋点 SDK 初始化和使用
 */
abstract class BasePlatformInitial(val context: Context) : IPlatformInitial {

    /**
     * Optional settings a subclass may read during init, such as the oaid.
     */
    var config: TrackConfig? = null

    /**
     * 记录SDK预初始化成功标记
     */
    protected var isPreInit = false

    /**
     * 记录SDK初始化成功标记
     */
    protected var isInit = false

    /**
     * Returns at once after a successful run; a failed hook leaves isPreInit false, so a later
     * call retries.
     */
    override fun preInit() {
        if (isPreInit) return
        if (!enable()) {
            showInitFailedLog(" 平台统计SDK未开启，预初始化失败")
            return
        }
        try {
            onPreInit()
            isPreInit = true
            if (isPrintInitSuccessMsg()) {
                showInitSuccessLog(" 平台统计SDK预初始化成功")
            }
        } catch (e: Exception) {
            isPreInit = false
            showInitFailedLog(" 平台统计SDK预初始化失败")
        }

    }

    /**
     * isInit is never set to true here; in the shown subclass that happens through
     * checkInitSuccess. The catch covers only exceptions thrown synchronously by onInit.
     */
    override fun init() {
        if (checkInit()) return
        if (!enable()) {
            showInitFailedLog(" 平台统计SDK未开启，初始化失败")
            return
        }
        try {
            onInit()
        } catch (e: Exception) {
            isInit = false
            showInitFailedLog(" 平台统计SDK初始化失败")
        }
    }

    /**
     * Runs block on the calling thread, then posts the isInit update and log to the UI thread, so
     * the flag is written there whether the block succeeds or throws.
     */
    open fun checkInitSuccess(block: () -> Unit) {
        try {
            block.invoke()
            TrackThreadManager.getInstance().runOnUIThread {
                isInit = true
                if (isPrintInitSuccessMsg()) {
                    showInitSuccessLog(" 平台统计SDK初始化成功")
                }
            }
        } catch (e: Exception) {
            TrackThreadManager.getInstance().runOnUIThread {
                isInit = false
                showInitFailedLog(" 平台统计SDK初始化失败")
            }
        }
    }

    /**
     * Subclasses override this to silence success messages.
     */
    protected open fun isPrintInitSuccessMsg(): Boolean {
        return true
    }

    /**
     * All three log helpers log at error level with the platform id prefixed, e.g. "baidu
     * 平台统计SDK初始化成功".
     */
    protected open fun showInitSuccessLog(msg: String) {
        TrackLogUtils.e("$platformType$msg")
    }

    protected open fun showInitFailedLog(msg: String) {
        TrackLogUtils.e("$platformType$msg")
    }

    protected open fun showTrackLog(msg: String) {
        TrackLogUtils.e("$platformType$msg")
    }

    override fun checkInit(): Boolean {
        return isInit
    }

    /**
     * sdk 预初始化，某些平台需要在同意隐私协议之前做一些初始化。
     */
    abstract fun onPreInit()

    /**
     * sdk 初始化
     */
    abstract fun onInit()

    override fun track(eventId: String) {
        // Passes an empty label, not null.
        track(eventId, "")
    }

    override fun track(eventId: String, label: String?) {
        // The enable switch is checked before the init flag; both failures return without logging.
        if (!enableTrack()) return
        if (!checkInit()) return
        showTrackLog("埋点事件参数 eventId=$eventId & label=$label")
        onTrack(eventId, label)
    }

    override fun track(eventId: String, key: String, value: Any) {
        track(eventId, null, key, value)
    }

    override fun track(eventId: String, label: String?, key: String, value: Any) {
        // A single pair is wrapped in a one-entry map, e.g. key "k" with value 1 becomes {k=1},
        // then takes the map path.
        track(eventId, label, hashMapOf(key to value))
    }

    override fun track(eventId: String, attributes: Map<String, Any>) {
        track(eventId, null, attributes)
    }

    /**
     * The attributes map is passed to onTrack as given.
     */
    override fun track(eventId: String, label: String?, attributes: Map<String, Any>) {
        if (!enableTrack()) return
        if (!checkInit()) return
        showTrackLog("埋点事件参数 eventId=$eventId & label=$label & attributes=$attributes")
        onTrack(eventId, label, attributes)
    }

    /**
     * sdk 页面启动时机
     */
    abstract fun onPageStart(pageName: String)

    /**
     * sdk 页面结束时机
     */
    abstract fun onPageEnd(pageName: String)

    /**
     * sdk 记录事件
     * @param eventId
     * @param label
     */
    abstract fun onTrack(eventId: String, label: String?)

    /**
     * sdk 记录事件
     * @param eventId
     * @param label
     * @param attributes
     */
    abstract fun onTrack(
        eventId: String, label: String?, attributes: Map<String, Any>
    )

    /**
     * Page calls use the same guards as events, so calls made before init are dropped.
     */
    override fun pageStart(pageName: String) {
        if (!enableTrack()) return
        if (!checkInit()) return
        showTrackLog(" pageStart pageName=$pageName")
        onPageStart(pageName)
    }

    override fun pageEnd(pageName: String) {
        if (!enableTrack()) return
        if (!checkInit()) return
        showTrackLog(" pageEnd pageName=$pageName")
        onPageEnd(pageName)
    }
}
