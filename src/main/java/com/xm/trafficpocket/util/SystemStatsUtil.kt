/*
 * Reads the current display refresh rate as text and the size of the data partition through
 * StatFs, and formats byte counts with binary units.
 */
package com.xm.trafficpocket.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import java.util.Locale

/**
 * 屏幕刷新率与内部存储容量
 */
object SystemStatsUtil {

    fun getScreenRefreshRate(activity: Activity): String {
        val rate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the Activity's display can be null, which gives 0f and the text
            // 0Hz. A rate of 59.94 rounds to 60Hz.
            activity.display?.refreshRate ?: 0f
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.refreshRate
        }
        return "${Math.round(rate)}Hz"
    }

    /**
     * 内部存储总字节数
     */
    fun getTotalStorage(context: Context): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Block count times block size, both Long, so large partitions do not overflow an Int.
        return stat.blockCountLong * stat.blockSizeLong
    }

    /**
     * 内部存储可用字节数
     */
    fun getAvailableStorage(context: Context): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.availableBlocksLong * stat.blockSizeLong
    }

    /**
     * 按 1024 进位，保留两位小数，如 1536 为 "1.50KB"
     */
    fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides until the value is below 1024 or the unit reaches TB. For example, 5368709120
        // takes three divisions to give 5.00GB, while 2 times 1024 to the fifth stops at
        // 2048.00TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit])
    }
}
