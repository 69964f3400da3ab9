/*
 * Hooks an ad request passes through. logEvent and logDetailedEvent only record what happened,
 * while logFlagEvent also decides, and its int result tells the caller whether to go on.
 */
package unnamed;

/**
 * Records ad request events of one source and tells from them whether a request goes on
 * (SlidingWindowLimiter: requests in a time window; AppInstallMonitor: installed apps of a channel).
 */
public interface StatsLogger {

    void logEvent(String source, String layer, String category);

    void logDetailedEvent(String source, String layer, String category, int type, String message);

    /** @return 0 to let the request go on, else the limiter's code */
    int logFlagEvent(String source, String layer, String category, boolean cached, boolean filled);
}
