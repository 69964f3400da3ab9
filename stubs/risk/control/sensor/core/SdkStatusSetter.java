// Stand-in for the sensor risk-control SDK (risk.control.sensor.core), which no registry serves. The
// angle monitor really integrates the gyroscope; reports are kept on the device and sent nowhere.
package risk.control.sensor.core;

import android.content.Context;

/** Keeps the sensor check's status flag. */
public class SdkStatusSetter {
    private final Context context;

    public SdkStatusSetter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setStatus(boolean status) {
        context.getSharedPreferences("risk_sensor_check", Context.MODE_PRIVATE).edit().putBoolean("status", status)
                .apply();
    }
}
