/*
 * Defines the platform identifier strings and a mutable map from identifier to enabled flag. The
 * map is filled once, when the object is first initialized, from TrackConstantsConfig.
 */
package com.dalletia.app.track.base

import com.dalletia.app.track.TrackConstantsConfig

/**
 *  desc   : 开发者统一配置第三方平台SDK开关
 */
object Platform {

    /**友盟统计SDK平台标识*/
    const val PLATFORM_UMENG = "umeng"

    /**百度统计SDK平台标识*/
    const val PLATFORM_BAIDU = "baidu"

    /**
     * 配置第三方平台SDK开关
     */
    @JvmStatic
    val platformPathMap: MutableMap<String, Boolean> = HashMap()

    /**
     * Umeng counts as enabled if either its statistics or custom-event flag is on; with the
     * current values, true || false gives true.
     */
    init {
        //友盟统计sdk
        platformPathMap[PLATFORM_UMENG] =
            TrackConstantsConfig.ENABLE_UMENG || TrackConstantsConfig.ENABLE_UMENG_TRACK
        //百度统计sdk
        platformPathMap[PLATFORM_BAIDU] = TrackConstantsConfig.ENABLE_BAIDU
    }
}
