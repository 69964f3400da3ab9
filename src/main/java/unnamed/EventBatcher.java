/*
 * Queues stats events in a cache worker and flushes them either when report sees a large enough
 * backlog or on a single delayed timer. The volatile scheduled flag keeps at most one delayed run
 * posted at a time.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;

public final class EventBatcher implements StatsSink, Runnable, IntCallback {
    private static final long flushDelayMillis = TimeUnit.SECONDS.toMillis(15);
    private final StatCacheWorker worker;
    private volatile boolean scheduled;
    private Handler handler;

    public EventBatcher(JsonResultCallback callback) {
        worker = new StatCacheWorker(callback, this);
        handler = StatUtils.createHandler(StringDecoder.decode(""));
        // Construction flushes leftover events and then arms the first 15-second timer.
        this.worker.requestFlushAll();
        this.worker.flushIfAtLeast(1);
        accept(1);
    }

    @Override
    public void flush(){
        worker.flush();
    }

    public void addEvent(JSONObject jsonObject){
        this.worker.enqueueJson(jsonObject);
    }

    @Override
    public void accept(int value) {
        StatUtils.logError(StringDecoder.decode("") + value);
        if (this.scheduled) {
            return;
        }
        this.scheduled = true;
        StatUtils.logError(StringDecoder.decode("") + value);
        this.handler.postDelayed(this, flushDelayMillis);
    }

    @Override
    public void report(String eventType, JSONObject eventPayload) {
        this.worker.enqueueEvent(eventType, eventPayload);
        // A flush is requested when at least 20 events are pending; the timer still flushes
        // smaller batches.
        this.worker.flushIfAtLeast(20);
        accept(3);
    }

    @Override
    public void run() {
        // The flag is cleared before flushing, so events reported during the flush can arm a new
        // timer.
        this.scheduled = false;
        this.worker.flush();
    }
}
