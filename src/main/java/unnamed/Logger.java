/*
 * Contract of the shared ad pool: each key maps to a sorted set of AdCacheEntry. Callers store,
 * take, poll or look up AdLoader instances by key, by session ID, or by position ID and key.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The shared ad pool: loaded ads of one position type that any position of that type may show.
 */
public interface Logger {

    AdLoader findLoader(String key, String sessionId);

    Collection<? extends SortedSet<AdCacheEntry>> allPools();

    Set<AdCacheEntry> getPoolSet(String key);

    /** The ad was shown: it leaves the pool. */
    void addLoader(String key, AdLoader loader);

    /** The best ad of the pool, left in it. */
    AdLoader pollLoader(String key);

    boolean hasSessionLoader(String posId, String key);

    AdLoader takeLoader(String key);

    void storeLoader(String key, AdLoader loader);

    boolean hasLoaders(String key);
}
