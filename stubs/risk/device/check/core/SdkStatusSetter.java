// Stand-in for the device risk-check SDK (risk.device.check.core), which no registry serves. Its
// reports go to the risk server; here they are kept on the device (last report in memory) and sent
// nowhere. State flags are kept in SharedPreferences.
package risk.device.check.core;

import android.content.Context;

/** Keeps whether the device check has run to a state. */
public class SdkStatusSetter {
    static final String PREFS = "risk_device_check";
    private final Context context;

    public SdkStatusSetter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setState(boolean state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("state", state).apply();
    }
}
