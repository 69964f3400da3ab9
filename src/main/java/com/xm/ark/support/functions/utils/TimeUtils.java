/*
 * Turns milliseconds into display text: a relative "how long ago" string, an hour-minute-second
 * countdown, and zero-padded numbers. All patterns and fixed texts come from StringDecoder.
 */
package com.xm.ark.support.functions.utils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * The int products fit in an int before widening to long; one day is 86,400,000.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long ONE_HOUR = 60 * 60 * 1000;
    public static final long ONE_MIN = 60 * 1000;

    /**
     * @param l 时间戳（毫秒）
     */
    public static String distanceTime(long l) {

        long now = System.currentTimeMillis();

        // Elapsed milliseconds since l. A future timestamp gives a negative value, which takes the
        // under-a-minute branch.
        long time = now - l;
        if (time < ONE_MIN) {
            return StringDecoder.decode("");
        } else if (time < ONE_HOUR) {
            // Integer division truncates, so for example 150,000 ms elapsed gives 2 minutes.
            int i = (int) (time / 1000 / 60);
            return String.format(StringDecoder.decode(""), i);
        } else if (time < ONE_DAY) {
            int i = (int) (time / 1000 / 60 / 60);
            return String.format(StringDecoder.decode(""), i);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
            return format.format(l);
        }

    }

    public static String getRemainTimeText(long ms) {
        if (ms <= 0) {
            return StringDecoder.decode("");
        }
        int hour = (int) (ms / ONE_HOUR);
        // Hours are not wrapped at 24. For example 90,061,000 ms gives 25 hours, 1 minute and 1
        // second.
        int minute = (int) (ms % ONE_HOUR / ONE_MIN);
        int second = (int) (ms % ONE_MIN / 1000);
        return String.format(Locale.CHINA, StringDecoder.decode(""),
                addZeroSymbol(hour),
                addZeroSymbol(minute),
                addZeroSymbol(second));
    }

    public static String addZeroSymbol(int number) {
        // Any value below 10, including negatives, takes the formatted branch.
        if (number < 10) {
            return String.format(StringDecoder.decode(""), number);
        }
        return Integer.toString(number);
    }
}
