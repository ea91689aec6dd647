package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * viewModelScope协程运行网络请求结果回掉处理
 * @param block CoroutineScope.() -> T 真正工作的外部请求的挂起函数块
 *
 */
internal suspend fun <T> absViewModelLaunchFilterResultBody(block: suspend (CoroutineScope.() -> T)):T = withContext(Dispatchers.IO) { block() }
