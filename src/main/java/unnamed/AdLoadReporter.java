/*
 * A delegate that never loads anything: each call reports a failure whose message is the running
 * call count.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reports how many ads were handed to the task registry since start (as the event's domain).
 */
public class AdLoadReporter implements AdLoaderDelegate {

    private final AtomicInteger count = new AtomicInteger();
    @Override
    public int getPriority() {
        return 9;
    }

    @Override
    public void load(AdLoader adLoader, LoadErrorListener listener) {
        if (adLoader == null || listener == null) {
            return;
        }
        // The counter starts at 0, so the first report says "1" and the second "2"; a call with a
        // null argument is neither counted nor reported.
        listener.onFail(String.valueOf(count.incrementAndGet()));
    }

    @Override
    public void setCallback(LoadErrorListener callback) {
    }
}
