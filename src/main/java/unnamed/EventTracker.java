/*
 * Builds analytics events as JSONObject payloads and sends them through
 * SensorsAnalytics.trackEvent3 or straight through SensorsDataAPI's shared instance, with every
 * key and event name produced by StringDecoder.decode. Static state links the calls: lastEventTime
 * gives trackEvent and trackEventWithFlag the gap since the previous call of either, startTime
 * from markStartTime is the base for trackDuration, and the two counting methods keep running
 * totals in MmkvStore.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsAnalytics;
import com.obraren.tool.utils.MmkvStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    private static Map<String, Long> counters = new HashMap<>();
    /**
     * This initializer runs before the static block below, since static initializers run in
     * textual order.
     */
    private static boolean enabled = MmkvStore.getBoolean(StringDecoder.decode("")
            , true);
    private static long lastEventTime;
    private static long startTime;

    static {
        MmkvStore.putBoolean(StringDecoder.decode(""), false);
    }

    /**
     * 带有flag字段
     */
    public static void trackEventWithFlag(String event, boolean flag) {
        JSONObject jsonObject = new JSONObject();
        try {
            long beforeTmp = lastEventTime;
            long now = System.currentTimeMillis();
            long interval = 0;
            // interval is whole seconds since the previous trackEvent or trackEventWithFlag call,
            // shared through lastEventTime; it stays 0 on the first call, and integer division
            // truncates, e.g. previous 10000 ms and now 13500 ms give 3.
            if (beforeTmp > 0) {
                interval = (now - beforeTmp) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            jsonObject.put(StringDecoder.decode(""), event);

            jsonObject.put(StringDecoder.decode(""), flag);
            jsonObject.put(StringDecoder.decode(""), interval);
            SensorsAnalytics.trackEvent3(StringDecoder.decode(""),
                    jsonObject);
            StringDecoder.decode("");
            jsonObject.toString();
        } catch (JSONException e) {
            // If a put fails the event is not sent; the exception is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Same as trackEventWithFlag without the flag field; it also updates lastEventTime, so the two
     * methods share one interval clock.
     */
    public static void trackEvent(String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            long beforeTmp = lastEventTime;
            long now = System.currentTimeMillis();
            long interval = 0;
            if (beforeTmp > 0) {
                interval = (now - beforeTmp) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            jsonObject.put(StringDecoder.decode(""), event);
            jsonObject.put(StringDecoder.decode(""), interval);
            SensorsAnalytics.trackEvent3(StringDecoder.decode(""),
                    jsonObject);
            StringDecoder.decode("");
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCountedEvent(String key) {
        String countKeyPrefix = StringDecoder.decode("");
        // The counter key does not depend on the key argument, so every call increments one shared
        // persisted counter, e.g. a stored 4 becomes 5.
        int prevCount = MmkvStore.getInt(countKeyPrefix, 0);
        MmkvStore.putInt(countKeyPrefix, prevCount + 1);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), key);
            // The count is read again after the write, so the event carries the value that
            // includes this call.
            jsonObject.put(StringDecoder.decode(""), MmkvStore.getInt(countKeyPrefix, 0));
            // Sent straight through SensorsDataAPI's shared instance rather than
            // SensorsAnalytics.trackEvent3.
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject);

            String countKeyPrefixLog = StringDecoder.decode("");
            String log = countKeyPrefixLog + key + StringDecoder.decode("")
                    + MmkvStore.getInt(countKeyPrefix, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts like trackCountedEvent but with no caller key, and adds the current
     * AppStateChecker.getState() value to the payload.
     */
    public static void trackCountedDefault() {
        String countKeyPrefix = StringDecoder.decode("");
        int prevCount = MmkvStore.getInt(countKeyPrefix, 0);
        MmkvStore.putInt(countKeyPrefix, prevCount + 1);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),
                    MmkvStore.getInt(countKeyPrefix, 0));

            jsonObject.put(StringDecoder.decode(""), AppStateChecker.getState());

            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject);

            String countKeyPrefixLog = StringDecoder.decode("");
            String log = countKeyPrefixLog + MmkvStore.getInt(countKeyPrefix, 0) +
                    StringDecoder.decode("")
                    + AppStateChecker.getState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackDuration(String name, String key) {
        StringDecoder.decode("");
        String msg = name + StringDecoder.decode("") +
                key + StringDecoder.decode("") +
                (System.currentTimeMillis() - startTime) + StringDecoder.decode("");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), name);
            jsonObject.put(StringDecoder.decode(""), key);
            // Elapsed milliseconds since markStartTime; if markStartTime was never called
            // startTime is 0, so this is milliseconds since the epoch.
            jsonObject.put(StringDecoder.decode(""), (System.currentTimeMillis() - startTime));
            SensorsAnalytics.trackEvent3(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the base time for trackDuration; calling it again restarts the measurement.
     */
    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void trackSensorsEvent(String name, String jsonString) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), name);
            // Records AppInfo.isAdGateOpen() as it is at the time of the call.
            jsonObject.put(StringDecoder.decode(""), AppInfo.isAdGateOpen());
            // jsonString is stored as a plain string value, not parsed into nested JSON.
            jsonObject.put(StringDecoder.decode(""), jsonString);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
