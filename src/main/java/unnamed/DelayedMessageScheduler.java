/*
 * Sends an empty Handler message after a delay, using one java.util.Timer per scheduled call. The
 * timers are kept in a concurrent map keyed by handler and message code, so a pending send can be
 * cancelled before it fires.
 */
package unnamed;

import android.os.Handler;

import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class DelayedMessageScheduler {

    private static Map<MessageKey, Timer> timers = new ConcurrentHashMap<>();

    public static void schedule(Handler handler, int message, long delay) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(message);
                }
                timer.cancel();
                // The two-argument remove deletes the entry only if it still maps to this timer,
                // so a newer timer scheduled later for the same key stays in the map and can still
                // be cancelled.
                timers.remove(new MessageKey(handler, message), timer);
            }
        }, delay);
        MessageKey messageKey = new MessageKey(handler, message);
        timers.put(messageKey, timer);
    }

    public static void cancel(Handler handler, int message) {
        // A null handler makes cancel do nothing, even though schedule accepts a null handler and
        // stores it under its key.
        if (handler != null) {
            MessageKey messageKey = new MessageKey(handler, message);
            Timer timer = timers.get(messageKey);
            if (timer != null) {
                timer.cancel();
            }
            timers.remove(messageKey);
        }
    }

    static class MessageKey {
        public Handler handler;
        public int what;

        public MessageKey(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageKey)) {
                return false;
            }
            MessageKey other = (MessageKey) o;
            // Handlers match by reference, so two keys are equal only for the same Handler object
            // and code; hashCode agrees, e.g. a null handler with code 5 hashes to 0 * 31 + 5 = 5.
            return handler == other.handler && what == other.what;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(handler) * 31 + what;
        }
    }
}
