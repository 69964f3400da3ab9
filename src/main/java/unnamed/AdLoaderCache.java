/*
 * Implements both registry interfaces on top of the pools in AdPoolCache, so most methods delegate
 * in one line: the store and put calls go to cacheLoader, take goes to takeLoader, removal to
 * removeLoader and lookups to getPool. One cache can be seeded from another registry through
 * attach, which copies that registry's loaders for a position into this one.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The high-eCPM pool ({@link AdPoolCache#defaultTracker()}) and the per-worker registries made by
 * {@link AdPoolCache#newKeyedTracker(String)}.
 */
public final class AdLoaderCache extends AdPoolCache implements AdLoaderRegistry2 {

    public AdLoaderCache() {
    }

    public AdLoaderCache(String poolIds) {
        super(poolIds);
    }

    @Override
    public void attachRegistry(String key, AdLoaderRegistry registry) {
        attach(key, registry);
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getAllPools() {
        return super.getAllPools();
    }

    @Override
    public boolean hasEntry(String key) {
        // A missing pool and an empty pool both give false.
        Set<AdCacheEntry> pool = getPool(key);
        return pool != null && !pool.isEmpty();
    }

    @Override
    public boolean hasValidAd(String key) {
        return hasLoaders(key);
    }

    @Override
    public AdLoader peekHighEcpmLoader(String key) {
        return pollLoader(key);
    }

    @Override
    public void putEntry(String key, AdLoader loader) {
        // Delegates to removeLoader, so the given loader leaves the key's pool instead of being
        // added to it.
        removeLoader(key, loader);
    }

    @Override
    public void storeHighEcpmLoader(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    @Override
    public AdLoader takeHighEcpmLoader(String key) {
        return takeLoader(key, true);
    }

    @Override
    public void attach(String position, AdLoaderRegistry parent) {
        // A null parent, or one with no loaders for the position, leaves this cache as it is;
        // otherwise every entry the parent holds there is added under the same position.
        Set<AdCacheEntry> loaders = parent == null ? null : parent.getLoaders(position);
        if (loaders != null && !loaders.isEmpty()) {
            addAllToPool(position, loaders);
        }
    }

    @Override
    public Set<AdCacheEntry> getLoaders(String position) {
        return getPool(position);
    }

    @Override
    public AdLoader getLoader(String position, String sessionId) {
        return findBySessionId(position, sessionId);
    }

    @Override
    public void putLoader(String position, AdLoader loader) {
        cacheLoader(position, loader);
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getPriorityQueues() {
        // Returns the same collection as getAllPools.
        return super.getAllPools();
    }
}
