/*
 * Holds one volatile flag, so a write from the lifecycle callbacks is seen at once by reads on any
 * thread; it is false until setForeground is first called.
 */
package com.obraren.tool.utils;

/**
 * Whether the app has an activity in the foreground, kept by the lifecycle dispatcher.
 */
public class ForegroundState {

    private static volatile boolean foreground;

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
