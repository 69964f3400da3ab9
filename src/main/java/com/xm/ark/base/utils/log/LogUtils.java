/*
 * Wraps android.util.Log behind a static switch that starts off, so nothing is logged until
 * setDebug(true). The one-argument overloads use the "xmark" tag, and null messages or throwables
 * are dropped.
 */
package com.xm.ark.base.utils.log;

import android.util.Log;

/**
 * 日志输出，调试开关打开时才输出
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "xmark";
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isLogEnable() {
        return sDebug;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable throwable) {
        if (sDebug && throwable != null) {
            // String.valueOf turns a missing message into "null", so a throwable without one still
            // logs with its stack trace.
            Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
