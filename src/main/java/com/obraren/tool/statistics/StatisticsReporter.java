/*
 * Sends analytics events through the Sensors Data SDK's shared instance, each carrying a single
 * "state" property. It also registers the activation channel as a super property. Every call
 * builds a fresh JSONObject, so nothing is shared between calls.
 */
package com.obraren.tool.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the start flow's events to the analytics SDK.
 */
public class StatisticsReporter {

    private static final String KEY_STATE = "state";
    private static final String KEY_CHANNEL = "activity_channel";

    /**
     * @param event event name
     * @param state the step or state the event is about
     */
    public static void reportEvent(String event, String state) {
        JSONObject properties = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the event is still tracked with
            // whatever properties were set.
            properties.put(KEY_STATE, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * The activation channel goes with every later event.
     */
    public static void setChannel(String channel) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(KEY_CHANNEL, channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key is always the same, so a later call replaces the earlier channel value.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }
}
