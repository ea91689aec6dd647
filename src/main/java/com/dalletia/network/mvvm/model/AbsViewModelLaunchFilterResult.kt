package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

/**
 * viewModelScope协程运行网络请求结果拦截闭包
 * @param model AbsViewModel
 */
internal fun absViewModelLaunchFilterResult(model:AbsViewModel) : suspend CoroutineScope.(Throwable) -> Unit =  { t -> model.toastFailure(t) }
