/*
 * The logging entry points d, i, w and e share one gate. Each returns at once unless the debug
 * flag, read once from ConfigUtils at class load, is set and the message is non-empty.
 */
package com.quavafen.stepaward.business.utils;

import android.text.TextUtils;

import com.obraren.tool.utils.ConfigUtils;

/**
 * 日志管理类.
 */
public class DebugLog {

    public final static boolean DEBUG = ConfigUtils.isDebug();

    /**
     * 调试log.
     */
    public static void d(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (!isNotEmpty(msg)) {
            return;
        }

    }

    /**
     * info log.
     */
    public static void i(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (!isNotEmpty(msg)) {
            return;
        }

    }

    /**
     * warn log.
     */
    public static void w(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (!isNotEmpty(msg)) {
            return;
        }

    }

    /**
     * error log.
     */
    public static void e(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (!isNotEmpty(msg)) {
            return;
        }

    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so a null message is dropped too.
     */
    private static boolean isNotEmpty(String msg) {
        return !TextUtils.isEmpty(msg);
    }

}
