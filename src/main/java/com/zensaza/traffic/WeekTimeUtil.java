/*
 * Parses a date string with a pattern supplied by the caller and builds the seven timestamps of
 * its Monday-to-Sunday week. It does this by stepping back whole days from the parsed instant, so
 * each timestamp keeps that instant's time of day. It also holds six string constants that are
 * decoded once, when the class is initialised.
 */
package com.zensaza.traffic;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekTimeUtil {

    /**
     * Returns the timestamps of the seven days, Monday first, of the week that contains the parsed date.
     */
    public static List<Long> getWeekTimestamps(String dateString, String pattern) {
        List<Long> result = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // Stays 0 if parsing fails, so the week is then worked out around the epoch instant in the
        // default time zone.
        long time = 0;
        try {
            Date date = dateFormat.parse(dateString);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long oneDayTimeStamp = 3600 * 24 * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar numbers Sunday as 1 and Saturday as 7. Wednesday (4) steps back 2 days, Monday
        // (2) steps back 0, and Sunday is mapped to 8, so it steps back 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        LogUtils.e(StringDecoder.decode(""), week + "");
        // Sunday is the last day of a week that starts on Monday
        long weekStartTimestamp = time - oneDayTimeStamp * ((week == Calendar.SUNDAY ? 8 : week) - 2);

        for (int i = 0; i < 7; i++) {
            result.add(weekStartTimestamp + i * oneDayTimeStamp);
        }
        return result;
    }

    /**
     * Decoded once when the class is loaded.
     */
    public static final String TEXT_PRIMARY = StringDecoder.decode("");
    public static final String TEXT_SECONDARY = StringDecoder.decode("");
    public static final String TEXT_TERTIARY = StringDecoder.decode("");
    public static final String TEXT_QUATERNARY = StringDecoder.decode("");
    public static final String TEXT_QUINARY = StringDecoder.decode("");
    public static final String TEXT_SENARY = StringDecoder.decode("");
}
