/*
 * Exposes a static application Context and package name, filled when the system calls this
 * provider's onCreate or, failing that, read lazily by reflection on the framework's
 * ActivityThread class. getBuildConfigValue uses the package name to load the app's BuildConfig
 * class and read one static boolean flag. The provider's data methods serve no content.
 */
package com.dalletia.network.mvvm.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class BuildConfigProvider : ContentProvider() {
    companion object {
        /**
         * If nothing has been set, asks ActivityThread for the current Application and caches its
         * application context; a failed lookup stays null and is tried again on the next read.
         */
        var sContent: Context? = null
            get() {
                if (field == null) {
                    field = try {
                        val objectActivityThread =
                            Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread").invoke(null)
                        val objectApplication =
                            Class.forName("android.app.ActivityThread").getDeclaredMethod("getApplication").invoke(objectActivityThread)
                        if (objectApplication != null) (objectApplication as Application).applicationContext else null
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        var packageName: String? = null
            get() {
                // ActivityThread.currentPackageName is preferred; the context's package name is
                // used only when that call throws, and a null result is retried on the next read.
                if (field == null) {
                    field = try {
                        Class.forName("android.app.ActivityThread").getDeclaredMethod("currentPackageName").invoke(null) as String?
                    } catch (e: Exception) {
                        if (sContent != null) sContent!!.packageName else null
                    }
                }
                return field
            }

        /**
         * 获取BuildConfig参数
         */
        @JvmStatic
        fun getBuildConfigValue(fieldName: String): Boolean {
            // Any failure, such as a missing class or field or a non-Boolean value, is swallowed
            // and reported as false.
            var result = false
            try {
                val clazz = Class.forName("$packageName.BuildConfig")
                val field = clazz.getField(fieldName)
                // Indexing with null reads the field statically, so an instance field throws here
                // and also yields false.
                result = field[null] as Boolean
            } catch (ignored: Exception) {
            }
            return result
        }
    }

    /**
     * Once set here, both properties skip their reflective fallbacks.
     */
    override fun onCreate(): Boolean {
        sContent = context
        packageName = sContent?.packageName
        return false
    }

    /**
     * Queries and types return null, and inserts, deletes and updates report no result.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?):
            Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
