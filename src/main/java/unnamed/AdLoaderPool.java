/*
 * Maps the ad-loader pool interface onto the shared cache inherited from AdPoolCache. Each method
 * that takes a key or session id puts a StringDecoder prefix in front of it before calling the
 * inherited storage, so stores and lookups through this class always use the same prefixed keys.
 * The constructor also extends the inherited keyPrefix. Loaders stored here are marked as
 * share-pool entries before they are cached. Session checks scan a session's sorted entry set and
 * match on each worker's effective position id.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderPool extends AdPoolCache implements Logger {

    /**
     * Extends the inherited keyPrefix once at construction, before any method of this instance can
     * use it.
     */
    public AdLoaderPool() {
        keyPrefix = keyPrefix + StringDecoder.decode("");
    }

    @Override
    public AdLoader findLoader(String key, String sessionId) {
        return findBySessionId(StringDecoder.decode("") + key, sessionId);
    }

    /**
     * The share-pool mark is set before the loader is cached, so it is already present when the
     * loader becomes reachable through the pool.
     */
    public void putSharedLoader(String key, AdLoader loader) {
        loader.setAdCodeSharePoolCache();
        cacheLoader(StringDecoder.decode("") + key, loader);
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> allPools() {
        return getAllPools();
    }

    @Override
    public Set<AdCacheEntry> getPoolSet(String key) {
        return getPool(StringDecoder.decode("") + key);
    }

    @Override
    public void addLoader(String key, AdLoader loader) {
        removeLoader(StringDecoder.decode("") + key, loader);
    }

    @Override
    public AdLoader pollLoader(String key) {
        return super.pollLoader(StringDecoder.decode("") + key);
    }

    /**
     * Returns true only when sessionId is non-null, its prefixed key has a pool, and some entry's
     * target worker has an effective position id equal to posId; a null id, unknown session or no
     * match gives false.
     */
    @Override
    public boolean hasSessionLoader(String posId, String sessionId) {
        if (sessionId == null) {
            return false;
        }
        String sessionKey = StringDecoder.decode("") + sessionId;
        if (pools.containsKey(sessionKey)) {
            ConcurrentSkipListSet<AdCacheEntry> queue = pools.get(sessionKey);
            // Entries go through purgeInvalid before the scan, so the match runs only on what
            // remains in the queue.
            purgeInvalid(queue);
            if (AdSdkFacade.isDebugMode()) {
                String debugMessage = StringDecoder.decode("") + sessionKey + StringDecoder.decode("") + queue.toString();
            }
            for (AdCacheEntry entry : queue) {
                AdWorker worker = entry.loader.getTargetWorker();
                // Entries with no target worker are skipped instead of being compared, so they
                // never cause a match.
                if (worker != null && worker.getEffectivePosId().equals(posId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public AdLoader takeLoader(String key) {
        return takeLoader(StringDecoder.decode("") + key, true);
    }

    /**
     * Stores go through putSharedLoader, so every loader stored this way gets the share-pool mark.
     */
    @Override
    public void storeLoader(String key, AdLoader loader) {
        putSharedLoader(key, loader);
    }

    @Override
    public boolean hasLoaders(String key) {
        return super.hasLoaders(StringDecoder.decode("") + key);
    }
}
