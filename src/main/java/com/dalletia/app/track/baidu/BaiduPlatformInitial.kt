/*
 * Adapts the Baidu statistics SDK (StatService) to the shared tracking base class. Pre-init turns
 * data authorization off; init later runs on a worker thread to apply the debug flag and optional
 * oaid, authorize the SDK and start auto tracing. Event and page calls reach StatService only
 * after the base class has checked the enable switch and the init flag.
 */
package com.dalletia.app.track.baidu

import android.content.Context

import com.dalletia.app.track.TrackConstantsConfig
import com.dalletia.app.track.base.BasePlatformInitial
import com.dalletia.app.track.base.Platform
import com.dalletia.app.track.utils.TrackThreadManager
import com.baidu.mobstat.StatService

/**
 *  desc   : 百度统计 SDK 初始化相关
 */
class BaiduPlatformInitial(context: Context) : BasePlatformInitial(context) {

    override fun onPreInit() {
        // Authorization stays off here, so the SDK does not collect until initBaiduConfigure sets
        // it to true after consent.
        StatService.setAuthorizedState(context, false)
    }

    override fun onInit() {
        // isInit only turns true later, when checkInitSuccess posts to the UI thread, so track
        // calls made before then are dropped.
        TrackThreadManager.getInstance().runOnWorkThread {
            checkInitSuccess { initBaiduConfigure() }
        }
    }

    fun initBaiduConfigure() {
        StatService.setDebugOn(TrackConstantsConfig.BAIDU_DEBUG)
        // With no config or no oaid, setOaid is skipped and setup continues.
        config?.let {
            //设置oaid
            it.oaid?.let { oaid -> StatService.setOaid(context, oaid) }
        }
        //初始化sdk
        StatService.setAuthorizedState(context, true)
        // Auto tracing starts only after authorization is switched on.
        StatService.autoTrace(context)
    }

    override val platformType: String
        get() = Platform.PLATFORM_BAIDU

    override fun enable(): Boolean {
        return TrackConstantsConfig.ENABLE_BAIDU
    }

    /**
     * Tracking uses the same ENABLE_BAIDU switch, so turning the platform on also turns its event
     * tracking on.
     */
    override fun enableTrack(): Boolean {
        return enable()
    }

    override fun onTrack(eventId: String, label: String?) {
        // A null label is sent as an empty string.
        StatService.onEvent(context, eventId, label ?: "")
    }

    override fun onTrack(eventId: String, label: String?, attributes: Map<String, Any>) {
        // Each value is turned into a string through toString, e.g. {count=3} becomes {count="3"};
        // the event count passed is always 1.
        val attributeValues = attributes.mapValues { it.value.toString() }
        StatService.onEvent(context, eventId, label ?: "", 1, attributeValues)
    }

    override fun onPageStart(pageName: String) {
        StatService.onPageStart(context, pageName)
    }

    override fun onPageEnd(pageName: String) {
        StatService.onPageEnd(context, pageName)
    }

}
