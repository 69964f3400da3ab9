/*
 * Holds a single process-wide clock, created lazily with double-checked locking on a volatile
 * field. When an offset is set, the time is the offset plus the time since boot, which keeps
 * advancing regardless of changes to the device's wall clock. Otherwise it is
 * System.currentTimeMillis.
 */
package com.quavafen.stepaward.base.utils;

import android.os.SystemClock;

/**
 * 有偏移量时以偏移量加开机时长计算当前时间，否则使用系统时间
 */
public class ServerTimeClock {

    private long timeOffset;

    private boolean hasOffset;

    private ServerTimeClock() {

    }

    private static volatile ServerTimeClock instance = null;

    public static ServerTimeClock getInstance() {
        if (instance == null) {
            synchronized (ServerTimeClock.class) {
                if (instance == null) {
                    instance = new ServerTimeClock();
                }
            }
        }

        return instance;
    }

    public synchronized long currentTimeMillis() {
        if (!hasOffset) {
            return System.currentTimeMillis();
        }
        // For example, an offset of 999,600 with an elapsedRealtime of 400 gives 1,000,000.
        return timeOffset + SystemClock.elapsedRealtime();
    }
}
