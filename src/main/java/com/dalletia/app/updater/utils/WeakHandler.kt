/*
 * Handler that holds its target only through a WeakReference and forwards each message to
 * handlerMessageEx while the target is still reachable. dispose drops all pending messages and
 * callbacks and clears the reference. The looper defaults to the current thread's looper, and then
 * to the main looper.
 */
package com.dalletia.app.updater.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

abstract class WeakHandler<T : Any?>(referent: T, looper: Looper? = null, callback: Callback? = null) : Handler(looper
        ?: Looper.myLooper() ?: Looper.getMainLooper(), callback) {
    private val referent: WeakReference<T> = WeakReference(referent)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        referent.get()?.let { it -> handlerMessageEx(msg, it) }
    }

    fun dispose() {
        removeCallbacksAndMessages(null)
        referent.get()?.also { referent.clear() }
    }

    abstract fun handlerMessageEx(msg: Message, referent: T)
}
