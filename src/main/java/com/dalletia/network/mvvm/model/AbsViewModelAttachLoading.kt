/*
 * Observer that copies every Boolean it receives, null included, into otherState, so one loading
 * flag mirrors another.
 */
package com.dalletia.network.mvvm.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

/**
 * 请求开启loading和关闭loading Observer
 *
 * @property otherState MutableLiveData<Boolean>
 */
internal class AbsViewModelAttachLoading<T>(private val otherState: MutableLiveData<Boolean>) :
    Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        // Assigning value must happen on the main thread.
        otherState.value = t
    }
}
