/*
 * Turns a batch of Stat records into one JSONObject with StatUtils.buildStatsJson, passing the
 * elapsed-realtime start captured at construction, and delivers it to the callback.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 统计数据批量上报处理类：构建 JSON 并交给回调。
 */
final class StatBatchReporter {

    private final JsonResultCallback callback;
    private final long startTime;

    StatBatchReporter(JsonResultCallback callback) {
        this.callback = callback;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 批量上报：由统计列表构建 JSON，非空时交给回调。
     */
    void uploadStats(List<Stat> originalList) {
        // Null or empty lists and a null build result return without calling back, so the callback
        // only ever receives built JSON.
        if (originalList == null || originalList.isEmpty()) {
            return;
        }
        JSONObject json = StatUtils.buildStatsJson(originalList, startTime);
        if (json == null) {
            return;
        }
        callback.onJsonResult(json);
    }
}
