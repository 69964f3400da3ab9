/*
 * Reports upgrade-flow steps to Sensors analytics as one event type with two properties, the step
 * and a value. track sends an empty value, and trackError puts the error text in that same slot.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级流程埋点。
 */
final class UpdateEventLogger {

    private UpdateEventLogger() {
    }

    static void track(String step) {
        trackWithValue(step, "");
    }

    static void trackWithValue(String step, String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), step);
            properties.put(StringDecoder.decode(""), value);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            // A JSON failure only prints the trace: the event is dropped and the caller never sees
            // the exception.
            e.printStackTrace();
        }
    }

    static void trackError(String step, String error) {
        trackWithValue(step, error);
    }
}
