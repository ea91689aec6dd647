/*
 * Singleton factory that returns a new SingleLiveEvent carrying CharSequence text on each call.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.event.SingleLiveEvent

internal object AbsViewModelUIChangeShowDialog : () -> SingleLiveEvent<CharSequence> {
    override fun invoke(): SingleLiveEvent<CharSequence> =
        SingleLiveEvent()
}
