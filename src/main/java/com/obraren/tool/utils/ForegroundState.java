package com.obraren.tool.utils;

/**
 * 应用是否处于前台。
 */
public final class ForegroundState {

    private static volatile boolean foreground;

    private ForegroundState() {
    }

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
