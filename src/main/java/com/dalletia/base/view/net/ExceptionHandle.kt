/*
 * Classifies a throwable from a request into a ResponseThrowable that carries one of the ErrorCode
 * values, always keeping the original throwable as its cause.
 */
package com.dalletia.base.view.net

import android.net.ParseException
import org.json.JSONException
import java.net.ConnectException

object ExceptionHandle {

    /**
     * Branches are tested from top to bottom; JSON and android.net parse failures both map to
     * PARSE_ERROR, and unknown hosts share NETWORK_ERROR with refused connections.
     */
    fun handleException(e: Throwable): ResponseThrowable =
        when (e) {
            //解析错误
            is JSONException -> {
                ResponseThrowable(ErrorCode(ErrorCode.PARSE_ERROR), e)
            }
            is ParseException -> {
                ResponseThrowable(ErrorCode(ErrorCode.PARSE_ERROR), e)
            }
            //网络错误
            is ConnectException, -> {
                ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
            }
            //证书错误
            is javax.net.ssl.SSLException, -> {
                ResponseThrowable(ErrorCode(ErrorCode.SSL_ERROR), e)
            }
            //链接超时
            is java.net.SocketTimeoutException, -> {
                ResponseThrowable(ErrorCode(ErrorCode.TIMEOUT_ERROR), e)
            }
            //域名地址错误
            is java.net.UnknownHostException, -> {
                ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
            }
            else -> if (!e.message.isNullOrEmpty()) {
                e.message?.let { ResponseThrowable(ErrorCode.UNKNOWN, it, e) } ?: throw NullPointerException()
            } else {
                ResponseThrowable(ErrorCode(ErrorCode.UNKNOWN), e)
            }
        }

}
