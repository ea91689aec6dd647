package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

/**
 * viewModelScope协程运行覆盖
 * @param block CoroutineScope.() -> Any? 真正工作的外部请求的挂起函数块
 *
 */
internal suspend fun <T> CoroutineScope.absViewModelLaunchAsyncCall(block: suspend (CoroutineScope.() -> T)):T {
     // Runs block in the caller's scope and context, without switching dispatcher.
     return block()
}
