package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.extension.save
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

/**
 * viewModelScope 下载请求协程运行覆盖
 * @param block CoroutineScope.() -> ResponseBody 真正工作的外部请求的挂起函数块
 * @param filePath String 下载文件保存路径
 * @param result Function3<String?, Exception?, Boolean, Unit> 网络请求结果回掉处理函数闭包
 *
 */
internal suspend fun CoroutineScope.absViewModelDownload(
    model: AbsViewModel,
    preload: (() -> Unit)?,
    block: suspend CoroutineScope.() -> ResponseBody,
    filePath: String,
    result: (String?, Exception?, Boolean) -> Unit
) {
    preload?.invoke()
    try {
        val body = block()
        body.save(filePath) { it, exception, success ->
            result(it, exception, success)
            // The result callback always runs before the dialog is dismissed.
            model.dismissDialog()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Exceptions thrown by block or save report a null path and false.
        result(null, e, false)
        model.dismissDialog()
    }
}
