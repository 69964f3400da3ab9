/*
 * Watches the accelerometer for sharp movement and, when a change is strong enough, logs it, posts
 * a pair event through the ad SDK facade and vibrates the device. A single lazily built instance
 * holds the sensor listener and the vibrator. Static fields hold the reference count, listening
 * flag, threshold and last-shake time. Callers switch detection through setShakeEnabled, which
 * counts requests so the sensor is registered on the first enable and unregistered when the last
 * one is released.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.DebugLog;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;

/**
 * 检测手机摇晃并振动提示的工具类
 *
 */
public class ShakeDetector {

    private static final String logTag = StringDecoder.decode("");
    /**
     * Number of outstanding enable requests; it never goes below zero because a disable only
     * decrements when the count is positive.
     */
    private static int refCount = 0;
    private static boolean listening = false;
    private static ShakeDetector instance = null;
    /**
     * Time of the last accepted shake, used to ignore further shakes for 1500 ms after it.
     */
    private static long lastShakeTime = 0;
    private static int shakeThreshold = 1500; // 触发摇晃的力度阈值
    private final Vibrator vibrator;
    private SensorManager sensorManager = null;
    private SensorEventListener sensorListener = null;
    /**
     * Starts at 0, so the first event sees a huge interval and a delta from the zero-initialized
     * lastX/Y/Z, which scales to a very small force.
     */
    private long lastEventTime = 0;
    private float lastX;
    private float lastY;
    private float lastZ;

    private ShakeDetector(Context context) {
        initSensor(context);
        vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(""));
    }

    /**
     * Builds the single instance from the application context on the first call; later calls do
     * nothing.
     */
    public static void init() {
        if (instance == null) {
            instance = new ShakeDetector(Utils.getApp());
        }
    }

    private void registerSensor() {
        if (!listening) {
            // If the sensor service or listener was not obtained, registration is skipped and the
            // flag stays false.
            if (sensorListener != null && sensorManager != null) {
                listening = true;
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * 设置触发摇晃的力度阈值
     *
     * @param threshold 新的阈值，仅大于0时生效
     */
    public static void setShakeThreshold(int threshold) {
        if (threshold > 0) {
            ShakeDetector.shakeThreshold = threshold;
        }
    }

    private void unregisterSensor() {
        if (listening) {
            if (sensorListener != null && sensorManager != null) {
                listening = false;
                sensorManager.unregisterListener(sensorListener);
            }
        }
    }

    private void vibrate() {
        if (vibrator == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above this plays a 75/150/75 ms waveform with amplitudes 64, 255 and
            // 64 and no repeat (-1); older devices get a single 300 ms buzz.
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{75, 150, 75}, new int[]{64, 255, 64}, -1));
        } else {
            vibrator.vibrate(300);
        }
    }

    private void initSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
        sensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - lastEventTime;

                // Samples less than 100 ms after the previous one are dropped, which throttles
                // processing and keeps interval at 100 or more, so the division below never
                // divides by zero.
                if (interval < 100) {
                    return;
                }

                lastEventTime = currentTime;
                float xAxis = event.values[0];
                float yAxis = event.values[1];
                float zAxis = event.values[2];

                float differenceX = xAxis - lastX;
                float differenceY = yAxis - lastY;
                float differenceZ = zAxis - lastZ;

                lastX = xAxis;
                lastY = yAxis;
                lastZ = zAxis;

                // Force is the length of the change vector divided by the elapsed milliseconds and
                // scaled by 10000. For example, a delta of (3,4,0) over 100 ms gives 5/100*10000 =
                // 500, which is below the default 1500.
                double shakeForce = Math.sqrt(differenceX * differenceX + differenceY * differenceY + differenceZ * differenceZ) / interval * 10000;

                if (shakeForce >= shakeThreshold) {
                    long tempTime = System.currentTimeMillis();

                    // A shake within 1500 ms of the last accepted one is ignored, so one
                    // continuous motion triggers only once.
                    if (tempTime - lastShakeTime < 1500) {
                        return;
                    }

                    DebugLog.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdSdkFacade.postPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    vibrate();
                    lastShakeTime = tempTime;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    /**
     * 设置是否开启摇晃事件监听
     *
     * @param enabled true 增加一次监听引用，false 减少一次监听引用
     */
    public static void setShakeEnabled(boolean enabled) {
        // Creates the instance lazily, so callers need not call init first.
        if (instance == null) {
            init();
        }

        if (enabled) {
            // Only the step from zero to one request registers the sensor.
            if (refCount == 0) {
                instance.registerSensor();
            }

            refCount += 1;
            DebugLog.w(logTag, StringDecoder.decode("") + refCount);
        } else if (refCount > 0) {
            refCount -= 1;
            if (refCount == 0) {
                instance.unregisterSensor();
            }

            DebugLog.w(logTag, StringDecoder.decode("") + refCount);
        }

    }

}
