// Stand-in for the step-counter library (com.youbale.stepcounter), which no registry serves. It counts
// today's steps from the phone's step-counter sensor (steps since boot), keeping the day's count
// and the last sensor reading in SharedPreferences so a reboot or a new day is handled.
package com.youbale.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

public final class StepCounterHelper {
    private static SensorEventListener registered;

    public interface OnStepCounterListener {
        /** Whether the device has a step-counter sensor to count with. */
        void onInit(boolean success);

        void onStepChange(StepEvent event);
    }

    private StepCounterHelper() {
    }

    public static synchronized void startStepCount(Context context, OnStepCounterListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            if (listener != null) {
                listener.onInit(false);
            }
            return;
        }
        if (registered != null) {
            sensorManager.unregisterListener(registered);
        }
        StepUtils stepUtils = new StepUtils(app);
        registered = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                int today = stepUtils.addSensorReading(event.values[0]);
                if (listener != null) {
                    listener.onStepChange(new StepEvent(today, System.currentTimeMillis()));
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        boolean ok = sensorManager.registerListener(registered, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (listener != null) {
            listener.onInit(ok);
        }
    }

    /** Sets today's step count (later sensor readings add to it). */
    public static void saveStepNum(int stepNum, Context context) {
        new StepUtils(context).saveTodayStepNum(stepNum);
    }
}
