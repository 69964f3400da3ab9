/*
 * Pure time checks in milliseconds, used to skip work that ran too recently.
 */
package com.quavafen.stepaward.base.utils;

/**
 * Interval checks for throttled work (notification refresh, cached switches).
 */
public class Timer {

    /**
     * @return true while less than interval ms have passed from lastTime to now
     */
    public static boolean isInInterval(long lastTime, long now, long interval) {
        // Worked example: lastTime 1000 and interval 1000 give true at now 1500 and false at 2000;
        // now 900, with the clock moved back, gives false, so a backward clock change ends the
        // interval.
        return now >= lastTime && now - lastTime < interval;
    }

    /**
     * @return true while less than interval ms have passed since lastTime
     */
    public static boolean isWithinInterval(long lastTime, long interval) {
        return isInInterval(lastTime, System.currentTimeMillis(), interval);
    }
}
