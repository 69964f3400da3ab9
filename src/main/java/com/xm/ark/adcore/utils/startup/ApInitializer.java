/*
 * Runs StartupTimestamp.recordFirstLaunchIfAbsent and then recordLaunch against the given
 * Application. It keeps no state of its own and does not guard against repeated calls.
 */
package com.xm.ark.adcore.utils.startup;

import android.app.Application;

import com.xm.ark.adcore.utils.ap.StartupTimestamp;

/**
 * Start-up bookkeeping at SDK init: the first and the latest launch time.
 */
public final class ApInitializer {

    private ApInitializer() {
    }

    public static void init(Application application) {
        StartupTimestamp.recordFirstLaunchIfAbsent(application);
        StartupTimestamp.recordLaunch(application);
    }
}
