/*
 * Formats timestamps, checks the current date against string bounds and counts the days between
 * two dates. Each call creates its own SimpleDateFormat.
 */
package com.quavafen.stepaward.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.obraren.step_obraren.StringDecoder;

public class DateUtils3 {
    /**
     * 获取当前日期字符串
     */
    public static String getCurrentDateString() {
        return formatTime(System.currentTimeMillis(), StringDecoder.decode(""));
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long time, String pattern) {
        String timeString = String.valueOf(time);
        // 不足13位视为秒级时间戳，转换为毫秒
        if (timeString.length() < 13) {
            // For example, 1700000000 has 10 digits and becomes 1700000000000.
            time = time * 1000L;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 判断当前时间是否在[startTime, endTime]区间
     *
     * @return 当前时间在区间中返回true, 否则返回false
     */
    public static boolean isNowInRange(String startTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        String date = simpleDateFormat.format(new Date());
        // The comparison is lexicographic on strings, so both bounds must use the same pattern as
        // the formatted date, with fixed-width fields. Both ends are inclusive.
        return date.compareTo(startTime) >= 0 && date.compareTo(endTime) <= 0;
    }

    /**
     * 获取2个时间相差天数
     */
    public static int daysBetween(Date startD, Date endD) {
        long between_days;
        // Integer division truncates toward zero, so 36 hours gives 1, and an end before the start
        // gives a negative count. Days are counted in elapsed milliseconds, not calendar days.
        between_days = (endD.getTime() - startD.getTime()) / (1000l * 3600 * 24);
        return (int) between_days;
    }


}
