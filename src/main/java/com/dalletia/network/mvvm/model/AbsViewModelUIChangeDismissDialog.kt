/*
 * Singleton factory that returns a new, separate SingleLiveEvent<Void> on every invocation.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.event.SingleLiveEvent

internal object AbsViewModelUIChangeDismissDialog : () -> SingleLiveEvent<Void> {
    override fun invoke(): SingleLiveEvent<Void> =
        SingleLiveEvent()
}
