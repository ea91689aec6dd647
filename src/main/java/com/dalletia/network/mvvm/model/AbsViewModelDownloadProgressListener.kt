package com.dalletia.network.mvvm.model

import android.util.Log

import com.dalletia.network.mvvm.net.ProgressListener

/**
 * 进度
 */
internal class AbsViewModelDownloadProgressListener(private val model: AbsViewModel) :
    ProgressListener {
    override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {
        Log.d(
            "download",
            "progress: " + "文件大小---->" + contentLength + ":-D " + "已下载进度-->" + currentBytes + "}"
        )
        // Integer percent, e.g. 512 of 2048 bytes gives 25; 0 while the length is empty or unknown.
        val percent = String.format("%d", if (contentLength > 0) currentBytes * 100 / contentLength else 0)
        // Every progress tick replaces the dialog text.
        model.showDialog("下载中$percent/100")
    }
}
