/*
 * Turns app events into JSON property objects under decoded keys and routes them through
 * dispatchEvent. dispatchEvent either queues each event in memory or hands it to
 * StatisticsNetController for background sending. While the ad service reports Android ID as
 * disabled, events collect in a pending list until flushPending(false) replays them, clears the
 * list and flushes the shared StatisticsFlushManager. Ad load, show, skip and result reports go
 * straight to ReportManager. UROI ad events are built and handed to EventReporter only once that
 * SDK is initialized.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.xm.ark.statistics.statpackage.PackageSyncManager;
import com.xm.ark.statistics.third_party.StatisticsHolder;
import com.obraren.step_obraren.StringDecoder;
import unnamed.EventReporter;
import unnamed.ReportManager;
import unnamed.StatisticsFlushManager;
import unnamed.UroiAdEvent;

/**
 * 自己的统计
 */
public class StatisticsManager {
    /**
     * Set from any thread through setPendingUserId, and consumed by the next trackWithUpload call
     * only.
     */
    private static volatile String sPendingUserId;
    /**
     * Created by the first getInstance call; the context passed to that first call is the one
     * kept, and later contexts are ignored.
     */
    private static StatisticsManager instance;

    /**
     * Nothing is sent when type is null or empty. Tag and key are added only when non-empty, so
     * the event carries one to three fields. If a JSONException occurs, it is printed and the
     * event is not sent.
     */
    public void trackIfValid(String key, String type, String tag) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        try {
            JSONObject valueJson = new JSONObject();
            valueJson.put(StringDecoder.decode(""), type);
            if (!TextUtils.isEmpty(tag)) valueJson.put(StringDecoder.decode(""), tag);
            if (!TextUtils.isEmpty(key)) valueJson.put(StringDecoder.decode(""), key);
            dispatchEvent(StringDecoder.decode(""), valueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackSingle(String key) {
        try {
            JSONObject valueJson = new JSONObject();
            valueJson.put(StringDecoder.decode(""), key);
            dispatchEvent(StringDecoder.decode(""), valueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The puts and the dispatch sit in separate blocks, so even after a JSON failure the event is
     * still sent with whatever fields were already set.
     */
    public void trackPair(String key, String type) {
        JSONObject valueJson = new JSONObject();
        try {
            valueJson.put(StringDecoder.decode(""), key);
            valueJson.put(StringDecoder.decode(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(""), valueJson);
    }

    /**
     * Each key becomes its own field set to true, and all keys are also joined into one string
     * with a decoded separator. For keys a and b, that string is a, separator, b. keys must not be
     * null, because only JSONException is caught.
     */
    public void trackList(List<String> keys) {
        JSONObject valueJson = new JSONObject();
        try {
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                valueJson.put(key, true);
                sb.append(key).append(StringDecoder.decode(""));
            }
            // Only a non-empty list has a trailing separator to drop; this removes exactly one
            // character. An empty list leaves the joined string empty.
            if (keys.size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            valueJson.put(StringDecoder.decode(""), sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(""), valueJson);
    }

    public void trackLong(String key, long value) {
        try {
            JSONObject valueJson = new JSONObject();
            valueJson.put(StringDecoder.decode(""), key);
            valueJson.put(StringDecoder.decode(""), value);
            dispatchEvent(StringDecoder.decode(""), valueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration runs before the check, so the check reaches its message path only when
     * activityName is null or empty.
     */
    public void trackActivity(String key, String activityName) {
        JSONObject valueJson = new JSONObject();
        try {
            valueJson.put(StringDecoder.decode(""), key);
            valueJson.put(StringDecoder.decode(""), activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(""), valueJson);

        // 注册 Activity，标记为有效
        ActivityRegistry.getInstance().registerActivity(activityName);

        // 检查 Activity
        ActivityRegistry.getInstance().checkActivity(activityName);
    }

    /**
     * The pending user id is attached to this one event and then cleared, so later events go
     * without it until setPendingUserId is called again. The same JSON object goes both to
     * dispatchEvent and to the StatisticsHolder upload. If dispatchEvent queues it, the queued
     * entry holds that same object.
     */
    public void trackWithUpload(String key) {
        try {
            JSONObject valueJson = new JSONObject();
            valueJson.put(StringDecoder.decode(""), key);

            if (!TextUtils.isEmpty(sPendingUserId)) {
                valueJson.put(StringDecoder.decode(""), sPendingUserId);
                sPendingUserId = null;
            }

            dispatchEvent(StringDecoder.decode(""), valueJson);

            // 上报信息
            StatisticsHolder.getInstance().execUpload(mAppContext, StringDecoder.decode(""), valueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes straight to the ad service's trackEvent instead of through dispatchEvent, so this event
     * is never queued while Android ID is disabled.
     */
    public void trackAdServiceEvent() {
        JSONObject valueJson = new JSONObject();
        try {
            valueJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleService.getService(IModuleSceneAdService.class)
                .trackEvent(StringDecoder.decode(""), valueJson);
    }

    /**
     * Records one deferred dispatchEvent call; the properties object is kept by reference, not
     * copied.
     */
    private class PendingEvent {
        String eventName;
        JSONObject eventParams;

        public PendingEvent(String eventName, JSONObject eventParams) {
            this.eventName = eventName;
            this.eventParams = eventParams;
        }
    }

    /**
     * Created on the first queued event; while it is null, nothing has been queued yet.
     */
    private List<PendingEvent> mPendingEvents;
    private StatisticsNetController mNetController;
    private Context mAppContext;

    /**
     * Holds the application context rather than the caller's context, so the long-lived single
     * instance does not keep an activity alive.
     */
    private StatisticsManager(Context context) {
        mAppContext = context.getApplicationContext();
        mNetController = new StatisticsNetController(mAppContext);
    }

    public static void setPendingUserId(String userId) {
        sPendingUserId = userId;
    }

    private void queueEvent(String event, JSONObject properties) {
        if (mPendingEvents == null) {
            mPendingEvents = new ArrayList<>();
        }
        mPendingEvents.add(new PendingEvent(event, properties));
    }

    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The Android ID flag is read on every call, so each event is queued or sent according to the
     * service setting at that moment.
     */
    public void dispatchEvent(String event, JSONObject properties) {
        // 禁用 AndroidId 时先缓存，待 flushPending 时再发送
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            queueEvent(event, properties);
            return;
        }
        mNetController.sendAsync(event, properties);
    }

    public void trackStatPackage() {
        PackageSyncManager.getInstance(mAppContext).onCdIdChanged();
    }

    public void flushCache() {
        StatisticsFlushManager.getInstance(mAppContext).registerFlushOnBackground();
    }

    /**
     * Does nothing when disableAndroidId is true. Otherwise each queued event goes back through
     * dispatchEvent in the order it was queued, and the list is then cleared. The flush manager is
     * flushed even when nothing was pending.
     */
    public void flushPending(boolean disableAndroidId) {
        if (!disableAndroidId) {
            if (mPendingEvents != null) {
                for (PendingEvent pendingEvent : mPendingEvents) {
                    dispatchEvent(pendingEvent.eventName, pendingEvent.eventParams);
                }
                mPendingEvents.clear();
            }

            StatisticsFlushManager.getInstance(mAppContext)
                    .flush();
        }
    }

    /**
     * Parses properties, finds or creates the nested object under a decoded key, and writes
     * ad_source and action_event into it before serializing again. An input without the nested
     * object gets a new one holding the two values. On any failure, such as invalid JSON, the
     * original string is returned unchanged.
     */
    public static String addNestedParams(String properties, String ad_source,
                                        String action_event) {
        try {
            JSONObject jsonOriginal = new JSONObject(properties);
            JSONObject jsonProperties = jsonOriginal.optJSONObject(StringDecoder.decode(""));
            if(jsonProperties == null) {
                jsonProperties = new JSONObject();
                jsonOriginal.put(StringDecoder.decode(""), jsonProperties);
            }
            jsonProperties.put(StringDecoder.decode(""), ad_source);
            jsonProperties.put(StringDecoder.decode(""), action_event);

            return jsonOriginal.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return properties;
        }
    }

    /**
     * A null map is dispatched with null properties. If converting the map throws, the exception
     * is printed and the event is dropped.
     */
    public void trackEvent2(String event, Map<?, ?> properties) {
        try {
            if (properties != null) {
                dispatchEvent(event, new JSONObject(properties));
            } else {
                dispatchEvent(event, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上报，适配广告统计
     */
    public void sendSceneAdRequest(SceneAdRequest adRequest, String type_scene, String real_source, int real_position, @Nullable Map<String, Object> extra, Map<String, Object> locationExtra) {
        // Forwards all arguments unchanged to ReportManager.reportAdLoad.
        ReportManager.getInstance(mAppContext)
                .reportAdLoad(adRequest, type_scene, real_source, real_position, extra, locationExtra);
    }

    public void reportSceneAd(SceneAdRequest adRequest, String type_scene, String real_source, int real_position, @Nullable Map<String, Object> extra, Map<String, Object> locationExtra) {
        // Forwards all arguments unchanged to ReportManager.reportAdShow.
        ReportManager.getInstance(mAppContext)
                .reportAdShow(adRequest, type_scene, real_source, real_position, extra, locationExtra);
    }

    public void reportAdExposure(String type_scene, String real_source, String ad_plat_info, int real_position, @Nullable Map<String, Object> extra) {
        // Forwards all arguments unchanged to ReportManager.reportAdSkip.
        ReportManager.getInstance(mAppContext)
                .reportAdSkip(type_scene, real_source, ad_plat_info, real_position, extra);
    }

    public void reportAdResult(int ad_state, String type_scene, String real_source, String ad_type, String ad_plat_info) {
        // Forwards all arguments unchanged to ReportManager.requestData.
        ReportManager.getInstance(mAppContext)
                .requestData(ad_state, type_scene, real_source, ad_type, ad_plat_info);
    }

    /**
     * 上报穿山甲 UROI 广告事件
     */
    public void reportUroiAdEvent(String eventType, @NonNull String pick_name, @NonNull UROIAdEnum.Operate operate, @NonNull String adn, @Nullable Double priceCny, @Nullable String cd_id) {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        // Events arriving before the UROI SDK is initialized are dropped, not queued.
        if (!adService.hasCsjUroiSdkInit()) {
            return;
        }
        // isShow is true only for ad_show, and the SDK version code is sent as a string.
        UroiAdEvent.UroiAdEventBuilder uroiAdEventBuilder = new UroiAdEvent.UroiAdEventBuilder()
                .pickName(pick_name)
                .operate(operate)
                .adn(parseAdnType(adn))
                .isShow(operate == UROIAdEnum.Operate.ad_show)
                .eventType(eventType)
                .sdkVersion(String.valueOf(adService.getSDKVersionCode()));
        // The id is sent only as its MD5 hash, and is left out when null or empty.
        if (!TextUtils.isEmpty(cd_id)) {
            uroiAdEventBuilder.cdId(Md5Utils.MD5Encode(cd_id));
        }
        // Union type and price are set only for click and show. A null or zero price marks the
        // union type as unknown price. Any other price sets waterfall target with the price in
        // Double string form, so 1.5 becomes "1.5". All other operates leave both fields unset.
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            if (priceCny == null || priceCny == 0) {
                uroiAdEventBuilder.unionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                uroiAdEventBuilder.unionType(UROIAdEnum.UnionType.waterfall_target);
                uroiAdEventBuilder.price(String.valueOf(priceCny));
            }
        }

        EventReporter.report(uroiAdEventBuilder.build());
    }

    /**
     * Matches three decoded network names exactly and case-sensitively. Any other value, including
     * null, maps to other.
     */
    private UROIAdEnum.ADN parseAdnType(String adn) {
        if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

}
