/*
 * Lazily created singleton holding a fixed worker pool and a main-looper Handler; PushHelper uses
 * it to move setup off the main thread and to bring callbacks back to it.
 */
package com.dalletia.app.push;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 推送应用线程管理类
 */
public class PushThreadManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool size is CPU count minus one, held between 2 and 4: 1 or 2 CPUs give 2, 4 CPUs give 3,
     * and 8 CPUs give 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private final Executor mWorkThreadExecutor;
    private final Handler mMainThreadHandler;

    private static volatile PushThreadManager sInstance;

    private PushThreadManager() {
        mWorkThreadExecutor = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static PushThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (PushThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new PushThreadManager();
                }
            }
        }
        return sInstance;
    }

    public void runOnWorkThread(Runnable runnable) {
        // Only main-thread calls are queued on the pool; calls already off the main thread run
        // inline and block the caller.
        if (isInMainThread()) {
            mWorkThreadExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public void runOnUIThread(Runnable runnable) {
        if (isInMainThread()) {
            runnable.run();
        } else {
            mMainThreadHandler.post(runnable);
        }
    }

    public boolean isInMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
