/*
 * Sends tracking calls to the Umeng analytics SDK. onPreInit calls UMConfigure.preInit with the
 * app key and channel read from XML. onInit moves to a worker thread, where checkInitSuccess wraps
 * the full setup in initUMConfigure. Event and page calls go straight to MobclickAgent with the
 * held context. Whether the platform is active comes from TrackConstantsConfig flags, and the
 * track-only flag also makes checkInit and enableTrack return true when the main Umeng flag is
 * off.
 */
package com.dalletia.app.track.umeng

import android.content.Context
import com.dalletia.app.track.TrackConstantsConfig
import com.dalletia.app.track.base.BasePlatformInitial
import com.dalletia.app.track.utils.TrackThreadManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils

class UmengPlatformInitial(context: Context) : BasePlatformInitial(context) {

    override val platformType: String get() {
        return "umeng"
    }

    override fun onPreInit() {
        UMConfigure.preInit(context, UMUtils.getAppkeyByXML(context), UMUtils.getChannelByXML(context))
    }

    override fun onInit() {
        TrackThreadManager.getInstance().runOnWorkThread {
            checkInitSuccess {
                //初始化操作
                initUMConfigure()
            }

        }
    }

    /**
     * 初始化umeng配置
     */
    fun initUMConfigure() {
        //设置LOG开关
        UMConfigure.setLogEnabled(TrackConstantsConfig.UMENG_DEBUG)

        //初始化组件化基础库，设备类型为手机
        UMConfigure.init(
            context, UMUtils.getAppkeyByXML(context),
            UMUtils.getChannelByXML(context), UMConfigure.DEVICE_TYPE_PHONE, null
        )

        // 选用AUTO页面采集模式，SDK使用Activity生命周期函数自动采集页面访问时长和访问路径，
        // 如需自行调用页面统计接口，可以设置PageMode为MANUAL。
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //如果需要在终端设备通过命令方法来开启日志输出，可添加如下设置
        MobclickAgent.setDebugMode(TrackConstantsConfig.UMENG_DEBUG)
    }

    /**
     * The label argument is ignored, so only the event id reaches Umeng.
     */
    override fun onTrack(eventId: String, label: String?) {
        MobclickAgent.onEvent(context, eventId)
    }

    /**
     * The attribute map is passed unchanged as the event's properties, and the label is again not
     * sent.
     */
    override fun onTrack(eventId: String, label: String?, attributes: Map<String, Any>) {
        MobclickAgent.onEventObject(context, eventId, attributes)
    }

    override fun onPageStart(pageName: String) {
        //页面正常停留的页面使用
        MobclickAgent.onPageStart(pageName)
    }

    override fun onPageEnd(pageName: String) {
        //页面正常停留的页面使用
        MobclickAgent.onPageEnd(pageName)
    }

    override fun enable(): Boolean {
        return TrackConstantsConfig.ENABLE_UMENG
    }

    /**
     * 是否启用事件统计
     */
    override fun enableTrack(): Boolean {
        // Returns true when Umeng is fully enabled or only event tracking is enabled; for example,
        // ENABLE_UMENG false with ENABLE_UMENG_TRACK true still gives true.
        return enable() || TrackConstantsConfig.ENABLE_UMENG_TRACK
    }

    override fun checkInit(): Boolean {
        // The track-only flag makes this return true whatever the base check returns.
        return super.checkInit() || TrackConstantsConfig.ENABLE_UMENG_TRACK
    }

}
