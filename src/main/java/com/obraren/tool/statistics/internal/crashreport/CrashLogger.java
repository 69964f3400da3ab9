/*
 * Gates log calls by priority through one shared LogLevelFilter, using the priority numbers 3 for
 * debug, 4 for info and 6 for error, and builds a message that can be prefixed with a caller
 * description. Stack traces are turned into text by the platform Log helper.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

public final class CrashLogger {
    public static final String logTag = StringDecoder.decode("");
    private static LogLevelFilter levelFilter = new LogLevelFilter();

    public static final void logError(String str, String str2, Object obj) {
        if (levelFilter.isLoggable(6)) {
            buildMessage(str, obj);
        }
    }

    public static final void logDebug(String str, String str2) {
        if (levelFilter.isLoggable(3)) {
            buildMessage(str, null);
        }
    }

    public static final void logException(String str, String str2, Throwable th) {
        if (levelFilter.isLoggable(6)) {
            buildMessage(str, null);
        }
    }

    public static final void logInfo(String str, String str2, Object obj) {
        if (levelFilter.isLoggable(4)) {
            buildMessage(str, obj);
        }
    }

    private static final String buildMessage(String str, Object obj) {
        String message = StringDecoder.decode("");
        try {
            if (obj != null) {
                message = message + obj.getClass().getName();
                message = message + StringDecoder.decode("");
                // Frame 0 is buildMessage, frame 1 the public log method and frame 2 the code that
                // called it, so this is the logging caller's method name; a shorter stack throws,
                // and the catch returns the prefix built so far.
                message = message + new Exception().getStackTrace()[2].getMethodName();
                message = message + StringDecoder.decode("");
            }
            return message + str;
        } catch (Exception unused) {
            return message;
        }
    }

    public static final String formatStackTrace(Throwable th) {
        return Log.getStackTraceString(th);
    }
}
