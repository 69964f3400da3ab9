/*
 * A lazily created process-wide singleton. Its clearConfig empties the registry of network
 * configs, then runs an optional callback on the calling thread.
 */
package com.xm.ark.adcore.config;

import android.app.Application;

import unnamed.AdSourceConfigRegistry;

/**
 * The SDK's ad configuration as a whole: clearing it drops the network app id configs received from the
 * server, so they are fetched again (e.g. when the audit mode ends).
 */
public final class AdConfigCenter {

    private static volatile AdConfigCenter instance;

    private AdConfigCenter() {
    }

    public static AdConfigCenter getInstance(Application application) {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads, and the lock ensures only one is created.
        if (instance == null) {
            synchronized (AdConfigCenter.class) {
                if (instance == null) {
                    instance = new AdConfigCenter();
                }
            }
        }
        return instance;
    }

    /** Clears the config; {@code onCleared} (may be null) runs after. */
    public void clearConfig(Runnable onCleared) {
        // The callback runs only after clearConfigs returns.
        AdSourceConfigRegistry.clearConfigs();
        if (onCleared != null) {
            onCleared.run();
        }
    }
}
