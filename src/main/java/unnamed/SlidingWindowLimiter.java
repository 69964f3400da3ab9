/*
 * Limits one category of events to maxCount within a sliding window of windowSeconds. logEvent
 * marks a source and layer pair as pending, logDetailedEvent turns that pending pair into a
 * timestamp, and logFlagEvent adds recent timestamps to pending pairs to decide whether to return
 * 6 (limit reached) or 0. Nothing is checked until configure enables it.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class SlidingWindowLimiter implements StatsLogger {


    private int windowSeconds;
    private int maxCount;
    private boolean enabled;
    private Set pendingKeys;
    private LinkedList<Long> timestamps;


    public SlidingWindowLimiter() {
        this.windowSeconds = 0;
        this.maxCount = 0;
        this.pendingKeys = new HashSet();
        this.timestamps = new LinkedList();
        this.enabled = false;
    }

    private void evictExpired() {
        Long first = timestamps.peekFirst();
        // Timestamps are appended in elapsedRealtime order, so the oldest sit at the head and the
        // loop can stop at the first one still inside the window.
        while (first != null && SystemClock.elapsedRealtime() - first.longValue() >= (long) (windowSeconds * 1000)) {
            timestamps.poll();
            first = timestamps.peekFirst();
        }
    }

    private String keyOf(String source, String owner) {
        return source + StringDecoder.decode("") + owner;
    }

    @Override
    public void logEvent(String source, String layer, String category) {
        if (!enabled) {
            return;
        }
        if (!StringDecoder.decode("").equals(category)) {
            return;
        }
        // The set holds each key once, so repeated logEvent calls for the same pair count as one
        // pending entry.
        pendingKeys.add(keyOf(source, layer));
    }


    @Override
    public void logDetailedEvent(String source, String layer, String category, int duration, String status) {
        if (!enabled) return;
        if (!StringDecoder.decode("").equals(category)) return;
        // Only a pair that was pending yields a timestamp; a second detailed event for the same
        // pair adds nothing.
        if (pendingKeys.remove(keyOf(source, layer))) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
    }

    public void configure(int seconds, int max) {
        windowSeconds = seconds;
        maxCount = max;
        // Both values must be positive; a zero or negative argument disables every check.
        enabled = seconds > 0 && max > 0;

        String msg = StringDecoder.decode("") + seconds + StringDecoder.decode("") + max + StringDecoder.decode("") + StringDecoder.decode(enabled ? "" : "") + StringDecoder.decode("");
        StatLogger.getInstance().log(StringDecoder.decode(""), msg);
    }


    @Override
    public int logFlagEvent(String tag, String sub, String name, boolean action, boolean active) {
        if (!enabled) {
            return 0;
        }
        if (!StringDecoder.decode("").equals(sub)) {
            return 0;
        }
        if (action) {
            return 0;
        }
        evictExpired();

        StringBuffer stringBuffer;
        int total = timestamps.size() + pendingKeys.size();
        stringBuffer = new StringBuffer(StringDecoder.decode(""));
        stringBuffer.append(tag);
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(timestamps.size());
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(pendingKeys.size());
        stringBuffer.append(StringDecoder.decode(""));
        // With maxCount 3, two timestamps still in the window plus one pending pair give 3, so 6
        // is returned; action true always returns 0 before reaching this.
        if (total >= maxCount) {
            stringBuffer.append(StringDecoder.decode(""));
            StatLogger.getInstance().log(StringDecoder.decode(""), stringBuffer.toString());
            return 6;
        }
        StatLogger.getInstance().log(StringDecoder.decode(""), stringBuffer.toString());
        return 0;
    }
}
