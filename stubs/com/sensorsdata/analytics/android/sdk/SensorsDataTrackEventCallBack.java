// Stand-in for the Sensors Analytics Android SDK: the callback asked before an event is kept
// (return false to drop it).
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject properties);
}
