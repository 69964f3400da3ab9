/*
 * Sends analytics events through two channels. Callers start with newRequest, which seeds a JSON
 * parameter object through StatisticsParams. They chain config and put to add fields, then finish
 * with request or request23. request dispatches through StatisticsManager, and request23 goes
 * through report to a lazily fetched StatisticsTracker. In debug builds both finishing calls first
 * log the formatted event name and parameters.
 */
package com.xm.ark.content.base.network.stat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.model.SceneConfig;
import com.xm.ark.sensorsdata.StatisticsTracker;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsParams;

public final class ContentStatistics {
    /**
     * sensor
     */
    private static StatisticsTracker tracker;

    private static final String statisticsTag = StringDecoder.decode("");

    public static void report(String event, JSONObject params) {
        sendEvent(event, params);
    }

    public static ContentStatisticsRequest newRequest(String event) {
        return new ContentStatisticsRequest(event);
    }

    private static void sendEvent(String event, JSONObject params) {
        // Double-checked initialisation: the lock is taken only while tracker is still null, so
        // once it is set, sends skip synchronisation.
        if (tracker == null) {
            synchronized (ContentStatistics.class) {
                if (tracker == null) {
                    tracker = StatisticsTracker.getInstance();
                }
            }
        }
        tracker.trackEvent(event, params);
    }

    public static class ContentStatisticsRequest {
        private final String eventName;
        private final JSONObject params;

        public ContentStatisticsRequest(String event) {
            eventName = event;
            params = new JSONObject();
            // Common fields are added in the constructor, before any chained config or put call.
            StatisticsParams.putCommon(this);
        }

        /**
         * A null config leaves the request unchanged, so callers can chain without checking first.
         */
        public ContentStatisticsRequest config(@Nullable ContentConfig config) {
            if (config == null) {
                return this;
            }
            StatisticsParams.putContentConfig(this, config);
            return this;
        }

        public ContentStatisticsRequest config(@Nullable SceneConfig config) {
            if (config == null) {
                return this;
            }
            StatisticsParams.putSceneConfig(this, config);
            return this;
        }

        /**
         * Empty keys and null values are dropped silently; putting the same key twice keeps the
         * later value.
         */
        public ContentStatisticsRequest put(@NonNull String key, @Nullable Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                try {
                    params.put(key, value);
                } catch (JSONException e) {
                    ContentLog.developE(e);
                }
            }
            return this;
        }

        public void request() {
            if (ContentLog.isDebug()) {
                String form = JSONUtils.formatJson(StringDecoder.decode("") + eventName
                        + StringDecoder.decode("")
                        + params.toString()
                        + StringDecoder.decode(""));
                ContentLog.d(StringDecoder.decode(""), form);
            }

            // Goes through StatisticsManager with the application from AdSdkFacade, not through
            // the cached tracker.
            StatisticsManager.getInstance(AdSdkFacade.getApplication()).dispatchEvent(eventName, params);
        }

        public void request23() {
            if (ContentLog.isDebug()) {
                String form = JSONUtils.formatJson(StringDecoder.decode("") + eventName
                        + StringDecoder.decode("")
                        + params.toString()
                        + StringDecoder.decode(""));
                ContentLog.d(StringDecoder.decode(""), form);
            }
            // Goes through report, so this path uses the cached StatisticsTracker instead of
            // StatisticsManager.
            report(eventName, params);
        }
    }
}
