package com.dalletia.app.track

/**
 *  desc   : 埋点SDK配置
 */
object TrackConstantsConfig {
    /**是否打开/关闭  友盟统计SDK  */
    val ENABLE_UMENG = true

    /**是否打开/关闭  百度统计SDK  */
    val ENABLE_BAIDU = true

    /**是否打开/关闭 友盟自定义事件埋点 */
    val ENABLE_UMENG_TRACK = false

    /**友盟debug日志开关*/
    val UMENG_DEBUG = true

    /**百度debug日志开关*/
    val BAIDU_DEBUG = false
}
