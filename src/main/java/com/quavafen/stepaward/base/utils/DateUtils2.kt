/*
 * Renders millisecond timestamps as text with SimpleDateFormat and Locale.US, and compares the
 * rendered strings. isSameDay formats both times with one pattern and treats two equal, non-empty
 * results as the same day.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间工具类
 */
object DateUtils2 {

    /**
     * 判断两个时间戳是否为同一天
     *
     * @param time1 第一个时间戳（毫秒）
     * @param time2 第二个时间戳（毫秒）
     * @return true if same day, false otherwise
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        return try {
            val day1: String = formatTime(time1, StringDecoder.decrypt(""))
            val day2: String = formatTime(time2, StringDecoder.decrypt(""))
            // formatTime returns an empty string when formatting fails, so the emptiness checks
            // make such a failure yield false instead of matching two empty strings.
            day1.isNotEmpty() && day2.isNotEmpty() && day1 == day2
        } catch (e: Exception) {
            false
        }
    }

    fun formatTime(time: Long, parttern: String): String {
        return try {
            // SimpleDateFormat uses the device's default time zone, so day boundaries follow local
            // time.
            SimpleDateFormat(parttern, Locale.US).format(Date(time))
        } catch (e: Exception) {
            ""
        }
    }
}
