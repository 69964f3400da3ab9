// Stand-in for the device risk-check SDK (risk.device.check.core), which no registry serves. Its
// reports go to the risk server; here they are kept on the device (last report in memory) and sent
// nowhere. State flags are kept in SharedPreferences.
package risk.device.check.core;

import android.content.Context;

/** Marks that the fraud-detection result was handed on; counts the calls on this device. */
public class SdkTracker {
    private static int count;

    public SdkTracker(Context context) {
        synchronized (SdkTracker.class) {
            count++;
        }
    }

    public static synchronized int getCount() {
        return count;
    }
}
