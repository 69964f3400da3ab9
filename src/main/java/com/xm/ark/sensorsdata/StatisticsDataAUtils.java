/*
 * Static helpers for assembling analytics properties. getManufacturer normalizes the device maker
 * string. The two JSON helpers copy or merge keys between objects, and StatisticsTracker uses them
 * when building payloads and its stored profile. The report methods push app and device fields
 * into the tracker, and the rotation pickers choose screen width and height by display rotation.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {

    // 已知的厂商名称列表,用于大小写纠正
    private static final List<String> knownManufacturers = new ArrayList<String>() {{
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
    }};

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null maker becomes a decoded default; otherwise surrounding whitespace is removed
        // before matching.
        if (manufacturer == null){
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }
        try {
            // 修复大小写
            if (!TextUtils.isEmpty(manufacturer)) {
                for (String known : knownManufacturers) {
                    // The first case-insensitive match wins and the list's spelling is returned;
                    // an unmatched name comes back trimmed but otherwise unchanged.
                    if (known.equalsIgnoreCase(manufacturer)) {
                        manufacturer = known;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return manufacturer;
    }

    /**
     * For each source key, removes the first target key equal to it ignoring case, then puts the
     * source value under the source's spelling; e.g. {"Name":1} into {"name":0} leaves {"Name":1}.
     * An empty source key skips the removal, and any exception, including a null argument, is
     * swallowed and stops the merge partway.
     */
    public static void mergeJsonIgnoreCase(JSONObject json, JSONObject toJson) {
        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Iterator<String> iterator2 = toJson.keys();
                while (iterator2.hasNext()) {
                    String key2 = iterator2.next();
                    if (!TextUtils.isEmpty(key) &&
                            key.toLowerCase().equals(key2.toLowerCase())) {
                        toJson.remove(key2);
                        break;
                    }
                }
                toJson.put(key, json.get(key));
            }
        } catch (Exception ignore) {
        }
    }

    public static void copyJson(JSONObject fromJson, JSONObject toJson) {
        if (fromJson == null) {// 传入的数据需要检查
            return;
        }
        try {
            Iterator<String> iterator = fromJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys already in toJson are overwritten, and a failure stops the copy silently.
                toJson.put(key, fromJson.get(key));
            }
        } catch (Exception ignore) {
        }
    }

    public static void reportAppProfile() {
        try {
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(""), AdSdkFacade.getPrdid());
            profile.put(StringDecoder.decode(""), AdSdkFacade.getDefaultChannel());
            profile.put(StringDecoder.decode(""), AppUtils.getAppName());
            // Goes through the tracker's dispatch as a PROFILE_SET event, so it is queued or sent
            // like any other event.
            StatisticsTracker.getInstance().profileSet(profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportDeviceProfile() {
        JSONObject deviceProfile = new JSONObject();
        try {
            deviceProfile.put(StringDecoder.decode(""), AdSdkFacade.getPrdid());
            deviceProfile.put(StringDecoder.decode(""), AdSdkFacade.getPrdid());
            deviceProfile.put(StringDecoder.decode(""), AdSdkFacade.getDefaultChannel());
            deviceProfile.put(StringDecoder.decode(""), AdSdkFacade.getDefaultChannel());
            deviceProfile.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            // android Api
            deviceProfile.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Merged into the locally stored profile instead of being sent, so these fields ride along
        // in every later track payload.
        StatisticsTracker.getInstance().mergeProfile(deviceProfile);
    }

    public static int pickWidthByRotation(int rotations, int width1, int width2) {
        // ROTATION_0 and ROTATION_180 keep the first value and other rotations take the second, so
        // passing (width, height) swaps them when the display is sideways.
        if (rotations == Surface.ROTATION_0 || rotations == Surface.ROTATION_180) {
            return width1;
        }
        return width2;
    }

    /**
     * Mirror of the width picker: with width 2400 and height 1080 at ROTATION_90 this returns 2400
     * while the width picker returns 1080.
     */
    public static int pickHeightByRotation(int rotations, int height1, int height2) {
        if (rotations == Surface.ROTATION_0 || rotations == Surface.ROTATION_180) {
            return height2;
        }
        return height1;
    }
}
