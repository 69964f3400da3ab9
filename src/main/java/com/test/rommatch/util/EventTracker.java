/*
 * Builds analytics payloads and reports them through the Sensors Data SDK singleton. Each track
 * method fills a JSONObject under decoded keys, or builds a HashMap and wraps it in one. It then
 * hands the payload to sendEvent, which drops events whose name is empty. Device and system events
 * add the model and OS release from DeviceInfo and the extra text from RomPermissionManager.
 * Status events first pass the permission type through mapRomType, so types that map to 0 are
 * never sent.
 */
package com.test.rommatch.util;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    /**
     * If a JSONException stops the filling partway, the event is still sent with whatever keys
     * were already put.
     */
    public static void trackTriple(String key, String value, String extra) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), key);
            obj.put(StringDecoder.decode(""), value);
            obj.put(StringDecoder.decode(""), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""), obj);
    }

    public static void trackMapEvent(String name, int id, String desc) {
        // A HashMap put cannot throw a JSONException, so this path needs no try block before the
        // map is wrapped in a JSONObject.
        Map<String, Object> map = new HashMap();
        map.put(StringDecoder.decode(""), name);
        map.put(StringDecoder.decode(""), id);
        map.put(StringDecoder.decode(""), desc);

        JSONObject obj = new JSONObject(map);
        sendEvent(StringDecoder.decode(""), obj);
    }

    /**
     * Unlike the other track methods, this one sends under the caller's event name, adding step
     * and isChecked to the device model and OS release.
     */
    public static void trackDeviceEvent(String eventName, int step, boolean isChecked) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), DeviceInfo.getModel());
            obj.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            obj.put(StringDecoder.decode(""), step);
            obj.put(StringDecoder.decode(""), isChecked);

            // A non-null extra text is reported with a true flag. A null text gives a false flag
            // and an empty string, so the payload carries both keys either way.
            String oem = RomPermissionManager.getInstance().getExtraText();
            if (oem != null) {
                obj.put(StringDecoder.decode(""), true);
                obj.put(StringDecoder.decode(""), oem);
            } else {
                obj.put(StringDecoder.decode(""), false);
                obj.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(eventName, obj);
    }

    public static void sendEvent(String name, JSONObject props) {
        // Events with a null or empty name are dropped without notice. A null props sends the
        // event with no properties.
        if (TextUtils.isEmpty(name)) return;
        if (props == null) {
            SensorsDataAPI.sharedInstance().track(name);
        } else {
            SensorsDataAPI.sharedInstance().track(name, props);
        }
    }

    public static void trackPair(String a, String b) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), a);
            obj.put(StringDecoder.decode(""), b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""), obj);
    }

    /**
     * For example, type 31 maps to step 3 and is reported, while type 4 maps to 0 and nothing is
     * sent.
     */
    public static void trackStatusEvent(int type, boolean granted) {
        int mapped = mapRomType(type);
        if (mapped != 0) {
            trackDeviceEvent(StringDecoder.decode(""), mapped, granted);
        }
    }

    /**
     * Filters the same way as trackStatusEvent; for example, type 100 is reported as step 6.
     */
    public static void trackStatusEventWithFlag(int type, boolean granted) {
        int mapped = mapRomType(type);
        if (mapped != 0) {
            trackDeviceEvent(StringDecoder.decode(""), mapped, granted);
        }
    }

    public static void trackSystemEvent(boolean enabled, boolean clicked) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), enabled);
            obj.put(StringDecoder.decode(""), clicked);
            // Adds the launch count stored by PrefStore next to the two flags and the device
            // fields.
            obj.put(StringDecoder.decode(""), PrefStore.getLaunchCount());
            obj.put(StringDecoder.decode(""), DeviceInfo.getModel());
            obj.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());

            String oem = RomPermissionManager.getInstance().getExtraText();
            if (oem != null) {
                obj.put(StringDecoder.decode(""), true);
                obj.put(StringDecoder.decode(""), oem);
            } else {
                obj.put(StringDecoder.decode(""), false);
                obj.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""), obj);
    }

    // Maps a permission type to the step code that is reported; 0 means it is not reported.
    public static int mapRomType(int type) {
        switch (type) {
            case 1: return 1;
            case 2: return 5;
            case 3: return 2;
            case 31: return 3;
            case 32: return 4;
            case 100: return 6;
            default: return 0;
        }
    }
}
