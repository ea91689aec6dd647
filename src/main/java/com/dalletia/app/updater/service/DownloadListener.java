/*
 * Callback for one download's progress, with success or failure each reporting the file.
 */
package com.dalletia.app.updater.service;

import java.io.File;

/**
 * <pre>
 *     desc   : 业务处理监听
 * </pre>
 */
public interface DownloadListener {

    void onDownloading(long soFarBytes, long totalBytes);

    void onSuccess(File file);

    void onFailure(File file);
}
