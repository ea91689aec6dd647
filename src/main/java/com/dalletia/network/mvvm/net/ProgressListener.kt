/*
 * Reports bytes so far against contentLength; done marks completion.
 */
package com.dalletia.network.mvvm.net

/**
 * 上传/下载进度
 */
interface ProgressListener {

    fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean)
}
