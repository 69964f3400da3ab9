/*
 * Singleton that forwards tracked events and user profile properties to the SensorsDataAPI shared
 * instance without adding anything of its own. profileSetOnce differs from profileSet in that the
 * library keeps a property that already has a value.
 */
package com.xm.ark.sensorsdata;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * SDK 内部神策埋点的出口：事件与用户属性交给神策 SDK
 */
public class SensorsSdk {

    private static final SensorsSdk INSTANCE = new SensorsSdk();

    public static SensorsSdk getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    public void profileSet(JSONObject properties) {
        SensorsDataAPI.sharedInstance().profileSet(properties);
    }

    public void profileSetOnce(JSONObject properties) {
        SensorsDataAPI.sharedInstance().profileSetOnce(properties);
    }
}
