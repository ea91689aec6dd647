/*
 * Holds one save outcome: the path or null, the caught exception, and a success flag.
 */
package com.dalletia.network.mvvm.extension

class ResultBack(
    val savePath: String?,
    val e: Exception?,
    val done: Boolean
)
