/*
 * Writes downloaded bytes to a file through RandomAccessFile. createDownloadFile must run first to
 * open the file, write then adds bytes at the current position, and close releases it.
 * canRandomAccess, set by the caller before createDownloadFile, chooses between starting an empty
 * file and resuming at the file's current end.
 */
package com.dalletia.app.updater.utils.download

import android.util.Log
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

internal class DownloadFileHelper {
    private var randomAccessFile: RandomAccessFile? = null
    var canRandomAccess = false

    /**
     * Creates the download file anew, or opens it for appending when random access is allowed.
     *
     * @throws IOException Will throw IOException if the file cannot be opened
     */
    @Throws(IOException::class)
    fun createDownloadFile(tempFile: File) {
        // Without resume support, an existing file is deleted and recreated so the download starts
        // from byte zero; createNewFile failures are only printed.
        if (!canRandomAccess) {
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            } else {
                if (tempFile.delete()) {
                    try {
                        tempFile.createNewFile()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        // RandomAccessFile creates the file if it is missing; "rwd" mode writes content updates
        // synchronously to storage.
        randomAccessFile = RandomAccessFile(tempFile, "rwd")
        if (canRandomAccess) {
            if (tempFile.exists()) {
                val filesize = tempFile.length()
                // Seeking to the length resumes after the bytes already on disk; with 4096 bytes
                // present, the next write lands at offset 4096.
                randomAccessFile?.seek(filesize)
            }
        }
    }

    @Throws(IOException::class)
    fun write(bytes: ByteArray, len: Int) {
        // Before createDownloadFile or after close the field is null, so this call does nothing.
        randomAccessFile?.write(bytes, 0, len)
    }

    fun close() {
        try {
            if (randomAccessFile != null) {
                randomAccessFile!!.close()
            }
        } catch (e: IOException) {
            Log.i("DownloadHelper", "Error in download - $e")
        }
        // Cleared even when close fails, so any later write does nothing.
        randomAccessFile = null
    }
}
