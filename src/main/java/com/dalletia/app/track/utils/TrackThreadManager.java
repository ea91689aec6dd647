/*
 * A lazily created, process-wide singleton that sends each Runnable either to a fixed worker pool
 * or to the main looper, depending on which thread calls it.
 */
package com.dalletia.app.track.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TrackThreadManager {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The pool size is the CPU count minus one, clamped to 2..4. For example, 8 cores give
     * min(7,4)=4 and 2 cores give max(2,1)=2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    // 工作线程（线程池）
    private final Executor mWorkThreadExecutor;
    // 主线程Handler
    private final Handler mMainThreadHandler;
    // 单例
    private static volatile TrackThreadManager sInstance = null;

    public static TrackThreadManager getInstance() {
        // This is double-checked locking. Because the field is volatile, other threads see the
        // instance only after its construction has finished.
        if (sInstance == null) {
            synchronized (TrackThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new TrackThreadManager();
                }
            }
        }
        return sInstance;
    }

    private TrackThreadManager() {
        mWorkThreadExecutor = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public void runOnWorkThread(Runnable r) {
        // Only callers on the main thread are handed to the pool. A caller already off the main
        // thread runs r synchronously on its own thread.
        if (isInMainThread()) {
            mWorkThreadExecutor.execute(r);
        } else {
            r.run();
        }
    }

    public void runOnUIThread(Runnable r) {
        // A caller off the main thread posts r and returns at once. On the main thread, r runs
        // inline before this method returns.
        if (!isInMainThread()) {
            mMainThreadHandler.post(r);
        } else {
            r.run();
        }
    }

    public boolean isInMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
