/*
 * Implements AdLoaderCache2 as a thin layer over the pool methods inherited from AdPoolCache, so
 * each query, insert and removal is one inherited call. The one method with its own logic is
 * attach. It takes another registry's loaders for a position and sends those that qualify for the
 * shared pool to the default logger object. It adds the rest to this registry's pool. replace and
 * putLoader end in the same cacheLoader call.
 */
package unnamed;

import java.util.Collection;
import java.util.SortedSet;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public final class AdLoaderRegistry3 extends AdPoolCache implements AdLoaderCache2 {


    public AdLoaderRegistry3() {

        // Only the no-argument constructor extends the inherited keyPrefix; the logPrefix
        // constructor leaves it to the superclass.
        keyPrefix = keyPrefix + StringDecoder.decode("");
    }

    public AdLoaderRegistry3(String logPrefix) {

        super(logPrefix);
    }


    @Override
    public AdLoader getLoader(String positionId, String logParent) {

        return findBySessionId(positionId, logParent);
    }

    @Override
    public AdLoader get(String sessionId) {

        return pollLoader(sessionId);
    }

    @Override
    public void put(String positionId, AdLoader adLoader) {

        removeLoader(positionId, adLoader);
    }


    @Override
    public AdLoader remove(String positionId) {

        return takeLoader(positionId, true);
    }

    /**
     * An entry goes to the shared pool only when sharing is enabled, a threshold eCPM is
     * configured, and the loader allows sharing with an eCPM at or above that threshold. For
     * example, with a threshold of 10 a loader at 12 is moved and one at 8 stays. Without sharing
     * or a threshold, every entry is added here.
     */
    @Override
    public void attach(String positionId, AdLoaderRegistry loaderCache) {

        Set<AdCacheEntry> loaders = loaderCache.getLoaders(positionId);

        // A null or empty set means nothing to move, so the method returns before touching either
        // pool.
        if (loaders == null || loaders.isEmpty()) {

            String formatStr = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            return;
        }

        // 分享配置

        if (AdLoaderConfig.isSharePoolEnabled()) {

            Double sharePoolEcpm = AdLoaderConfig.getSharePoolEcpm();

            if (sharePoolEcpm != null) {

                double sharedPoolEcpm = sharePoolEcpm;
                String msg = StringDecoder.decode("") + sharedPoolEcpm;

                Set<AdCacheEntry> tempLoaders = null;

                // ecpm 达到阈值且允许放入共享池的广告移入共享池
                for (AdCacheEntry entry : loaders) {

                    AdLoader loader = entry.loader;

                    int adSourceType = loader.getPositionType();

                    if (loader.isEnablePutSharePool() && loader.getEcpm() >= sharedPoolEcpm) {

                        String cacheKey = loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm()
                                + StringDecoder.decode("") + sharedPoolEcpm;

                        // Qualifying loaders are registered on the default logger object under
                        // their position type as a string key, not under positionId.
                        Logger loaderCache2 = AdPoolCache.defaultLogger();
                        loaderCache2.addLoader(String.valueOf(adSourceType), entry.loader);

                        // The set is created lazily, so a position with no qualifying loader
                        // allocates nothing.
                        if (tempLoaders == null) {
                            tempLoaders = new HashSet<>();
                        }

                        tempLoaders.add(entry);
                    } else {
                        if (!loader.isEnablePutSharePool()) {
                            String cacheKey = StringDecoder.decode("") + loader.getSceneAdId() +
                                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
                        }
                    }
                }

                // Removal waits until after the loop, because removing from loaders during its
                // for-each would throw ConcurrentModificationException for standard sets.
                // Afterwards loaders holds only entries not sent to the shared pool.
                if (tempLoaders != null && !tempLoaders.isEmpty()) {

                    for (AdCacheEntry entry : tempLoaders) {
                        loaders.remove(entry);
                    }

                }

            } else {
                StringDecoder.decode("");
            }

        } else {
            StringDecoder.decode("");
        }

        // The remaining entries go into this registry's pool for positionId; that is all of them
        // when sharing is off.
        addAllToPool(positionId, loaders);
    }

    @Override
    public void replace(String positionId, AdLoader adLoader) {

        cacheLoader(positionId, adLoader);
    }

    @Override
    public Set<AdCacheEntry> getLoaders(String positionId) {

        return getPool(positionId);
    }


    @Override
    public boolean contains(String positionId) {

        return hasLoaders(positionId);
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getPriorityQueues() {
        return getAllPools();
    }

    /**
     * Same effect as replace, which calls cacheLoader.
     */
    @Override
    public void putLoader(String positionId, AdLoader adLoader) {

        replace(positionId, adLoader);
    }
}
