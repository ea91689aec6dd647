package com.dalletia.app.updater.utils.storage

import java.math.BigDecimal

object NumberUtils {
    @JvmStatic
    fun getFormatSpeed(size: Double): String {
        val gSize = size / 1024
        if (gSize < 1) {
            return "0k/s"
        }
        val mSize = gSize / 1024
        if (mSize < 1) {
            return "${gSize.toInt()}k/s"
        }
        val fSize = mSize / 1024
        // Rounding mode 4 is ROUND_HALF_UP: 1572864 bytes gives 1.5, shown as "1.50m/s".
        return if (fSize < 1)
            "${BigDecimal(mSize).setScale(2, 4).toPlainString()}m/s"
        else
            "${BigDecimal(fSize).setScale(2, 4).toPlainString()}g/s"
    }
}
