/*
 * Lets callers read code, message, payload, success and nullable error uniformly.
 */
package com.dalletia.network.mvvm.net

/**
 * 网络请求结果的统一外壳
 */
interface IBaseResponse<T> {

    fun code(): Int

    fun msg(): String

    fun data(): T

    fun isSuccess(): Boolean

    fun exception(): Throwable?
}
