// Stand-in for the sensor risk-control SDK (risk.control.sensor.core), which no registry serves. The
// angle monitor really integrates the gyroscope; reports are kept on the device and sent nowhere.
package risk.control.sensor.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a sensor-check report; it is kept as the last report and sent nowhere. */
public class StatusReporter {
    private static JSONObject lastReport;

    public StatusReporter(Context context) {
    }

    public void report(boolean ipReport, String deviceState, boolean ipChanged, Boolean riskFlag, boolean virtualApp,
                       boolean adClosed, String extra, String extra2) {
        JSONObject report = new JSONObject();
        try {
            report.put("riskFlag", riskFlag);
            report.put("adClosed", adClosed);
            report.put("deviceState", deviceState);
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
