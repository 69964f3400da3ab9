// Stand-in for the device risk-check SDK (risk.device.check.core), which no registry serves. Its
// reports go to the risk server; here they are kept on the device (last report in memory) and sent
// nowhere. State flags are kept in SharedPreferences.
package risk.device.check.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a device-status report; it is kept as the last report and sent nowhere. */
public class StatusReporter {
    private static JSONObject lastReport;

    public StatusReporter(Context context) {
    }

    public void report(boolean ipReport, String deviceState, boolean ipChanged, Boolean riskFlag, boolean virtualApp,
                       boolean adClosed, String extra, String extra2) {
        JSONObject report = new JSONObject();
        try {
            report.put("ipReport", ipReport);
            report.put("deviceState", deviceState);
            report.put("ipChanged", ipChanged);
            report.put("riskFlag", riskFlag);
            report.put("virtualApp", virtualApp);
            report.put("adClosed", adClosed);
            report.put("extra", extra);
            report.put("extra2", extra2);
            report.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        synchronized (StatusReporter.class) {
            lastReport = report;
        }
    }

    public static synchronized JSONObject getLastReport() {
        return lastReport;
    }
}
