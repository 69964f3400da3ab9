// Stand-in for the step-counter library (com.youbale.stepcounter), which no registry serves. It counts
// today's steps from the phone's step-counter sensor (steps since boot), keeping the day's count
// and the last sensor reading in SharedPreferences so a reboot or a new day is handled.
package com.youbale.stepcounter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's step count as kept on the device. */
public class StepUtils {
    static final String PREFS = "step_counter";
    static final String KEY_DAY = "day";
    static final String KEY_TODAY_STEPS = "today_steps";
    static final String KEY_LAST_SENSOR = "last_sensor_value";

    private final SharedPreferences prefs;

    public StepUtils(Context context) {
        prefs = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Steps counted today (0 on a new day). */
    public int getTotalStepNum() {
        if (!today().equals(prefs.getString(KEY_DAY, null))) {
            return 0;
        }
        return prefs.getInt(KEY_TODAY_STEPS, 0);
    }

    public void saveTodayStepNum(int steps) {
        prefs.edit().putString(KEY_DAY, today()).putInt(KEY_TODAY_STEPS, steps).apply();
    }

    /**
     * Adds a new sensor reading (steps since boot) to today's count: the steps since the last
     * reading, or the whole reading after a reboot (the sensor starts again from zero).
     */
    public int addSensorReading(float reading) {
        long sensorValue = (long) reading;
        long last = prefs.getLong(KEY_LAST_SENSOR, -1L);
        int today = getTotalStepNum();
        if (last >= 0) {
            long delta = sensorValue >= last ? sensorValue - last : sensorValue;
            today += (int) delta;
        }
        prefs.edit().putString(KEY_DAY, today()).putInt(KEY_TODAY_STEPS, today).putLong(KEY_LAST_SENSOR, sensorValue)
                .apply();
        return today;
    }
}
