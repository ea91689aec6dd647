/*
 * Singleton factory producing a distinct CharSequence SingleLiveEvent per call, so instances are
 * never shared.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.event.SingleLiveEvent

internal object AbsViewModelUIChangeToastEvent : () -> SingleLiveEvent<CharSequence> {
    override fun invoke(): SingleLiveEvent<CharSequence> =
        SingleLiveEvent()
}
