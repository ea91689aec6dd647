package com.dalletia.network.mvvm.model

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalletia.network.mvvm.net.ProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbsViewModel : ViewModel() {

    abstract fun showDialog(msg: CharSequence?)
    abstract fun dismissDialog()
    abstract fun toastFailure(throwable: Throwable, msg: String? = null)

    fun launchUI(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch { block() }

    fun launchThread(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(Dispatchers.IO) { block() }

    fun <T> launchResult(
        block: suspend CoroutineScope.() -> T,
        success: (T) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit = {},
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDefaultError: Boolean? = true
    ) {
        // Callbacks run on viewModelScope's dispatcher, while block alone is switched to the IO
        // dispatcher.
        launchUI {
            handleException(
                { withContext(Dispatchers.IO) { block() } },
                { success(it) },
                {
                    // A null flag counts as false, and the default toast appears before the
                    // caller's error handler.
                    if (isShowDefaultError == true) toastFailure(it)
                    error(it)
                },
                {
                    // the loading dialog is closed before the caller's completion callback runs
                    dismissDialog()
                    complete()
                })
        }
    }

    suspend fun <T> handleException(
        block: suspend () -> T,
        success: suspend (T) -> Unit,
        failed: suspend (Throwable) -> Unit,
        complete: suspend () -> Unit
    ) {
        try {
            // An exception thrown by success is also passed to failed, and complete runs either
            // way.
            success(block())
        } catch (e: Throwable) {
            failed(e)
        } finally {
            complete()
        }
    }

    open suspend fun <T> request(
        call: suspend () -> T,
        loadingMsg: CharSequence?,
        isShowDialog: Boolean
    ): T {
        if (isShowDialog) showDialog(loadingMsg)
        try {
            return withContext(Dispatchers.IO) { call() }
        } finally {
            // Runs even when call throws, so the dialog shown above is always closed.
            if (isShowDialog) dismissDialog()
        }
    }

    val uploadProgressListener = object : ProgressListener {
        override fun onProgress(
            uploadedBytes: Long,
            totalBytes: Long,
            done: Boolean
        ) {
            Log.d(
                "upload",
                "progress: 文件大小---->" + totalBytes + ":-D 已上传进度-->"
                        + uploadedBytes  + "}"
            )
            // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives
            // 100 * 512 / 2048 = 25.
            val value: String = String.format("%d", 100 * uploadedBytes / totalBytes)
            showDialog("上传中" + value + "/100")
        }
    }
}
