// Stand-in for the Sensors Analytics Android SDK's SensorsDataAPI: events are recorded in memory
// on this device (with the registered super properties) and never sent anywhere; flush() sends
// nothing. Before sharedInstance(Context, SAConfigOptions) and while data collection is off,
// events are dropped, as the SDK does.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN
    }

    private Context context;
    private SAConfigOptions options;
    private boolean dataCollect;
    private boolean log;
    private boolean heatMap;
    private boolean fragmentViewScreen;
    private String distinctId;
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<SAEventListener> listeners = new ArrayList<>();
    private SensorsDataTrackEventCallBack trackEventCallBack;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        synchronized (INSTANCE) {
            INSTANCE.context = context == null ? null : context.getApplicationContext();
            INSTANCE.options = options;
            INSTANCE.dataCollect = options == null || options.dataCollect;
            INSTANCE.log = options != null && options.log;
            INSTANCE.heatMap = options != null && options.heatMap;
        }
        return INSTANCE;
    }

    public synchronized void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (context == null || !dataCollect || eventName == null) {
            return;
        }
        JSONObject merged = new JSONObject();
        try {
            copy(superProperties, merged);
            if (properties != null) {
                copy(properties, merged);
            }
        } catch (JSONException e) {
            return;
        }
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, merged)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("distinct_id", distinctId);
            event.put("properties", merged);
        } catch (JSONException e) {
            return;
        }
        events.add(event);
        if (log) {
            Log.i(TAG, "track (kept locally): " + event);
        }
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.trackEvent(event);
        }
    }

    /** The events recorded on this device, oldest first. */
    public synchronized List<JSONObject> getRecordedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        try {
            copy(properties, superProperties);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void profileSet(JSONObject properties) {
        if (properties == null) {
            return;
        }
        try {
            copy(properties, profile);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!profile.has(key)) {
                try {
                    profile.put(key, properties.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.identify();
        }
    }

    public synchronized void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        this.trackEventCallBack = callBack;
    }

    public synchronized void addEventListener(SAEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Sends nothing: the recorded events stay on the device. */
    public void flush() {
    }

    public synchronized void enableLog(boolean enable) {
        log = enable;
    }

    public synchronized void enableDataCollect() {
        dataCollect = true;
    }

    public synchronized void enableHeatMap() {
        heatMap = true;
    }

    public void enableReactNativeAutoTrack() {
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes.clear();
        if (types != null) {
            autoTrackTypes.addAll(types);
        }
    }

    public synchronized boolean isAutoTrackEnabled(AutoTrackEventType type) {
        return autoTrackTypes.contains(type);
    }

    public synchronized void trackFragmentAppViewScreen() {
        fragmentViewScreen = true;
    }

    public synchronized boolean isTrackFragmentAppViewScreenEnabled() {
        return fragmentViewScreen;
    }

    public void trackInstallation(String eventName) {
        track(eventName == null || eventName.isEmpty() ? "AppInstall" : eventName);
    }

    /** No web view bridge: pages loaded in the view are not tracked. */
    public void showUpX5WebView(Object webView, boolean enableVerify) {
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
