/*
 * Builds display strings describing the device, drawing on the sticky battery broadcast, sysfs CPU
 * files, display metrics and Build fields. The functions are independent of one another and share
 * only the lazily created CpuFileFilter. An IOException when reading the frequency yields "N/A". A
 * SecurityException or NullPointerException while counting cores yields 0.
 */
package com.xm.trafficpocket.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.BatteryManager
import android.os.Build
import android.view.WindowManager

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

import kotlin.LazyThreadSafetyMode
import kotlin.math.pow
import kotlin.math.sqrt

/*
电池信息获取
*/
fun getBatteryInfo(context: Context): Map<String, String> {
    val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    // With a null receiver, registerReceiver registers nothing and returns the last sticky
    // ACTION_BATTERY_CHANGED intent, so nothing needs unregistering; the result is null when no
    // such intent exists.
    val batteryStatus = context.registerReceiver(null, intentFilter)

    val voltage = batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
    val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
    // The extra is reported in tenths of a degree, so 315 becomes 31.5, and a missing intent gives
    // 0.0.
    val temperature = (batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0
    val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, 0)

    return mapOf(
        "level" to "${level}%",
        "voltage" to "${voltage}mv",
        "temperature" to "$temperature°C",
        "status" to when (status) {
            // Any other status code, including the default 0, falls through to 未知.
            BatteryManager.BATTERY_STATUS_CHARGING -> "充电中"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "放电中"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "未充电"
            BatteryManager.BATTERY_STATUS_FULL -> "电池满"
            else -> "未知"
        }
    )
}

/*
CPU最大频率获取
*/
fun getMaxCpuFreq(): String {
    var reader: FileReader? = null
    var bufferedReader: BufferedReader? = null
    try {
        reader = FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
        bufferedReader = BufferedReader(reader)
        // The sysfs value is in kHz, so 1800000 becomes 1800.0 and the result is "1800.0MHz".
        return bufferedReader.readLine().toInt().let { freq ->
            String.format("%.1f", freq / 1000.0) + "MHz"
        }
    } catch (ex: IOException) {
        return "N/A"
    } finally {
        try {
            reader?.close()
        } catch (e: Exception) {
        }
        try {
            bufferedReader?.close()
        } catch (e: Exception) {
        }
    }
}

/*CPU核心获取
*/
private val cpuFilter = lazy(LazyThreadSafetyMode.NONE) { CpuFileFilter() }

fun countCpuCores(): Int {
    return try {
        // listFiles returns null when the directory cannot be listed, which becomes 0; the filter
        // is built on first use without synchronization.
        File("/sys/devices/system/cpu/").listFiles(cpuFilter.value)?.size ?: 0
    } catch (e: SecurityException) {
        0
    } catch (e: NullPointerException) {
        0
    }
}

/*
屏幕尺寸获取（按真实分辨率计算）
*/
fun getScreenSize(context: Context): String {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val realPoint = Point().also { wm.defaultDisplay.getRealSize(it) }
    val metrics = context.resources.displayMetrics
    val density = metrics.densityDpi

    // Real pixels divided by pixels per inch gives physical inches on each axis.
    val widthInches = realPoint.x / metrics.xdpi
    val heightInches = realPoint.y / metrics.ydpi
    // The diagonal comes from Pythagoras: 1080/400=2.7 and 2340/400=5.85, and
    // sqrt(7.29+34.2225)≈6.44, which prints as "6.44 英寸".
    val screenInches = sqrt(widthInches.pow(2) + heightInches.pow(2))

    return "${String.format("%.2f", screenInches)} 英寸"
}


// 获取分辨率（像素单位）
fun getResolution(activity: Activity): String {
    val display = activity.windowManager.defaultDisplay
    // These deprecated Display getters may exclude system bars, so the values can be smaller than
    // the real size used in getScreenSize.
    val width = display.width
    val height = display.height
    return "$width x $height 像素"
}

// 获取显示DPI（像素密度）
fun getDpiInfo(context: Context): String {
    val metrics = context.resources.displayMetrics
    // toInt truncates rather than rounds, so 401.7 dpi prints as 401.
    return "X: ${metrics.xdpi.toInt()} dpi | Y: ${metrics.ydpi.toInt()} dpi"
}

// 获取设备制造商
fun getManufacturer(): String = Build.MANUFACTURER

// 获取硬件信息
fun getHardware(): String = Build.HARDWARE

// 获取SDK版本号字符串
fun getSdkVersionString(): String = Build.VERSION.SDK_INT.toString()
/**
 * Numeric counterpart of getSdkVersionString, for comparing against SDK levels.
 */
fun getSdkVersion(): Int = Build.VERSION.SDK_INT
fun getBrand(): String = Build.BRAND
fun getModel(): String = Build.MODEL
fun getOsRelease(): String = Build.VERSION.RELEASE
