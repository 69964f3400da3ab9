// Stand-in for the sensor risk-control SDK (risk.control.sensor.core), which no registry serves. The
// angle monitor really integrates the gyroscope; reports are kept on the device and sent nowhere.
package risk.control.sensor.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

/**
 * Turns gyroscope readings (rad/s) into the angles turned about each axis since listening began,
 * in whole degrees, and tells the listener whenever one of them changes.
 */
public class AngleSensorMonitor implements SensorEventListener {
    private static final float NS2S = 1.0f / 1000000000.0f;

    public SensorManager sensorManager;
    public WeakReference<Context> contextRef;
    private final AngleChangeListener listener;
    private long lastTimestamp;
    private final float[] angles = new float[3];
    private final int[] reported = new int[3];

    private AngleSensorMonitor(Context context, AngleChangeListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public static AngleSensorMonitor create(Context context, AngleChangeListener listener) {
        return new AngleSensorMonitor(context, listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            boolean changed = false;
            for (int i = 0; i < 3; i++) {
                angles[i] += (float) Math.toDegrees(event.values[i] * dt);
                int degrees = Math.round(angles[i]);
                if (degrees != reported[i]) {
                    reported[i] = degrees;
                    changed = true;
                }
            }
            if (changed && listener != null) {
                listener.onAngleXChanged(reported[0], reported[1], reported[2]);
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
