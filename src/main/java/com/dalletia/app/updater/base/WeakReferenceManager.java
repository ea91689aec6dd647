package com.dalletia.app.updater.base;

import android.arch.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 *     desc   : 以弱引用持有监听者，并向仍存活的监听者分发事件
 * </pre>
 */
public abstract class WeakReferenceManager<T> {
    /**
     * Copy-on-write: each loop below iterates a snapshot, so removing entries during the loop does
     * not throw.
     */
    private final CopyOnWriteArrayList<WeakReference<T>> references = new CopyOnWriteArrayList<>();

    /**
     * A listener already held is not added twice.
     */
    public void registerWeakReference(T listener) {
        for (WeakReference<T> reference : references) {
            // Listeners are compared by identity, not by equals.
            if (reference.get() == listener) {
                return;
            }
        }
        references.add(new WeakReference<>(listener));
    }

    public void unRegisterWeakReference(T listener) {
        for (WeakReference<T> reference : references) {
            T t = reference.get();
            // This also drops references whose listener has been collected.
            if (t == null || t == listener) {
                references.remove(reference);
            }
        }
    }

    /**
     * Calls observer with each live listener, in registration order, before returning; collected
     * ones are dropped.
     */
    protected void dispatch(Observer<T> observer) {
        for (WeakReference<T> reference : references) {
            T t = reference.get();
            if (t == null) {
                references.remove(reference);
            } else {
                observer.onChanged(t);
            }
        }
    }
}
