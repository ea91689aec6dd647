/*
 * Acts as the single fan-out point for download state. It implements DownloadStateListener itself,
 * so the download side reports to this one object, and each event is forwarded through dispatch to
 * the listeners held by the WeakReferenceManager base. It also records whether a download is
 * running: progress sets that flag and finish clears it. The two network-state callbacks merge the
 * listeners' answers into a single stop decision.
 */
package com.dalletia.app.updater.service;

import android.arch.lifecycle.Observer;
import com.dalletia.app.updater.base.WeakReferenceManager;

/**
 * <pre>
 *     desc   : 下载状态分发
 * </pre>
 */
public class DownloadManager extends WeakReferenceManager<DownloadStateListener> implements DownloadStateListener {
    /**
     * These accumulators gather listener answers during one dispatch and are reset before each
     * network-state method returns.
     */
    private boolean isWeakNetworkStopSelf;
    private boolean isNoNetworkStopSelf;

    private static DownloadManager instance;
    // 是否下载中
    private boolean isDownloading;

    /**
     * Double-checked creation, so only the first call takes the lock.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onFinish(String path, int successNum, int failedNum) {
        // The flag is cleared before the listeners run, so a listener that calls isDownloading
        // already sees false.
        updateDownloadState(false);
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                listener.onFinish(path, successNum, failedNum);
            }
        });
    }

    @Override
    public void onDownloading(long downloadSize, long totalSize) {
        // The flag is set before the event goes out, so listeners see true during progress.
        updateDownloadState(true);
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                listener.onDownloading(downloadSize, totalSize);
            }
        });
    }

    @Override
    public void onDownloadSpeed(long speed) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                listener.onDownloadSpeed(speed);
            }
        });
    }

    @Override
    public boolean onDownloadWeakNetworkState(int downloadWeakNetworkCount) {
        // The answers are combined with OR, and once one listener returns true the result stays
        // true. For example, answers of false, true and false give true. The value is read after
        // dispatch returns, so only answers delivered by then count.
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                boolean isStopSelf = listener.onDownloadWeakNetworkState(downloadWeakNetworkCount);
                if (!isWeakNetworkStopSelf) {
                    isWeakNetworkStopSelf = isStopSelf;
                }
            }
        });
        boolean isStopSelf = isWeakNetworkStopSelf;
        // Clearing the flag lets the next weak-network event start again from false.
        isWeakNetworkStopSelf = false;
        return isStopSelf;
    }

    @Override
    public boolean onDownloadNoNetworkState(int downloadNoNetworkCount) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                boolean isStopSelf = listener.onDownloadNoNetworkState(downloadNoNetworkCount);
                if (!isNoNetworkStopSelf) {
                    isNoNetworkStopSelf = isStopSelf;
                }
            }
        });
        boolean isStopSelf = isNoNetworkStopSelf;
        // Same reset as the weak-network case, so each call's answer is independent.
        isNoNetworkStopSelf = false;
        return isStopSelf;
    }

    /**
     * This amounts to setting the flag to downloadState; a write happens only when the value
     * changes.
     */
    private void updateDownloadState(boolean downloadState) {
        if (isDownloading && !downloadState) {
            isDownloading = false;
        } else if (!isDownloading && downloadState) {
            isDownloading = true;
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
