/*
 * Helpers for the statistics cache. createStat builds a local Stat record. buildStatsJson turns a
 * batch of records into one JSON upload body. parseStringList reads a string from each object in a
 * JSON array. createHandler gives each caller its own background looper thread. Records and
 * batches draw their session ids from SceneUtil and their times from TimeCompat, so each record's
 * cache time can later be turned into an upload delay.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 统计量工具类
 */
public final class StatUtils {

    /**
     * 构建一条统计信息
     *
     * @param event   统计事件名
     * @param content 统计内容
     * @return 统计量
     */
    @NonNull
    public static Stat createStat(String event, JSONObject content) {
        Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = event;
        // A null content becomes an empty string, which buildStatsJson later reads back as an
        // empty JSON object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        // New records start as neither enabled for upload nor uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }


    /**
     * 创建 handler
     */
    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String name, @Nullable Handler.Callback callback) {
        // Each call starts a new HandlerThread; quitting its looper is left to the holder of the
        // returned Handler.
        HandlerThread t = new HandlerThread(name);
        t.start();
        return new Handler(t.getLooper(), callback);
    }

    /**
     * 构造 stats json
     */
    @Nullable
    public static JSONObject buildStatsJson(List<Stat> stats, long timestamp) {
        JSONObject result = new JSONObject();

        JSONArray eventJsons = new JSONArray();
        try {
            // The upload time and a fresh batch session id are taken once, so every entry in the
            // batch shares them.
            long uploadTime = TimeCompat.currentTimeMillis();
            String newSessionId = SceneUtil.newSessionId();
            for (Stat eventInfo : stats) {
                JSONObject entry = new JSONObject();
                entry.put(StringDecoder.decode(""), eventInfo.eventName);
                entry.put(StringDecoder.decode(""), eventInfo.sessionId);
                // Stored content is reparsed. A string that isn't valid JSON throws JSONException,
                // which ends the whole loop, not just this entry.
                JSONObject content = TextUtils.isEmpty(eventInfo.content) ?
                        new JSONObject() : new JSONObject(eventInfo.content);
                content.put(StringDecoder.decode(""), newSessionId);
                content.put(StringDecoder.decode(""), timestamp);
                content.put(StringDecoder.decode(""), eventInfo.sessionId);
                entry.put(StringDecoder.decode(""), content);
                // The delay is how long the record sat in the cache; for example, cached at 1000
                // ms and uploaded at 4500 ms gives 3500.
                long delayTime = uploadTime - eventInfo.statCacheTime;
                entry.put(StringDecoder.decode(""), delayTime);
                eventJsons.put(entry);
            }
            result.put(StringDecoder.decode(""), eventJsons);
        } catch (JSONException e) {
            // A JSON failure is only logged; the has check below then chooses between returning
            // the object and returning null.
            logError(StringDecoder.decode("") + e);
        }
        return result.has(StringDecoder.decode("")) ? result : null;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        return createHandlerWithCallback(name, null);
    }


    /**
     * 读取数组中每个对象的字符串字段
     */
    @Nullable
    public static List<String> parseStringList(JSONObject stringListJson) {
        if (stringListJson == null) {
            return null;
        }

        // A missing or empty array yields null, not an empty list.
        JSONArray array = stringListJson.optJSONArray(StringDecoder.decode(""));
        if (array == null || array.length() == 0) {
            return null;
        }

        List<String> values = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);

            // optString returns an empty string for a missing field, so such items still add an
            // entry and the list keeps the array's length and order.
            String value = item.optString(StringDecoder.decode(""));
            values.add(value);
        }
        return values;
    }

    /**
     * Discards its argument, so errors routed here leave no trace.
     */
    public static void logError(String ok) {
    }

}
