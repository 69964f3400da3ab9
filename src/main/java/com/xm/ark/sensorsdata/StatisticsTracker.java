/*
 * Routes analytics track and profile events to SensorsSdk from a single shared instance. Every
 * public entry ends in dispatchEvent, which queues the event while DeviceActivateManager2 reports
 * privacy agreed and otherwise sends it at once; onSdkReady(false) later collects the common
 * properties and replays the queue. Track payloads layer common device properties, the locally
 * stored profile that mergeProfile maintains, and the event's own fields, then add network and
 * same-day flags. Profile events are copied and passed to SensorsSdk's profile calls.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkTypeUtils;
import unnamed.PrefStore;
import unnamed.ProfileStore;

public class StatisticsTracker {

    private static final String trackerTag = StringDecoder.decode("");
    private final ProfileStore profileStore;
    private final PrefStore dailyStore;

    private SimpleDateFormat dateFormat;
    /**
     * Read-only device and app properties, filled in the constructor only when privacy is not
     * reported agreed, otherwise in onSdkReady.
     */
    private Map<String, Object> commonProperties;
    /**
     * Created on the first queued event; adds and the replay lock on the list itself.
     */
    private List<QueuedEvent> pendingEvents;

    /**
     * collectCommonProperties reads it, so it is set just before each collection.
     */
    private String androidId = null;

    public static StatisticsTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void onSdkReady(boolean isFirstLaunch) {
        // Only a false argument collects properties and replays; true leaves queued events in
        // place.
        if (!isFirstLaunch) {
            androidId = Machine.getDeviceAndroidId(AdSdkFacade.getApplication());
            commonProperties = collectCommonProperties();

            // 处理之前缓存的事件
            if (pendingEvents != null) {
                // Each queued event goes back through dispatchEvent, which checks the privacy
                // state again at replay time.
                synchronized (pendingEvents) {
                    for (QueuedEvent event : pendingEvents) {
                        dispatchEvent(event.eventType, event.eventName, event.payload);
                    }
                    // Cleared after the loop, not inside it, since removing during the for-each
                    // would break the iteration.
                    pendingEvents.clear();
                }
            }
        }
    }

    public void trackEvent(String str, JSONObject jsonObject) {
        dispatchEvent(EventType.TRACK, str, jsonObject);
    }

    public void profileSet(JSONObject jSONObject) {
        dispatchEvent(EventType.PROFILE_SET, null, jSONObject);
    }

    public void mergeProfile(JSONObject json) {
        if (json == null) {
            return;
        }
        // Locked on profileStore so the read, merge and save happen as one step against
        // dispatchEvent's read of the same profile.
        synchronized (profileStore) {
            JSONObject oldJson = profileStore.getProfile();
            StatisticsDataAUtils.mergeJsonIgnoreCase(json, oldJson);
            profileStore.saveProfile(oldJson);
        }
    }

    private void dispatchEvent(EventType type, String str, JSONObject jsonObject) {
        boolean isPrivacyAgree = DeviceActivateManager2.getInstance().isPrivacyAgreed();
        // A true privacy result queues the event instead of sending it.
        if (isPrivacyAgree) {
            enqueueEvent(type, str, jsonObject);
            return;
        }
        try {
            if (type.isTrack()) {
                // Later copies override earlier ones: common properties, then the stored profile,
                // then the event's fields, so an event key beats a profile key of the same exact
                // spelling.
                JSONObject jsonObject2 = new JSONObject(commonProperties);
                synchronized (profileStore) {
                    StatisticsDataAUtils.copyJson(profileStore.getProfile(), jsonObject2);
                }
                StatisticsDataAUtils.copyJson(jsonObject, jsonObject2);
                String networkType = NetworkTypeUtils.getNetworkTypeName(AdSdkFacade.getApplication());
                // One flag compares the network type name with a decoded constant, and the name
                // itself is stored as well.
                jsonObject2.put(StringDecoder.decode(""), networkType.equals(StringDecoder.decode("")));
                jsonObject2.put(StringDecoder.decode(""), networkType);
                long now = System.currentTimeMillis();
                jsonObject2.put(StringDecoder.decode(""), isSameDay(now));
                // When both decoded keys are present, a common-property value is written last, so
                // it overrides the profile and event copies.
                if (jsonObject2.has(StringDecoder.decode(""))
                        && commonProperties.containsKey(StringDecoder.decode(""))) {
                    jsonObject2.put(StringDecoder.decode(""), commonProperties.get(StringDecoder.decode("")));
                }
                SensorsSdk.getInstance().track(str, jsonObject2);
            } else if (type.isProfile()) {
                JSONObject jsonObject3 = new JSONObject();
                StatisticsDataAUtils.copyJson(jsonObject, jsonObject3);
                // Only PROFILE_SET and PROFILE_SET_ONCE reach SensorsSdk; any other profile type
                // is copied and dropped.
                if (type == EventType.PROFILE_SET) {
                    SensorsSdk.getInstance().profileSet(jsonObject3);
                } else if (type == EventType.PROFILE_SET_ONCE) {
                    SensorsSdk.getInstance().profileSetOnce(jsonObject3);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isSameDay(long j) {
        String daily = dailyStore.getStoredValue();
        // With nothing stored, the check counts as the same day.
        if (TextUtils.isEmpty(daily)) {
            return true;
        }
        if (dateFormat == null) {
            // Created on first use with a decoded pattern and reused on later calls.
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
        String format = dateFormat.format(j);
        return daily.equals(format);
    }

    private void enqueueEvent(EventType eventType, String str, JSONObject jSONObject) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new QueuedEvent(eventType, str, jSONObject));
        }
    }

    private Map<String, Object> collectCommonProperties() {
        HashMap<String, Object> properties = new HashMap<String, Object>();

        properties.put(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            // If the ad service or its version calls fail, only the two version fields are left
            // out and collection continues.
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            properties.put(StringDecoder.decode(""), adService.getSDKVersionName());
            properties.put(StringDecoder.decode(""), adService.getSDKVersionCode());
        } catch (Exception e) {
        }

        // 操作系统版本号
        String osVersion = Build.VERSION.RELEASE;
        // A null release and an empty model fall back to decoded defaults; a present model is
        // trimmed.
        if (osVersion == null) {
            osVersion = StringDecoder.decode("");
        }
        properties.put(StringDecoder.decode(""), osVersion);
        // 厂商
        properties.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        // 手机型号
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = StringDecoder.decode("");
        } else {
            model = model.trim();
        }
        properties.put(StringDecoder.decode(""), model);

        PackageInfo pi;
        try {
            pi = AdSdkFacade.getApplication().getPackageManager()
                    .getPackageInfo(AdSdkFacade.getApplication().getPackageName(), 0);
            // version名
            properties.put(StringDecoder.decode(""), pi.versionName);
        } catch (Exception e) {
            // A failed package lookup only leaves out the version name.
            StringDecoder.decode("");
        }
        // 精确获取屏幕的宽和高
        DisplayMetrics displayMetrics = AdSdkFacade.getApplication().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager) AdSdkFacade.getApplication()
                    .getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // On API 17 and later getRealSize replaces the DisplayMetrics size, which may leave
            // out system decorations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // Values are ordered by rotation; e.g. a real size of 2400x1080 at ROTATION_90 stores
            // width 1080 and height 2400.
            properties.put(StringDecoder.decode(""), StatisticsDataAUtils.pickWidthByRotation(rotation, width, height));
            properties.put(StringDecoder.decode(""), StatisticsDataAUtils.pickHeightByRotation(rotation, width, height));
        } catch (Exception e) {
            // On failure the values read so far are stored without any swap.
            properties.put(StringDecoder.decode(""), width);
            properties.put(StringDecoder.decode(""), height);
        }

        // Android ID is added only when non-empty.
        if( !TextUtils.isEmpty( androidId )){
            properties.put( StringDecoder.decode("") , androidId );
        }

        // The read-only map means dispatchEvent can only copy from it.
        return Collections.unmodifiableMap(properties);
    }

    private StatisticsTracker() {
        // Same privacy condition as dispatchEvent: properties are collected here only when events
        // would be sent directly.
        if (!DeviceActivateManager2.getInstance().isPrivacyAgreed()) {
            androidId = Machine.getDeviceAndroidId(AdSdkFacade.getApplication());
            commonProperties = collectCommonProperties();
        }
        profileStore = new ProfileStore();
        dailyStore = new PrefStore();
    }

    private static class InstanceHolder {
        /**
         * Class initialization creates the single instance on the first getInstance call, under
         * the JVM's class-initialization lock.
         */
        private static final StatisticsTracker instance = new StatisticsTracker();
    }

    /**
     * Holds the dispatch arguments until replay; the payload is a reference, so later caller
     * changes show up when it is sent.
     */
    private class QueuedEvent {
        EventType eventType;
        String eventName;
        JSONObject payload;

        public QueuedEvent(EventType eventType, String eventName, JSONObject payload) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.payload = payload;
        }
    }
}
