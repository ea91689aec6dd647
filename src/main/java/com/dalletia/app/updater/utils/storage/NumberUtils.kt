/*
 * Formats a bytes-per-second rate as a short speed label, dividing by 1024 to step from k to m to
 * g.
 */
package com.dalletia.app.updater.utils.storage

import java.math.BigDecimal
import java.math.RoundingMode

object NumberUtils {
    @JvmStatic
    fun getFormatSpeed(size: Double): String {
        val kSize = size / 1024
        if (kSize < 1) {
            // Any rate under 1024, including zero or negative input, shows as "0k/s".
            return "0k/s"
        }
        val mSize = kSize / 1024
        if (mSize < 1) {
            // Kilobytes are truncated rather than rounded, so 2047 bytes shows "1k/s".
            return "${kSize.toInt()}k/s"
        }
        val gSize = mSize / 1024
        // Rounds half up: 1572864 bytes gives 1.5, shown as "1.50m/s".
        return if (gSize < 1)
            "${BigDecimal(mSize).setScale(2, RoundingMode.HALF_UP).toPlainString()}m/s"
        else
            "${BigDecimal(gSize).setScale(2, RoundingMode.HALF_UP).toPlainString()}g/s"
    }
}
