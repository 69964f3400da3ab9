/*
 * Runs ad preloading from a server preload list and refills pools for single ad chains or workers.
 * requestConfig fetches the list once; onConfigLoaded starts up to queueSize loads; each finished
 * load starts the next list entry. When nothing is in flight, it hands off to HighEcpmAdLoader.
 * loadingKeys, guarded by keyLock, is shared with loadPendingAd so that a position id never has
 * two loads at once. applyCachedLoader restarts a worker from an ad already in a pool.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.AdConfigManager2;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdRevenueInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.AdPoolCache;

public class AdPreloader {

    private static final String LOG_TAG = StringDecoder.decode("");

    // Position ids with a load currently in flight
    private final Set<String> loadingKeys = new HashSet<>();

    /**
     * Configs whose worker has started and has not yet reported success or failure. tryRequestMore
     * waits until this is empty. It is a copy-on-write list because ad callbacks remove from it
     * while size and toString read it.
     */
    private final List<PreLoadBean.AdConfigBean> loadingAds = new CopyOnWriteArrayList<>();

    /**
     * HashSet is not thread-safe, so reads of loadingKeys take the read lock and add or remove
     * take the write lock.
     */
    private final ReadWriteLock keyLock = new ReentrantReadWriteLock();

    /**
     * Set once by tryRequestMore and never cleared in this class, so the hand-off to
     * HighEcpmAdLoader happens at most once per instance.
     */
    private final AtomicBoolean dispatching = new AtomicBoolean(false);

    /**
     * Stops repeat config requests; onFail clears it so a later requestConfig can retry.
     */
    private final AtomicBoolean configRequested = new AtomicBoolean(false);

    /**
     * Largest number of loads onConfigLoaded starts at once; the preload config replaces the
     * default of 3.
     */
    private int queueSize = 3;

    /**
     * Class initialization builds the instance on the first getInstance call, exactly once.
     */
    private static class SingletonHolder {
        private static final AdPreloader instance = new AdPreloader();
    }

    public static AdPreloader getInstance() {
        return SingletonHolder.instance;
    }

    public void requestConfig() {

        // Only the first caller turns the flag from false to true and goes on; any later call
        // returns while a request is pending or has succeeded.
        if (!configRequested.compareAndSet(false, true)) {
            return;
        }

        AdConfigManager2.getInstance(AdSdkFacade.getApplication()).requestPreLoad(new ICommonRequestListener<PreLoadBean>() {
            @Override
            public void onSuccess(PreLoadBean configBean) {
                onConfigLoaded(configBean);
            }

            @Override
            public void onFail(String msg) {
                configRequested.set(false);
            }
        });
    }

    private void onConfigLoaded(PreLoadBean configBean) {

        // Without group-package support nothing is preloaded and the queue size stays unchanged.
        if (AdSdkFacade.getAdParams() == null || !AdSdkFacade.getAdParams().isSupportGroupPackages()) {
            StringDecoder.decode("");
            return;
        }

        int loadCount = configBean.adLoadQueueSize;
        queueSize = loadCount;

        String configLog = StringDecoder.decode("") + queueSize;

        List<PreLoadBean.AdConfigBean> list = configBean.positionList;
        String listLog = StringDecoder.decode("") + list.toString();


        // An empty list goes straight to the high-eCPM hand-off; loadingAds is empty then, unless
        // earlier loads are still running.
        if (list.isEmpty()) {
            StringDecoder.decode("");
            tryRequestMore();
            return;
        }

        int size = list.size();
        // loadCount ends as the smaller of list size and queue size. With queueSize 3 and 5
        // entries, three loads start now; the other two start one by one as callbacks call
        // loadNext.
        if (size < queueSize) {
            loadCount = size;
        }

        // Each loadAd removes the head entry. A skipped head chains to the next entry, so one pass
        // can consume several entries, hence the empty check.
        for (int i = 0; i < loadCount; i++) {
            if (list.isEmpty()) {
                break;
            }
            PreLoadBean.AdConfigBean adBean = list.get(0);
            loadAd(list, adBean);
        }

    }

    private void loadAd(final List<PreLoadBean.AdConfigBean> list, final PreLoadBean.AdConfigBean config) {

        final String adPosId = config.adPosId;
        final String vAdPosId = config.vAdPosId;

        // The virtual id takes priority. With vAdPosId empty and adPosId "a", the pool and
        // in-flight checks use "a".
        String finalPosId = vAdPosId;
        if (TextUtils.isEmpty(finalPosId)) {
            finalPosId = adPosId;
        }

        // Already pooled: drop the entry and move straight to the next one, so a slot is not
        // wasted.
        if (AdPoolCache.defaultReporter().contains(finalPosId)) {

            String existLog = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;

            list.remove(config);
            loadNext(list);
            return;
        }

        if (isLoading(finalPosId)) {
            String loadingLog = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
            list.remove(config);
            loadNext(list);
            return;
        }

        final String lockKey = finalPosId;
        // The key is registered before the worker starts, so a concurrent call for the same id
        // sees it as loading.
        addLoadingKey(finalPosId);

        AdWorker adWorker = new AdWorker(AdSdkFacade.getApplication(), new SceneAdRequest(adPosId), new AdWorkerParams(), new EmptyAdListener() {
            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);

                removeLoadingKey(lockKey);

                loadingAds.remove(config);

                StringDecoder.decode("");
                String failedLog = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
                StringDecoder.decode("");
                String loadingSizeLog = StringDecoder.decode("") + loadingAds.size() + StringDecoder.decode("") + loadingAds.toString();

                // Success and failure both free the key, drop the config from loadingAds, and pull
                // the next entry. The hand-off only fires once the last in-flight load ends.
                loadNext(list);
                tryRequestMore();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingKey(lockKey);

                loadingAds.remove(config);

                StringDecoder.decode("");
                String successLog = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
                StringDecoder.decode("");
                String loadingSizeLog = StringDecoder.decode("") + loadingAds.size() + StringDecoder.decode("") + loadingAds.toString();

                loadNext(list);
                tryRequestMore();
            }
        });

        // Entries with a virtual id use refresh; plain ids use a simple request.
        if (!TextUtils.isEmpty(vAdPosId)) {
            adWorker.startRefresh();
        } else {
            adWorker.startSimpleRequest();
        }

        // The entry moves from the pending list to loadingAds after the start call.
        list.remove(config);

        loadingAds.add(config);

        String loadLog = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
        String loadingSizeLog = StringDecoder.decode("") + loadingAds.size() + StringDecoder.decode("") + loadingAds.toString();
    }

    /**
     * Starts the head of the list, if any; loadAd removes it.
     */
    private void loadNext(List<PreLoadBean.AdConfigBean> list) {
        if (list.isEmpty()) {
            return;
        }

        PreLoadBean.AdConfigBean adBean = list.get(0);
        loadAd(list, adBean);
    }

    private void tryRequestMore() {

        // Waits until every started preload has finished.
        if (!loadingAds.isEmpty()) {
            return;
        }

        if (!dispatching.compareAndSet(false, true)) {
            return;
        }

        StringDecoder.decode("");
        HighEcpmAdLoader.getInstance().preloadPositions(queueSize);
    }

    private boolean isLoading(String key) {
        try {
            keyLock.readLock().lock();
            return loadingKeys.contains(key);
        } finally {
            keyLock.readLock().unlock();
        }
    }

    private void addLoadingKey(String key) {
        keyLock.writeLock().lock();
        try {
            loadingKeys.add(key);
        } finally {
            keyLock.writeLock().unlock();
        }
    }

    private void removeLoadingKey(String key) {
        keyLock.writeLock().lock();
        try {
            loadingKeys.remove(key);
        } finally {
            keyLock.writeLock().unlock();
        }
    }

    /**
     * Reloads one chain's position after its cache is used. With needConfig true, a position
     * config that exists must allow auto-push on empty cache, and the chain must allow preloading.
     * If there is no config, or needConfig is false, it loads anyway. Deduplicates by positionId
     * through the shared loadingKeys.
     */
    void loadPendingAd(AdChain adChain, boolean needConfig) {

        if (adChain == null) {
            return;
        }

        final String positionTypeId = adChain.getAdPosId();
        final String positionId = adChain.positionId;

        if (needConfig) {

            String configLog = StringDecoder.decode("") + positionId;
            String typeLog = adChain.adType + StringDecoder.decode("");

            PositionConfigBean config = AdConfigCache.getPositionConfig(positionTypeId);
            if (config != null) {
                if (!config.isCacheEmptyAutoPush()) {

                    String configDisableLog = StringDecoder.decode("") + positionId;
                    String configIdLog = adChain.adType + StringDecoder.decode("");

                    return;
                }

                String configEnableLog = StringDecoder.decode("") + positionId;
                String configIdLog = adChain.adType + StringDecoder.decode("");

                if (!adChain.canPreload()) {

                    String notOfflineBacklog = StringDecoder.decode("") + positionId;
                    String notOfflinePositionIdLog = adChain.adType + StringDecoder.decode("");

                    return;
                }
            } else {

                String configNoneLog = StringDecoder.decode("") + positionId;
                String noConfigLog = adChain.adType + StringDecoder.decode("");
            }

        } else {

            String jumpConfigLog = StringDecoder.decode("") + positionId;
            String jumpPositionTypeIdLog = adChain.adType + StringDecoder.decode("");

        }

        if (isLoading(positionId)) {

            String loadingBacklog = StringDecoder.decode("") + positionId;
            String loadingPositionIdLog = adChain.adType + StringDecoder.decode("");

            return;
        }

        addLoadingKey(positionId);

        String loadBacklog = StringDecoder.decode("") + positionId;
        String positionIdLog = adChain.adType + StringDecoder.decode("");

        // A recreated copy loads in the background, so the chain's own worker and listener are
        // left alone. Its listener frees the key on success or failure.
        AdWorker adWorker = adChain.getAdWorker();
        AdWorker cloneWorker = AdWorker.recreate(adWorker);
        cloneWorker.setAdListener(new EmptyAdListener() {
            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);

                removeLoadingKey(positionId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                removeLoadingKey(positionId);
            }
        });

        // The original worker's pending-notify state picks refresh over a simple request.
        boolean hasPendingLoader = adWorker.isNotifyPending();

        if (hasPendingLoader) {
            cloneWorker.startRefresh();
        } else {
            cloneWorker.startSimpleRequest();
        }
    }

    /**
     * Same as loadPendingAd with the position config checks applied.
     */
    void preloadPendingAd(AdChain adChain) {
        loadPendingAd(adChain, true);
    }

    // Restarts the worker with an already loaded ad's info when the position allows bidding on a non-empty cache
    void applyCachedLoader(AdWorker worker) {

        // Needs a config for the worker's ad position id with bidding on a non-empty cache;
        // otherwise nothing happens.
        if (worker == null) {
            return;
        }

        String positionTypeId = worker.getAdPosId();

        PositionConfigBean bean = AdConfigCache.getPositionConfig(positionTypeId);
        if (bean == null || !bean.isCacheNotEmptyAutoBidding()) {
            return;
        }

        // First takes a loader out of the defaultLogger pool by position type id; if none, looks
        // one up in defaultReporter by the worker's effective position id.
        AdLoader adLoader = AdPoolCache.defaultLogger().pollLoader(worker.getPositionTypeId());
        if (adLoader != null) {

            StringDecoder.decode("");
        } else {

            StringDecoder.decode("");
            adLoader = AdPoolCache.defaultReporter().get(worker.getEffectivePosId());
            if (adLoader == null) {

                StringDecoder.decode("");

            } else {

                StringDecoder.decode("");
            }
        }

        if (adLoader == null) {
            return;
        }

        String tryCacheLog = StringDecoder.decode("") + positionTypeId;
        String adLog = StringDecoder.decode("") + adLoader.getSource().getSourceType()
                + StringDecoder.decode("") + adLoader.getPositionId()
                + StringDecoder.decode("") + adLoader.getEcpm();

        AdWorker cloneWorker = AdWorker.recreate(worker);
        // The cached ad's source type, placement id, eCPM, priority and cache time go to a
        // recreated worker through startWithCacheInfo.
        AdRevenueInfo adRevenueInfo = new AdRevenueInfo();
        adRevenueInfo.setAdType(adLoader.getSource().getSourceType());
        adRevenueInfo.setPlacementId(adLoader.getPositionId());
        adRevenueInfo.setPrice(adLoader.getEcpm());
        adRevenueInfo.setAdSource(adLoader.getStatisticsAdBean().getPriority());
        adRevenueInfo.setTimestamp(adLoader.getCacheTime());
        cloneWorker.startWithCacheInfo(adRevenueInfo);
    }

}
