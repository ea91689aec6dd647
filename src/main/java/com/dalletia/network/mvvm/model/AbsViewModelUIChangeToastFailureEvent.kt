/*
 * Singleton factory that builds a new CharSequence SingleLiveEvent every time it is invoked, never
 * reusing one.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.event.SingleLiveEvent

internal object AbsViewModelUIChangeToastFailureEvent : () -> SingleLiveEvent<CharSequence> {
    override fun invoke(): SingleLiveEvent<CharSequence> =
        SingleLiveEvent()
}
