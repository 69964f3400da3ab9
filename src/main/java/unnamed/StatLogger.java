/*
 * A single eagerly created instance whose log method writes at info level through LogUtils.i,
 * using the caller's tag.
 */
package unnamed;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * Log of the ad request limiters (SlidingWindowLimiter, AppInstallMonitor): writes to the SDK log.
 */
public final class StatLogger {

    private static final StatLogger INSTANCE = new StatLogger();

    public static StatLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        LogUtils.i(tag, message);
    }
}
