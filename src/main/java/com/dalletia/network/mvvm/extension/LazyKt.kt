/*
 * Saves an OkHttp response body to a file and reports the outcome. saveAndReturnResult copies the
 * body on the IO dispatcher into a temp file beside the target, renames it, and packs the path,
 * any caught exception and a success flag into a ResultBack; both wrappers run it, in the caller's
 * coroutine or a given scope, and pass those values to a callback.
 */
package com.dalletia.network.mvvm.extension

import com.dalletia.network.mvvm.utils.CloseableUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * 保存文件 需要在协程中调用
 *
 * @param filePath 指定路径
 * @param block  返回 文件保存路径 异常  是否成功
 */
suspend fun ResponseBody.save(
    filePath: String,
    block: (saveFilePath: String?, exception: Exception?, done: Boolean) -> Unit
) {
    // Suspends until saving ends, then calls block in the caller's coroutine context.
    val resultBack = saveAndReturnResult(filePath)
    block(resultBack.savePath, resultBack.e, resultBack.done)
}

/**
 * 保存文件，且自设置的CoroutineScope中开启
 *
 * @param filePath 指定路径
 * @param uiScope 指定生命周期
 * @param block  返回 文件保存路径 异常  是否成功
 */
fun ResponseBody.saveByUiScope(
    uiScope: CoroutineScope,
    filePath: String,
    block: (saveFilePath: String?, exception: Exception?, done: Boolean) -> Unit
) {
    // The save and the callback run in uiScope, on that scope's dispatcher.
    uiScope.launch {
        val resultBack = saveAndReturnResult(filePath)
        block(resultBack.savePath, resultBack.e, resultBack.done)
    }
}

/**
 * 保存文件，缓存到本地
 *
 * @param filePath 指定路径
 */
suspend fun ResponseBody.saveAndReturnResult(
    filePath: String
): ResultBack {
    var e: Exception? = null
    val target = File(filePath)
    // Bytes go to "<path>.temp" first so the target appears only after a full copy.
    val temp = File("$filePath.temp")
    var back: String?
    @Suppress("BlockingMethodInNonBlockingContext")
    var bos: BufferedOutputStream? = null
    try {
        back = withContext(Dispatchers.IO) {
            // an already saved file is reused as is
            if (target.exists()) {
                return@withContext filePath
            }
            if (temp.exists()) {
                temp.delete()
            }
            // The parent is the text before the last "/", e.g. "/a/b/f.zip" gives "/a/b"; a path
            // with no "/" throws here and is caught below.
            val dir = File(filePath.run {
                substring(0, lastIndexOf("/"))
            })
            if (!dir.exists()) dir.mkdirs()
            if (!temp.exists()) temp.createNewFile()

            val bis = byteStream()
            bos = BufferedOutputStream(FileOutputStream(temp))
            BufferedInputStream(bis).use {
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var read: Int = it.read(buffer)
                while (read != -1) {
                    bos?.write(buffer, 0, read)
                    read = it.read(buffer)
                }
            }
            temp.renameTo(target)
            return@withContext filePath
        }
    } catch (ex: Exception) {
        // A failure removes the partial temp file and leaves a null path.
        e = ex
        if (temp.exists()) {
            temp.delete()
        }
        back = null
    } finally {
        //关流
        CloseableUtils.close(bos)
    }
    // done is true whenever a path came back, including when an existing target was reused.
    return ResultBack(back, e, back != null)
}
