/*
 * A LiveData that hands each set or posted value to at most one wrapped observer callback, using
 * an atomic pending flag that the first callback consumes. With isLastNotified set, observe first
 * removes every observer the same owner already has.
 */
package com.dalletia.network.mvvm.event

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.util.Log

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 用于通用事件监听
 */

open class SingleLiveEvent<T> : MutableLiveData<T> {
    /**
     * Set on every setValue/postValue and cleared by compareAndSet, so with two active observers
     * only the first one dispatched receives the value, and an observer attached later gets no
     * stale value.
     */
    private val mPending = AtomicBoolean(false)

    var isLastNotified = false

    constructor() {}
    constructor(lastNotified: Boolean) {
        this.isLastNotified = lastNotified
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        if (isLastNotified) {
            // Removes all of the owner's observers, not only earlier wrappers from this method.
            removeObservers(owner)
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        mPending.set(true)
        super.postValue(value)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    fun call() {
        // Delivered later on the main thread, and observers receive null.
        postValue(null)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
