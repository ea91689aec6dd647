/*
 * Wraps one of the request error codes and turns it into a localized message from the string
 * resources. A source-only IntDef annotation lets lint restrict ints to the six codes.
 */
package com.dalletia.base.view.net

import android.support.annotation.IntDef
import com.dalletia.base.view.R
import com.dalletia.network.mvvm.utils.BuildConfigProvider

class ErrorCode(private val code: Int) {

    companion object {
        const val UNKNOWN = 2000

        /**
         * 解析数据失败
         */
        const val PARSE_ERROR = 2001

        /**
         * 网络问题
         */
        const val NETWORK_ERROR = 2002

        /**
         * 协议出错
         */
        const val HTTP_ERROR = 2003

        /**
         * 证书出错
         */
        const val SSL_ERROR = 2004

        /**
         * 连接超时
         */
        const val TIMEOUT_ERROR = 2005
    }

    /**
     * Looked up again on every read through BuildConfigProvider.sContent; codes outside the list,
     * such as 404, get the unknown-error text, and a null context yields the hard-coded fallback.
     */
    val value: String
        get() = (BuildConfigProvider.sContent?.resources?.getString(when (code) {
            UNKNOWN -> {
                R.string.REQUEST_UNKNOWN_ERROR
            }
            PARSE_ERROR -> {
                R.string.REQUEST_PARSE_ERROR
            }
            NETWORK_ERROR -> {
                R.string.REQUEST_NETWORK_ERROR
            }
            HTTP_ERROR -> {
                R.string.REQUEST_HTTP_ERROR
            }
            SSL_ERROR -> {
                R.string.REQUEST_SSL_ERROR
            }
            TIMEOUT_ERROR -> {
                R.string.REQUEST_TIMEOUT_ERROR
            }
            else -> {
                R.string.REQUEST_UNKNOWN_ERROR
            }
        }) ?: "未知错误")

    /**
     * Returns the raw code unchanged, even when value fell back to the unknown message.
     */
    val key: Int
        get() = code

    @Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * With SOURCE retention the check runs only at compile and lint time, and nothing survives
     * into the bytecode.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        UNKNOWN, PARSE_ERROR,
        NETWORK_ERROR, HTTP_ERROR, SSL_ERROR, TIMEOUT_ERROR
    )
    annotation class Code
}
