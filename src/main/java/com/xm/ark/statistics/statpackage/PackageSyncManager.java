/*
 * Lazily created process-wide singleton that asks StatisticsManager to flush its cached statistics
 * once the cdid is reported. It keeps only the application context.
 */
package com.xm.ark.statistics.statpackage;

import android.content.Context;

import com.xm.ark.statistics.StatisticsManager;

/** Statistics kept until the device's cdid is known; StatisticsManager tells it when the cdid arrives. */
public class PackageSyncManager {

    private static volatile PackageSyncManager instance;

    private final Context context;

    private PackageSyncManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PackageSyncManager getInstance(Context context) {
        // Double-checked locking on the volatile field creates the instance once, even with
        // concurrent first callers.
        if (instance == null) {
            synchronized (PackageSyncManager.class) {
                if (instance == null) {
                    instance = new PackageSyncManager(context);
                }
            }
        }
        return instance;
    }

    public void onCdIdChanged() {
        StatisticsManager.getInstance(context).flushCache();
    }
}
