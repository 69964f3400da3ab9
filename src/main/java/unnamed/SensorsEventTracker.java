/*
 * Builds property objects and sends them through SensorsDataAPI.track. In the fixed-form helpers
 * the event names and property keys come from StringDecoder, and a JSONException is printed
 * instead of being thrown.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点的几种常用上报形式。
 */
public final class SensorsEventTracker {

    private SensorsEventTracker() {
    }

    public static void trackJson(String eventName, JSONObject properties) {
        // A null properties object is replaced with an empty one before tracking.
        SensorsDataAPI.sharedInstance().track(eventName, properties == null ? new JSONObject() : properties);
    }

    /** 单个字符串属性 */
    public static void trackStringProp(String value) {
        try {
            // The event name and key are fixed; only the value changes from call to call.
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), value);
            trackJson(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 两个属性，第二个参数为第一个属性 */
    public static void trackTwoPropsReversed(String second, String first) {
        try {
            // If either put throws, trackJson is skipped and nothing is sent.
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), first);
            properties.put(StringDecoder.decode(""), second);
            trackJson(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 事件属性 key 取空值 */
    public static void trackWithEmptyValue(String eventName, String key) {
        try {
            JSONObject properties = new JSONObject();
            // A null key makes put throw JSONException, which is printed, and the event isn't
            // sent.
            properties.put(key, "");
            trackJson(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
