/*
 * Immutable EventBus message telling AdCacheMonitor to start or pause its timer.
 */
package com.xm.ark.adcore.ad.cacheNoty;

public class CacheStateEvent {
    private final boolean enabled;

    public CacheStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
