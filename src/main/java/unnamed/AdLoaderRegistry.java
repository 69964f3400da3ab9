/*
 * Declares a position-keyed registry of ad loaders that can attach to a parent registry, store and
 * fetch loaders by provider name, and expose its sorted priority queues.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdLoaderRegistry {

    void attach(String position, AdLoaderRegistry parent);

    Set<AdCacheEntry> getLoaders(String position);

    AdLoader getLoader(String position, String providerName);

    void putLoader(String position, AdLoader loader);

    Collection<? extends SortedSet<AdCacheEntry>> getPriorityQueues();
}
