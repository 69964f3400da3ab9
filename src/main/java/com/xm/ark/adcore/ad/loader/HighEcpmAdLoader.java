/*
 * Keeps high-ECPM ad positions preloaded. It fetches the position config list, from a 12-hour
 * local cache or from the network, and starts an AdWorker request for each position. When a
 * request finishes, it schedules a delayed retry that reloads the position until the ad pool
 * tracker reports a valid ad. preloadPositions fills pendingItems and starts a batch of the given
 * size, and each finished request then starts the next pending item. loadAdForPosition and
 * loadAdForPositionNetwork load a single position. All paths share the singleton's request
 * timestamps, the lock-guarded loadingPositions set that stops duplicate loads, and the
 * per-position retry counts and scheduled set that drive the growing delay.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.AdConfigManager2;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.AdPoolCache;
import unnamed.InstallStatisticsSaver;

/**
 * desc   : 预加载高 ECPM 的广告
 */
public final class HighEcpmAdLoader {
    private static final String logTag = StringDecoder.decode("");

    /**
     * 上一次请求成功的系统时间
     */
    private long lastSuccessTime;

    /**
     * 批量请求高 ECPM 配置的开始时间
     */
    private long requestStartTime;

    /**
     * 批量请求高 ECPM 配置的结束时间
     */
    private long requestEndTime;

    /**
     * 待加载的高 ECPM 配置
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * Positions with a request in flight. It is read and written only under lock, so loadItem and
     * loadPendingItem skip a position that is already loading.
     */
    private final Set<String> loadingPositions = new HashSet<>();

    /**
     * Retry number per position id, used by calcRetryDelay. Entries start at zero and
     * onRetryTimeout raises them by one. The shown code resets an entry only when it is missing or
     * null.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Positions that already have a delayed retry posted. scheduleRetry queues at most one retry
     * per position until onRetryTimeout clears the entry.
     */
    private final Set<String> scheduledPositions = Collections.synchronizedSet(new HashSet<>());

