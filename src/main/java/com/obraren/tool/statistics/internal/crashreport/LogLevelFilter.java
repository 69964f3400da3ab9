/*
 * Holds a numeric threshold that log priorities are compared against. The constructor starts it at
 * 100, then lets updateLevel replace it with a value from 2 to 7 when a configured level name
 * matches.
 */
package com.obraren.tool.statistics.internal.crashreport;

import com.obraren.step_obraren.StringDecoder;

class LogLevelFilter {
    private int currentLevel;
    private final boolean forceLog;
    private final boolean logEnabled;
    private final int minLevel;

    LogLevelFilter() {
        this.currentLevel = 100;
        this.forceLog = false;
        this.logEnabled = true;
        this.minLevel = 100;
        updateLevel();
    }

    private synchronized void updateLevel() {
        String level = StringDecoder.decode("");
        if (level != null) {
            if (level.equals(StringDecoder.decode(""))) {
                this.currentLevel = 7;
            } else if (level.equals(StringDecoder.decode(""))) {
                this.currentLevel = 6;
            } else if (level.equals(StringDecoder.decode(""))) {
                this.currentLevel = 5;
            } else if (level.equals(StringDecoder.decode(""))) {
                this.currentLevel = 4;
            } else if (level.equals(StringDecoder.decode(""))) {
                this.currentLevel = 3;
            } else if (level.equals(StringDecoder.decode(""))) {
                this.currentLevel = 2;
            }
        }
    }

    final boolean isLoggable(int i) {
        // A priority passes only when it is at or above the threshold, so at the starting 100 none
        // of 3, 4 or 6 passes, while a threshold of 4 lets info and error through.
        return i >= this.currentLevel;
    }
}
