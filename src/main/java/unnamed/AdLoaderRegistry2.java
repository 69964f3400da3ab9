/*
 * Adds calls keyed by a pool key to the per-position registry: check for, peek at, take, store and
 * remove high-eCPM loaders, read every pool, and attach another registry under a key;
 * AdLoaderCache implements it.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.SortedSet;

/**
 * The high-eCPM ad pool: loaded high-eCPM ads kept per position type for any position of that type.
 */
public interface AdLoaderRegistry2 extends AdLoaderRegistry {

    void attachRegistry(String key, AdLoaderRegistry registry);

    Collection<? extends SortedSet<AdCacheEntry>> getAllPools();

    boolean hasEntry(String key);

    boolean hasValidAd(String key);

    AdLoader peekHighEcpmLoader(String key);

    /** The ad was shown: it leaves the pool. */
    void putEntry(String key, AdLoader loader);

    void storeHighEcpmLoader(String key, AdLoader loader);

    AdLoader takeHighEcpmLoader(String key);
}