    /**
     * The read lock is used by isLoading and the write lock by markLoading and unmarkLoading; the
     * lock guards only loadingPositions.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public static class SingletonHolder {
        /**
         * The JVM initializes the holder class on the first getInstance call, so the single
         * instance is created lazily and only once.
         */
        private static final HighEcpmAdLoader INSTANCE = new HighEcpmAdLoader();
    }

    public static HighEcpmAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 根据已经执行的次数计算下次请求需要延时的时间，单位：毫秒
     *
     * @param numberOfExecutions 已经执行次数
     * @return 延时时间
     */
    public static int calcRetryDelay(int numberOfExecutions) {
        // The delay grows logarithmically with the retry count. For 0: 34 * 0.56155 ≈ 19.093, ln ≈
        // 2.9493, times 71.45 ≈ 210.728, minus 179.997 ≈ 30.73, so about 30730 ms. For 1 the
        // result is about 32800 ms. The int cast truncates toward zero.
        return (int) ((Math.log((numberOfExecutions + 34) * 0.5615468709932208) * 71.45003445257866 - 179.9974132387273) * 1000.0);
    }

    /**
     * 根据传递进来的广告位id对应的对象，进行请求对应的广告
     *
     * @param positionId 广告位id
     */
    public void loadAdForPosition(final String positionId) {
        String msg = StringDecoder.decode("") + positionId;
        // Uses the cached config path, so a retry coming from onRetryTimeout reuses the stored
        // config within 12 hours instead of requesting it again.
        fetchConfigCached(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems) {
                if (configItems == null || configItems.isEmpty()) {
                    StringDecoder.decode("");
                    String msgFail = StringDecoder.decode("") + positionId + StringDecoder.decode("");
                    return;
                }
                boolean isLoading = false;
                // 根据当前广告位查找对应的 positionId 进行加载广告
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem : configItems) {
                    // The id is compared as a string with the item's position type, and only the
                    // first matching item is loaded.
                    if (positionId.equals(String.valueOf(highEcpmPositionConfigItem.getAdPositionType()))) {
                        loadItem(highEcpmPositionConfigItem);
                        isLoading = true;
                        break;
                    }
                }
                // With no matching item nothing is loaded and no retry is scheduled, so a retry
                // chain for this position ends here.
                if (!isLoading) {
                    StringDecoder.decode("");
                    String msgFail = StringDecoder.decode("") + positionId + StringDecoder.decode("");
                }
            }

            @Override
            public void onFail(String errMsg) {
                // A failed fetch with no cached config also ends the retry chain, since nothing is
                // loaded or scheduled.
                StringDecoder.decode("");
                String msgFail = StringDecoder.decode("") + errMsg;
            }
        });
    }

    /**
     * 自动刷新 - 预加载指定数量的高 ECPM 广告数据
     *
     * @param imitateBatchCount 模拟高 ECPM 条数
     */
    public void preloadPositions(final int imitateBatchCount) {
        StringDecoder.decode("");
        fetchConfigCached(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems) {
                // 1. 配置高 ecpm 的数据列表
                pendingItems = configItems;

                // 2. 加载指定条数广告
                loadPendingItems(imitateBatchCount);
            }

            @Override
            public void onFail(String errMsg) {
                StringDecoder.decode("");
                String msgFail = StringDecoder.decode("") + errMsg;
            }
        });
    }

    /**
     * 每次都通过接口获取配置，再根据广告位id加载广告
     *
     * @param positionId 广告位id
     */
    public void loadAdForPositionNetwork(final String positionId) {
        String msg = StringDecoder.decode("") + positionId;
        // Unlike loadAdForPosition, this always requests the config and falls back to the cache
        // only when the request fails.
        fetchConfigFromNetwork(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems) {
                if (configItems == null || configItems.isEmpty()) {
                    StringDecoder.decode("");
                    String msgFail = StringDecoder.decode("") + positionId + StringDecoder.decode("");
                    return;
                }
                boolean isLoading = false;
                // 根据当前广告位查找对应的 positionId 进行加载广告
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem : configItems) {
                    if (positionId.equals(String.valueOf(highEcpmPositionConfigItem.getAdPositionType()))) {
                        loadItem(highEcpmPositionConfigItem);
                        isLoading = true;
                        break;
                    }
                }
                if (!isLoading) {
                    StringDecoder.decode("");
                    String msgFail = StringDecoder.decode("") + positionId + StringDecoder.decode("");
                }
            }

            @Override
            public void onFail(String errMsg) {
                StringDecoder.decode("");
                String msgFail = StringDecoder.decode("") + errMsg;
            }
        });
    }

    /**
     * 调用接口，获取广告配置列表
     *
     * @param listener 监听
     */
    private void fetchConfigFromNetwork(final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        // 记录一次请求开始的系统时间
        requestStartTime = System.currentTimeMillis();
        // The cache is read before the request so that the failure branch can still fall back to
        // the previously stored config.
        HighEcpmPositionConfigBean cachedBean = AdConfigCache.getHighEcpmPositionConfig();
        AdConfigManager2.getInstance(AdSdkFacade.getApplication()).requestHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
                lastSuccessTime = System.currentTimeMillis();
                // 记录一次请求结束的系统时间
                requestEndTime = System.currentTimeMillis();
                // Listeners receive the merged list before the new config is saved to the cache.
                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems = mergeConfigItems(highEcpmPositionConfigBean);
                listener.onSuccess(configItems);

                // 请求成功，缓存结果
                AdConfigCache.saveHighEcpmPositionConfig(highEcpmPositionConfigBean);
            }

            @Override
            public void onFail(String errMsg) {
                // 记录一次请求结束的系统时间
                requestEndTime = System.currentTimeMillis();

                // 上报远程广告配置请求失败
                StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
                statisticsAdBean.code = StringDecoder.decode("");
                statisticsAdBean.message = errMsg;
                InstallStatisticsSaver.reportBeanJson(statisticsAdBean);

                // With a cached config, the failure is still reported to statistics, but the
                // caller receives onSuccess with the older items. Only when there is no cache does
                // the caller see onFail.
                if (cachedBean != null) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems = mergeConfigItems(cachedBean);
                    listener.onSuccess(configItems);
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    listener.onFail(errMsg);
                }
            }
        });
    }

    /**
     * 对失败、成功的广告列表进行汇总
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        // Success items come first, then error items. Null or empty lists are skipped, so the
        // result is never null but may be empty; for example, it is an empty list when both lists
        // are null.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPositionConfigs = highEcpmPositionConfigBean.successPositionConfigs;
        if (successPositionConfigs != null && !successPositionConfigs.isEmpty()) {
            configItems.addAll(successPositionConfigs);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPositionConfigs = highEcpmPositionConfigBean.errorPositionConfigs;
        if (errorPositionConfigs != null && !errorPositionConfigs.isEmpty()) {
            configItems.addAll(errorPositionConfigs);
        }
        return configItems;
    }

    /**
     * 获取广告配置列表，12 小时内请求成功过且有本地缓存时直接使用缓存
     *
     * @param listener 监听
     */
    private void fetchConfigCached(final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        // 记录一次请求开始的系统时间
        requestStartTime = System.currentTimeMillis();

        HighEcpmPositionConfigBean cachedBean = AdConfigCache.getHighEcpmPositionConfig();
        // 43200000 ms is 12 hours. lastSuccessTime starts at 0, so the first call in a process
        // always goes to the network, and a missing cache also forces a request.
        if (System.currentTimeMillis() - lastSuccessTime > 43200000L || cachedBean == null) {
            AdConfigManager2.getInstance(AdSdkFacade.getApplication()).requestHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
                    lastSuccessTime = System.currentTimeMillis();
                    // 记录一次请求结束的系统时间
                    requestEndTime = System.currentTimeMillis();

                    listener.onSuccess(mergeConfigItems(highEcpmPositionConfigBean));
                    // 请求成功，刷新数据列表
                    AdConfigCache.saveHighEcpmPositionConfig(highEcpmPositionConfigBean);
                }

                @Override
                public void onFail(String errMsg) {
                    // 记录一次请求结束的系统时间
                    requestEndTime = System.currentTimeMillis();

                    // 上报远程广告配置请求失败
                    StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
                    statisticsAdBean.code = StringDecoder.decode("");
                    statisticsAdBean.message = errMsg;
                    InstallStatisticsSaver.reportBeanJson(statisticsAdBean);

                    if (cachedBean != null) {
                        listener.onSuccess(mergeConfigItems(cachedBean));
                    } else {
                        listener.onFail(errMsg);
                    }
                }
            });
        } else {
            // 记录一次请求结束的系统时间
            requestEndTime = System.currentTimeMillis();

            // On a cache hit, the listener is called synchronously on the calling thread, and the
            // recorded start and end times are nearly equal.
            listener.onSuccess(mergeConfigItems(cachedBean));
        }
    }

    /**
     * 设置对应广告位id的请求次数
     *
     * @param positionId 广告位id
     * @param count      次数
     */
    private void setRetryCount(String positionId, int count) {
        retryCounts.put(positionId, count);
    }

    /**
     * 获取对应广告位id的请求次数
     *
     * @param positionId 广告位id
     */
    private int getRetryCount(String positionId) {
        // A missing or null entry is stored as 0 before the read, so the unboxing at the return
        // never meets null.
        if (retryCounts.containsKey(positionId)) {
            if (retryCounts.get(positionId) == null) {
                setRetryCount(positionId, 0);
            }
        } else {
            setRetryCount(positionId, 0);
        }
        return retryCounts.get(positionId);
    }

    /**
     * 当前是否正在加载广告
     *
     * @param positionId 广告位id
     * @return 是或否
     */
    private boolean isLoading(String positionId) {
        try {
            lock.readLock().lock();
            return loadingPositions.contains(positionId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 标记正在请求该次的广告位id
     *
     * @param positionId 广告位id
     */
    private void markLoading(String positionId) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(positionId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 去除标记，表明该广告位id的本次请求已结束
     *
     * @param positionId 广告位id
     */
    private void unmarkLoading(String positionId) {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(positionId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 根据广告位配置加载广告，正在加载的广告位不重复请求
     */
    private void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        // This string id is also the key for loadingPositions, retryCounts and scheduledPositions.
        final String positionId = String.valueOf(configItem.getAdPositionType());
        final String adPoolId = configItem.getAdPoolId();

        SceneAdRequest sceneAdRequest = new SceneAdRequest(adPoolId);

        // A position already in flight is skipped without scheduling a retry, because the callback
        // of its running request schedules one.
        if (isLoading(positionId)) {
            String msgLoading = StringDecoder.decode("") + positionId + StringDecoder.decode("") + adPoolId;
            return;
        }

        AdWorker adWorker = new AdWorker(AdSdkFacade.getApplication(), sceneAdRequest, null, new EmptyAdListener() {
            @Override
            public void onAdFailed(String errMsg) {
                StringDecoder.decode("");

                String msgCountDown = StringDecoder.decode("") + adPoolId;

                // Clearing the loading mark before scheduleRetry lets the later retry load this
                // position again. Both failure and success schedule a retry, and scheduleRetry
                // drops it once a valid ad exists.
                unmarkLoading(positionId);
                scheduleRetry(positionId);
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");

                String msgCountDown = StringDecoder.decode("") + adPoolId;

                unmarkLoading(positionId);
                scheduleRetry(positionId);
            }
        });

        String msgBefore = StringDecoder.decode("") + adPoolId;

        // The timestamps passed here are whatever the latest config fetch on this shared instance
        // stored.
        adWorker.startHighEcpmRequest(configItem, requestStartTime, requestEndTime);
        markLoading(positionId);
    }

    /**
     * 去除已有可用广告的广告位后，根据指定数量加载广告
     *
     * @param imitateBatchCount 需要加载的指定数量
     */
    private void loadPendingItems(int imitateBatchCount) {
        if (pendingItems == null || pendingItems.isEmpty()) {
            String msgPending = StringDecoder.decode("");
            return;
        }

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> finished = new ArrayList<>();
        Iterator<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> iterator = pendingItems.iterator();
        while (iterator.hasNext()) {
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem = iterator.next();
            // Positions that already hold a valid ad are dropped first, so the batch counts only
            // positions that still need loading.
            if (AdPoolCache.defaultTracker().hasValidAd(String.valueOf(highEcpmPositionConfigItem.getAdPositionType()))) {
                finished.add(highEcpmPositionConfigItem);
            }
        }
        pendingItems.removeAll(finished);
        if (pendingItems.isEmpty()) {
            String msgPendingAttempt = StringDecoder.decode("");
            return;
        }
        // The batch size is capped at the remaining count; for example, a request for 5 with 3
        // pending starts 3.
        if (pendingItems.size() < imitateBatchCount) {
            imitateBatchCount = pendingItems.size();
        }
        for (int i = 0; i < imitateBatchCount; i++) {
            if (pendingItems.isEmpty()) {
                break;
            }
            // Index 0 is always taken because loadPendingItem removes the item it handles. The
            // isEmpty check covers items already consumed by nested loadNextPending calls.
            loadPendingItem(pendingItems.get(0));
        }
    }

    /**
     * 加载待加载列表中的一条高 ECPM 广告配置
     *
     * @param configItem 广告位配置
     */
    private void loadPendingItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        final String positionId = String.valueOf(configItem.getAdPositionType());
        final String adPoolId = configItem.getAdPoolId();

        // An item whose position is already loading is dropped from the pending list and the next
        // item is tried at once, so one call may skip through several items.
        if (isLoading(positionId)) {
            String msgLoading = StringDecoder.decode("") + positionId + StringDecoder.decode("") + adPoolId;
            pendingItems.remove(configItem);
            loadNextPending();
            return;
        }

        SceneAdRequest sceneAdRequest = new SceneAdRequest(adPoolId);
        AdWorker adWorker = new AdWorker(AdSdkFacade.getApplication(), sceneAdRequest, new AdWorkerParams(), new EmptyAdListener() {
            @Override
            public void onAdFailed(String errMsg) {
                StringDecoder.decode("");

                String msgCountDown = StringDecoder.decode("") + positionId + StringDecoder.decode("") + adPoolId;

                // Each finished request starts the next pending item, which keeps about a
                // batch-sized number of requests running until the list is empty.
                loadNextPending();
                unmarkLoading(positionId);

                // 没有广告配置和竞价配置时不再调度重试
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = configItem.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = configItem.getBidConfigs();
                // A retry is scheduled only when the item has ad or bid configs. With neither, a
                // failure ends loading for this position.
                if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                    scheduleRetry(positionId);
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");

                String msgCountDown = StringDecoder.decode("") + positionId + StringDecoder.decode("") + adPoolId;

                loadNextPending();
                unmarkLoading(positionId);
                scheduleRetry(positionId);
            }
        });

        String msgBefore = StringDecoder.decode("") + positionId + StringDecoder.decode("") + adPoolId;

        adWorker.setSessionId(StringDecoder.decode("") + adPoolId);
        adWorker.startHighEcpmRequest(configItem, requestStartTime, requestEndTime);
        // The item leaves the pending list only after its request has been started.
        pendingItems.remove(configItem);
        markLoading(positionId);
    }

    private void loadNextPending() {
        if (!pendingItems.isEmpty()) {
            loadPendingItem(pendingItems.get(0));
        }
    }

    /**
     * 按已请求次数延时后再次加载该广告位
     *
     * @param positionId 广告位id
     */
    private void scheduleRetry(String positionId) {
        // 已有可用广告，则不进行重试
        if (AdPoolCache.defaultTracker().hasValidAd(positionId)) {
            return;
        }

        // Only one retry per position is queued. A second finish while a retry is pending is
        // dropped here.
        if (scheduledPositions.contains(positionId)) {
            String msgSchedule = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            return;
        }

        if (retryCounts.containsKey(positionId)) {
            if (retryCounts.get(positionId) == null) {
                retryCounts.put(positionId, 0);
            }
        } else {
            retryCounts.put(positionId, 0);
        }
        // The count is read once and captured by the lambda, so the timeout increments from the
        // same value that set this delay.
        int retryNumber = getRetryCount(positionId);
        int delayMillis = calcRetryDelay(retryNumber);

        String msgSchedule = StringDecoder.decode("") + positionId + StringDecoder.decode("") + delayMillis;

        // The retry runs on the UI thread after the computed delay. The position is added to
        // scheduledPositions right after posting.
        ThreadUtils.runInUIThreadDelayed(() -> {
            onRetryTimeout(positionId, retryNumber);
        }, delayMillis);
        scheduledPositions.add(positionId);
    }


    private void onRetryTimeout(String positionId, int retryNumber) {
        // The entry is removed first so that the load started by this retry can schedule the next
        // one.
        scheduledPositions.remove(positionId);

        // 已有可用广告，则不进行重试
        if (AdPoolCache.defaultTracker().hasValidAd(positionId)) {
            return;
        }
        // Raising the count lengthens the next delay; for example, after the first retry it goes
        // from about 30.7 s to about 32.8 s.
        setRetryCount(positionId, retryNumber + 1);
        loadAdForPosition(positionId);
    }
}
