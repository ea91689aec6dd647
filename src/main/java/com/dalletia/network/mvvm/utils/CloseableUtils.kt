/*
 * Only IOException is caught and printed; any other exception thrown by close still propagates.
 */
package com.dalletia.network.mvvm.utils

import java.io.Closeable
import java.io.IOException

/**
 * 关流，忽略空值和关闭时的异常
 */
object CloseableUtils {

    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
