/*
 * Keeps pools of cached ad loaders, one per string key, in a concurrent map whose values are
 * sorted sets of AdCacheEntry wrappers. cacheLoader admits a loader only if it supports caching
 * and has no transfer show, stores its toCache copy and renumbers the pool's impression order.
 * takeLoader and pollLoader first purge expired or transfer-shown entries, then hand out the first
 * loader in the set's sort order. Subclasses drive all of this through the protected methods, and
 * the static factories hand out shared default helpers or new keyed ones.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class AdPoolCache {

    /**
     * Prefix for keys; the versioned constructor appends versionCode after another decoded piece.
     */
    protected String keyPrefix = StringDecoder.decode("");
    /**
     * Maps each cache key to its pool; a ConcurrentHashMap rejects null keys, which is why several
     * methods return early on a null position id before calling containsKey.
     */
    protected final Map<String, ConcurrentSkipListSet<AdCacheEntry>> pools = new ConcurrentHashMap<>();

    protected AdPoolCache() {
    }

    protected AdPoolCache(String versionCode) {
        keyPrefix += StringDecoder.decode("") + versionCode;
    }

    /**
     * Fallback used when removing an entry through the set's own comparison fails: finds the first
     * entry holding the same loader instance, builds a new set without it and stores that set
     * under cacheKey. The set passed in is not changed, so only later reads through pools see the
     * removal.
     */
    private void removeSameLoaderEntry(String cacheKey,
                                       ConcurrentSkipListSet<AdCacheEntry> adCacheEntries,
                                       AdCacheEntry entry) {

        if (entry == null) {
            return;
        }

        String platformPosition = StringDecoder.decode("") + entry.loader.getPositionId();

        List<AdCacheEntry> removeList = new ArrayList<>(adCacheEntries);
        AdCacheEntry removeEntry = null;
        for (AdCacheEntry adCacheEntry : removeList) {
            // Compares by reference, so an entry is matched even when the set's ordering does not
            // treat it as equal.
            if (adCacheEntry.loader == entry.loader) {
                removeEntry = adCacheEntry;
                break;
            }
        }

        if (removeEntry != null) {
            removeList.remove(removeEntry);

        }

        ConcurrentSkipListSet<AdCacheEntry> newAdCacheEntries = new ConcurrentSkipListSet<>(removeList);
        pools.put(cacheKey, newAdCacheEntries);
    }

    /**
     * Returns the live pool for the key, not a copy, or null when the key is null or has no pool.
     */
    protected Set<AdCacheEntry> getPool(String positionId) {
        if (positionId == null) {
            return null;
        }

        if (!pools.containsKey(positionId)) {
            return null;
        }
        return pools.get(positionId);
    }

    /**
     * Removes a loader by wrapping it in a fresh entry and removing that from the set; an empty
     * pool or unknown key is left alone.
     */
    protected void removeLoader(String positionId, AdLoader loader) {
        if (positionId == null) {
            return;
        }

        if (pools.containsKey(positionId)) {
            ConcurrentSkipListSet<AdCacheEntry> adCacheEntries = pools.get(positionId);

            if (adCacheEntries.isEmpty()) {
                return;
            }

            AdCacheEntry removeEntry = AdCacheEntry.create(loader);
            boolean removeResult = adCacheEntries.remove(removeEntry);

            String activitySdkPlatformCodeAndPosId = "";
            if (removeResult) {
                activitySdkPlatformCodeAndPosId = StringDecoder.decode("")
                        + positionId
                        + StringDecoder.decode("")
                        + loader.getPositionId()
                        + StringDecoder.decode("")
                        + (loader.getTargetWorker() == null ? "" : loader
                        .getTargetWorker().getEffectivePosId())
                        + StringDecoder.decode("");
            } else {
                // Set removal did not find the wrapper, so fall back to matching the loader by
                // reference.
                removeSameLoaderEntry(positionId, adCacheEntries, removeEntry);
            }
            if (AdSdkFacade.isDebugMode()) {
                String logContent = StringDecoder.decode("")
                        + positionId + StringDecoder.decode("")
                        + adCacheEntries.toString();
            }
        }
    }

    protected Collection<? extends SortedSet<AdCacheEntry>> getAllPools() {
        return pools.values();
    }

    /**
     * Returns the head loader of the pool, or null when the key is absent or the pool is empty
     * after purging. If the head is expired or already transfer-shown it is removed and pollLoader
     * retries, so each retry sees a pool with that entry gone. When returnResultAfterRemove is
     * false the returned loader's cache quote count is incremented.
     */
    protected AdLoader takeLoader(String cacheKey, boolean returnResultAfterRemove) {
        if (!pools.containsKey(cacheKey)) {
            return null;
        }
        ConcurrentSkipListSet<AdCacheEntry> adCacheEntries = pools.get(cacheKey);
        if (adCacheEntries == null || adCacheEntries.isEmpty()) {
            return null;
        }

        // 移除失效的广告
        purgeInvalid(adCacheEntries);

        // 清除之后再看广告池
        if (adCacheEntries.isEmpty()) {
            return null;
        }

        // The head is checked again because time passes after purgeInvalid, so an entry can expire
        // between the purge and this read.
        AdCacheEntry adCacheEntry = adCacheEntries.first();
        AdLoader loader = adCacheEntry.loader;
        if (adCacheEntry.isExpired()) {
            if (AdSdkFacade.isDebugMode()) {

                String effectivePosId = loader.getTargetWorker() != null
                        ? loader.getTargetWorker().getEffectivePosId() : "";
                String keyName = StringDecoder.decode("");
                if (returnResultAfterRemove) {
                    keyName = StringDecoder.decode("");
                }

                String missAdCacheLog = keyName + cacheKey
                        + StringDecoder.decode("")
                        + loader.getPositionId()
                        + StringDecoder.decode("")
                        + effectivePosId
                        + StringDecoder.decode("");
            }

            // Drop the stale head before retrying; the fallback handles a wrapper the set's
            // ordering cannot find.
            boolean removeFromPool = adCacheEntries.remove(adCacheEntry);
            if (!removeFromPool) {

                removeSameLoaderEntry(cacheKey, adCacheEntries, adCacheEntry);
            }

            return pollLoader(cacheKey);

        } else if (loader.isHasTransferShow()) {
            if (AdSdkFacade.isDebugMode()) {
                String effectivePosId = loader.getTargetWorker() != null
                        ? loader.getTargetWorker().getEffectivePosId() : "";
                String keyName = StringDecoder.decode("");
                if (returnResultAfterRemove) {
                    keyName = StringDecoder.decode("");
                }

                String missAdCacheLog = keyName + cacheKey
                        + StringDecoder.decode("")
                        + loader.getPositionId()
                        + StringDecoder.decode("")
                        + effectivePosId
                        + StringDecoder.decode("");

            }
            // Same removal and retry as the expired branch, for a loader whose show has already
            // been transferred.
            boolean removeFromPool = adCacheEntries.remove(adCacheEntry);
            if (!removeFromPool) {

                removeSameLoaderEntry(cacheKey, adCacheEntries, adCacheEntry);
            }

            return pollLoader(cacheKey);

        } else {

            if (AdSdkFacade.isDebugMode()) {
                String effectivePosId = loader.getTargetWorker() != null
                        ? loader.getTargetWorker().getEffectivePosId() : "";
                String keyName = StringDecoder.decode("");
                if (returnResultAfterRemove) {
                    keyName = StringDecoder.decode("");
                }
                String hitAdCacheLog = keyName + cacheKey
                        + StringDecoder.decode("")
                        + loader.getPositionId()
                        + StringDecoder.decode("")
                        + effectivePosId
                        + StringDecoder.decode("");
            }

            if (AdSdkFacade.isDebugMode()) {
                String logContent = StringDecoder.decode("")
                        + cacheKey + StringDecoder.decode("")
                        + adCacheEntries.toString();
            }

            if (!returnResultAfterRemove) {

                loader.addCacheQuoteCount();
            }

            // A loader handed out from the pool gets its placement eCPM statistic reset to -1.
            loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
            return loader;
        }
    }

    /**
     * Purges first, so true means at least one entry was neither expired nor transfer-shown at the
     * time of the check.
     */
    protected boolean hasLoaders(String positionId) {
        if (positionId == null) {
            return false;
        }
        if (pools.containsKey(positionId)) {
            ConcurrentSkipListSet<AdCacheEntry> adCacheEntries = pools.get(positionId);
            purgeInvalid(adCacheEntries);
            if (adCacheEntries != null && !adCacheEntries.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every expired or transfer-shown entry in place; the skip-list set's iterator is
     * weakly consistent, so removing while iterating throws no ConcurrentModificationException.
     */
    protected void purgeInvalid(ConcurrentSkipListSet<AdCacheEntry> adCacheEntries) {
        if (adCacheEntries == null) {
            return;
        }
        for (AdCacheEntry entry : adCacheEntries) {
            if (entry.isExpired()) {
                adCacheEntries.remove(entry);
            } else if (entry.loader.isHasTransferShow()) {
                adCacheEntries.remove(entry);
            }
        }
    }

    /**
     * Moves all given entries into the pool for cacheKey, creating that pool if absent, and then
     * clears the source set, so the caller's set must support clear.
     */
    protected void addAllToPool(String cacheKey, Set<AdCacheEntry> adCacheEntries) {
        String beforeMoveOldToNewCacheLog = StringDecoder.decode("")
                + cacheKey + StringDecoder.decode("");
        if (adCacheEntries != null && !adCacheEntries.isEmpty()) {
            String moveEntriesLog = StringDecoder.decode("")
                    + cacheKey + StringDecoder.decode("")
                    + adCacheEntries.toString();

            ConcurrentSkipListSet<AdCacheEntry> adCacheEntries2 = pools.get(cacheKey);
            if (adCacheEntries2 == null) {
                adCacheEntries2 = new ConcurrentSkipListSet<>();
                pools.put(cacheKey, adCacheEntries2);
            }
            adCacheEntries2.addAll(adCacheEntries);

            String afterMergeLog = StringDecoder.decode("")
                    + cacheKey + StringDecoder.decode("")
                    + adCacheEntries2.toString();

            adCacheEntries.clear();

            String afterClearLog = StringDecoder.decode("")
                    + cacheKey + StringDecoder.decode("")
                    + adCacheEntries.toString();
        } else {
            String emptyEntriesLog = StringDecoder.decode("")
                    + cacheKey + StringDecoder.decode("");
        }
    }

    /**
     * Adds a built loader to the pool for cacheKey; null, non-cacheable or transfer-shown loaders
     * are ignored.
     */
    protected void cacheLoader(String cacheKey, AdLoader builtLoader) {
        if (builtLoader == null) {
            return;
        }

        if (!builtLoader.isSupportCache()) {
            if (AdSdkFacade.isDebugMode()) {

                String effectivePosId = builtLoader.getTargetWorker() != null
                        ? builtLoader.getTargetWorker().getEffectivePosId() : "";
                String keyName = StringDecoder.decode("");
                String missAdCacheLog = keyName + cacheKey
                        + StringDecoder.decode("")
                        + builtLoader.getPositionId()
                        + StringDecoder.decode("")
                        + effectivePosId
                        + StringDecoder.decode("");
            }
            return;
        } else if (builtLoader.isHasTransferShow()) {
            if (AdSdkFacade.isDebugMode()) {

                String effectivePosId = builtLoader.getTargetWorker() != null
                        ? builtLoader.getTargetWorker().getEffectivePosId() : "";
                String keyName = StringDecoder.decode("");
                String missAdCacheLog = keyName + cacheKey
                        + StringDecoder.decode("")
                        + builtLoader.getPositionId()
                        + StringDecoder.decode("")
                        + effectivePosId
                        + StringDecoder.decode("");
            }
            return;
        }

        // Before caching, the worker's state marks the loader: a retry or refresh sets the VAD
        // position request flag, otherwise high-eCPM mode sets the high-eCPM pool cache flag.
        AdWorker worker = builtLoader.getTargetWorker();
        if (worker != null) {
            if (worker.isRetryLoad() || worker.isRefreshing()) {
                builtLoader.setVADPosIdRequest();
            } else {
                if (worker.isHighEcpmMode()) {
                    builtLoader.setHighEcpmPoolCache();
                }
            }
        }

        // The pool stores the loader returned by toCache, not builtLoader itself.
        AdLoader cacheLoader = builtLoader.toCache();

        ConcurrentSkipListSet<AdCacheEntry> adCacheEntries;
        if (pools.containsKey(cacheKey)) {
            adCacheEntries = pools.get(cacheKey);
            if (adCacheEntries == null) {
                adCacheEntries = new ConcurrentSkipListSet<>();
            }

        } else {
            adCacheEntries = new ConcurrentSkipListSet<>();
            pools.put(cacheKey, adCacheEntries);
        }
        // The entry joins the set by its ordering, so an entry the ordering treats as equal to an
        // existing one is not added.
        adCacheEntries.add(AdCacheEntry.create(cacheLoader));
        // Numbering starts at 1 when the worker is preloading and builtLoader already has a
        // succeed loader, else at 0; for three entries that gives 1, 2, 3 or 0, 1, 2.
        boolean preSucceedIsSfc = worker != null && worker.isPreload() && builtLoader.getSucceedLoader() != null;
        assignImpressionOrder(adCacheEntries, preSucceedIsSfc ? 1 : 0);

        if (AdSdkFacade.isDebugMode()) {
            String effectivePosId = cacheLoader.getTargetWorker() != null
                    ? cacheLoader.getTargetWorker().getEffectivePosId() : "";
            String json = StringDecoder.decode("")
                    + cacheKey + StringDecoder.decode("")
                    + cacheLoader.getPositionId()
                    + StringDecoder.decode("")
                    + effectivePosId + StringDecoder.decode("");

        }

        // Stores the set again so a pool created in the null branch above is also kept in the map.
        pools.put(cacheKey, adCacheEntries);

        if (AdSdkFacade.isDebugMode()) {
            String afterAddLoaderLog = StringDecoder.decode("")
                    + cacheKey + StringDecoder.decode("")
                    + adCacheEntries.toString();
        }
    }

    /**
     * Gives each entry's loader a consecutive impression order in the set's sort order, starting
     * at beginOrder; the parameter shadows the pools field.
     */
    private void assignImpressionOrder(ConcurrentSkipListSet<AdCacheEntry> pools, int beginOrder) {
        if (pools == null) {
            return;
        }

        for (AdCacheEntry entry : pools) {
            entry.loader.setImpressionOrder(beginOrder++);
        }
    }

    /**
     * Scans the pool in sort order and returns the first loader whose session id equals sessionId,
     * skipping expired, null or transfer-shown ones; nothing is removed or purged.
     */
    protected AdLoader findBySessionId(String poolKey, String sessionId) {
        if (sessionId == null) {
            return null;
        }
        if (!pools.containsKey(poolKey)) {
            return null;
        }
        ConcurrentSkipListSet<AdCacheEntry> adCacheEntries = pools.get(poolKey);
        if (adCacheEntries == null) {
            return null;
        }

        for (AdCacheEntry entry : adCacheEntries) {
            if (entry.isExpired()) {
                continue;
            }

            AdLoader loader = entry.loader;
            if (loader == null || loader.isHasTransferShow()) {
                continue;
            }

            if (sessionId.equals(loader.getSessionId())) {
                return loader;
            }
        }

        return null;
    }

    /**
     * Takes with returnResultAfterRemove false, so the returned loader's cache quote count is
     * incremented.
     */
    protected AdLoader pollLoader(String poolIds) {
        return takeLoader(poolIds, false);
    }

    /**
     * Holder class: its three shared instances are created once, when the class is first touched
     * by one of the default accessors.
     */
    private static class Defaults {
        private static final AdLoaderRegistry2 tracker = new AdLoaderCache();
        private static final AdLoaderCache2 reporter = new AdLoaderRegistry3();
        private static final Logger logger = new AdLoaderPool();
    }

    public static AdLoaderRegistry2 defaultTracker() {
        return Defaults.tracker;
    }

    /**
     * Each call builds a new tracker keyed by a decoded prefix plus poolIds; the shared default is
     * not reused.
     */
    public static AdLoaderRegistry2 newKeyedTracker(String poolIds) {
        return new AdLoaderCache(StringDecoder.decode("") + poolIds);
    }

    public static AdLoaderCache2 defaultReporter() {
        return Defaults.reporter;
    }

    /**
     * Each call builds a new reporter for poolIds.
     */
    public static AdLoaderCache2 newKeyedReporter(String poolIds) {
        return new AdLoaderRegistry3(poolIds);
    }

    public static Logger defaultLogger() {
        return Defaults.logger;
    }
}
