/*
 * Receives ready ad cache entries, keyed by Integer, for AdCacheMonitor to forward.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import java.util.HashMap;

import unnamed.AdCacheEntry;

interface CacheUpdateListener {


    void onAdsReady(HashMap<Integer, AdCacheEntry> cache);
}
