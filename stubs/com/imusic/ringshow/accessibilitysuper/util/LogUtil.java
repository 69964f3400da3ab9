package com.imusic.ringshow.accessibilitysuper.util;

import android.util.Log;

/**
 * Stand-in for the accessibility-permission SDK's LogUtil (com.imusic.ringshow accessibilitysuper,
 * not served by any registry): writes to the Android log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
