/*
 * Runs one ad-position request from start to show: each public start method clears the load-mode
 * flags, sets one, and calls startRequest. startRequest either reuses a loader taken from the pool
 * caches or asks AdConfigManager2 for the position config. ConfigCallback turns that config into
 * statistics reports and a loader chain built by AdPositionLoader, starts the chain, and posts a
 * load timeout. The composite listener wraps the caller's listener; on a load result it cancels
 * that timeout, and on a late load it can park the loader back into a pool. State shared across
 * these steps lives in flags, loaderChain, loaderKey and the per-session statsByKey map, and
 * destroy sets finished so later starts and config callbacks return early.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.AdConfigManager2;
import com.xm.ark.adcore.ad.data.AdSourceRecord;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.AdChain;
import com.xm.ark.adcore.ad.loader.AdLoadRequest;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdPositionLoader;
import com.xm.ark.adcore.ad.loader.BiddingAdController;
import com.xm.ark.adcore.ad.loader.HighEcpmAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdKeyStats;
import com.xm.ark.adcore.ad.statistics.bean.AdRequestStatistics;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdRevenueInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfigCache;
import unnamed.AdLoaderRegistry;
import unnamed.AdPoolCache;
import unnamed.InstallStatisticsSaver;

public class AdWorker {

    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode("");

    // Load mode bits kept in flags; a new request clears them first.
    private static final int FLAG_PRELOAD = 1;
    private static final int FLAG_PUSH = 1 << 1;
    private static final int FLAG_CACHED_REQUEST = 1 << 2;
    private static final int FLAG_PENDING_LOADER = 1 << 3;
    /**
     * The only flag added without clearing the others first; markRefreshing sets it on top of
     * whatever mode is active.
     */
    private static final int FLAG_REFRESH_MARK = 1 << 4;
    private static final int FLAG_REFRESH = 1 << 5;
    private static final int FLAG_HIGH_ECPM_MODE = 1 << 6;
    /**
     * Set only by loadPushCacheSafe, together with FLAG_PUSH, which leaves flags at 2 | 128 = 130,
     * reported by getFlagsBinary as "10000010".
     */
    private static final int FLAG_PRELOAD_PUSH = 1 << 7;

    /**
     * Set to null in finishAndDestroy; recreate falls back to the application context when it
     * finds it null.
     */
    private Context context;
    /**
     * Pool key for this request. Depending on the path it is the effective position id, the
     * position type as a string, or the share-pool type id, and saveToCache and onAdLoaded file
     * loaders under it.
     */
    protected String loaderKey;
    private AdWorkerParams params;

    /**
     * Only set by startHighEcpmRequest; notifyResult replays it instead of fetching config.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private final Handler mainHandler;
    /**
     * Only set by startWithCacheInfo; reportStats reads it whenever the cached-request flag is on.
     */
    private AdRevenueInfo cacheInfo;
    /**
     * Used as the config request start time for the stat session that notifyResult creates.
     */
    private long highEcpmRequestTime;
    /**
     * Used as the finish time in config reports while in high-ecpm mode, in place of the current
     * clock.
     */
    private long finishRequestTime;
    /**
     * Log tag built from adPosId in the constructor; it is separate from the stat session keys
     * used in statsByKey.
     */
    private String sessionId;
    /**
     * Set true by abortLoading and reset to false just before the chain starts, so onLoadTimeout
     * unregisters the worker only when no load result arrived.
     */
    private boolean canceled;
    private int flags = 0;
    /**
     * Created lazily; appendLog only adds to it in debug mode.
     */
    private StringBuilder logBuilder;

    /**
     * Set on both this worker and the cached loader's target worker when a pooled loader is
     * reused.
     */
    private boolean usedAsTarget;
    /**
     * Null when the position is not enabled in AdLoaderConfig; in that case the request id is used
     * directly as adPosId.
     */
    private final String rawProductId;
    private final String adPosId;
    /**
     * Virtual position id from the position config; when it is non-empty it replaces adPosId as
     * the pool key in getEffectivePosId.
     */
    private String vAdPosId;
    /**
     * Stays 0 until a config is applied, so getPositionTypeId returns "0" before then.
     */
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * Head of a linked list of AdChain nodes reached through getNext; it is replaced by
     * prepareChain, applyLoaderChain and applyCachedLoader.
     */
    private AdChain loaderChain;
    private CompositeAdListener adListener;
    private SceneAdRequest request;
    /**
     * Guards the preload path against starting twice; abortLoading and onLoadTimeout set it back
     * to false.
     */
    private final AtomicBoolean loading;
    /**
     * Set once by finishAndDestroy and never cleared.
     */
    private final AtomicBoolean finished = new AtomicBoolean();
    /**
     * The same list object is handed to every CompositeAdListener that setAdListener builds, so
     * addListener changes what the current composite was given.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by onAdClosed; prepareChain reads it to skip the debug toast and then resets it.
     */
    private boolean adClosed;
    /**
     * Set when startRequest begins a non-high-ecpm request; prepareChain subtracts it to get the
     * request time cost.
     */
    private long requestStartMillis;
    /**
     * Worker-level get, prepare and show statistics, separate from the per-session beans held in
     * statsByKey.
     */
    private final AdRequestStatistics statisticsBean;
    /**
     * Loader handed in by setPendingLoader and wrapped into a chain once a position config is
     * available.
     */
    private AdLoader pendingLoader;
    /**
     * Built lazily by getCachedChain for the loaderKey current at that moment.
     */
    private AdLoaderRegistry cachedChain;
    /**
     * Per-stat-session counters and beans, keyed by the session id that startRequest or
     * notifyResult creates.
     */
    private final Map<String, AdKeyStats> statsByKey = new ConcurrentHashMap<>();

    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    /**
     * When the product id is enabled in AdLoaderConfig, it is kept as rawProductId and mapped to a
     * position id. Otherwise the product id itself becomes adPosId and rawProductId stays null. A
     * CompositeAdListener is always built here, even when the listener is null.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        if (AdLoaderConfig.getInstance().isPositionEnabled(request.getAdProductId())) {
            String productId = rawProductId = request.getAdProductId();
            this.adPosId = AdLoaderConfig.getInstance().resolveAdPosId(productId);
        } else {
            this.rawProductId = null;
            this.adPosId = request.getAdProductId();
        }
        this.params = params;
        setAdListener(listener);
        this.request = request;
        sessionId = StringDecoder.decode("") + adPosId;
        this.loading = new AtomicBoolean(false);
        this.statisticsBean = new AdRequestStatistics();
        statisticsBean.setPosId(this.adPosId);
    }

    /**
     * Builds a fresh worker with the same request and params after resetting the params' event
     * data. Because the three-argument constructor is used, no listener from the old worker
     * carries over.
     */
    public static AdWorker recreate(AdWorker worker) {
        Context context = worker.context;
        if (context == null) {
            context = AdSdkFacade.getApplication();
        }
        AdWorkerParams params = worker.params;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        return new AdWorker(context, worker.request, worker.params);
    }

    /**
     * Copies the identity fields of the position config into the worker-level statistics bean that
     * the show and get reports use.
     */
    private void fillStatistics(PositionConfigBean configBean) {
        statisticsBean.setPosId(adPosId);
        statisticsBean.setPosName(configBean.getAdPosName());
        statisticsBean.setAdPositionType(configBean.getAdPositionType());
        statisticsBean.setAdPositionTypeName(configBean.getAdPositionTypeName());
        statisticsBean.setVAdPosId(configBean.getVAdPosId());
        statisticsBean.setVadPosName(configBean.getVadPosName());
        statisticsBean.setStgId(configBean.getStgId());
        statisticsBean.setStgName(configBean.getStgName());
        statisticsBean.setCrowdId(configBean.getCrowdId());
    }

    /**
     * A null path leaves the request's current path unchanged.
     */
    public void setAdPath(SceneAdPath path) {
        if (path == null) {
            StringDecoder.decode("");
            return;
        }
        String ss = StringDecoder.decode("") + path.getActivityEntrance() + StringDecoder.decode("")
                + path.getActivitySource();
        request.setAdPath(path);
    }

    private void addFlag(int flag) {
        // Bitwise OR, so earlier bits stay set; only clearFlags removes them.
        flags = flag | flags;
    }

    private void clearFlags() {
        flags = 0;
    }

    public boolean isHighEcpmMode() {
        return hasFlag(FLAG_HIGH_ECPM_MODE);
    }

    /**
     * Stores a ready-made config result and its timing. startRequest then skips the network fetch
     * and replays the item through ConfigCallback, first on an executor thread and then on the UI
     * thread.
     */
    public void startHighEcpmRequest(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long requestTime, long finishTime) {
        clearFlags();
        addFlag(FLAG_HIGH_ECPM_MODE);
        this.highEcpmItem = config;
        this.highEcpmRequestTime = requestTime;
        this.finishRequestTime = finishTime;
        startRequest();
    }

    /**
     * The push flag makes prepareChain mark the position load as a preload, even though isPreload
     * itself stays false.
     */
    public void startSimpleRequest() {
        clearFlags();
        addFlag(FLAG_PUSH);
        startRequest();
    }

    /**
     * The preload path tries the worker registry and the pool caches before it falls back to
     * fetching config.
     */
    public void startPreload() {
        String message = this + StringDecoder.decode("");
        clearFlags();
        addFlag(FLAG_PRELOAD);
        startRequest();
    }

    /**
     * The cached revenue info is later compared against the freshly loaded loader in reportStats.
     */
    public void startWithCacheInfo(AdRevenueInfo info) {
        clearFlags();
        addFlag(FLAG_CACHED_REQUEST);
        this.cacheInfo = info;
        startRequest();
    }

    /**
     * Starts a request right away. If a position config is already cached, the given loader is
     * wrapped into a chain without fetching config; otherwise onConfigLoaded does that wrapping.
     */
    public void setPendingLoader(AdLoader loader) {
        clearFlags();
        addFlag(FLAG_PENDING_LOADER);
        this.pendingLoader = loader;
        startRequest();
    }

    public void startRefresh() {
        clearFlags();
        addFlag(FLAG_REFRESH);
        startRequest();
    }

    /**
     * Creates the stats entry on first use; reportStats sends this count as the fill count.
     */
    public void incrementCounter(String key) {
        AdKeyStats s = getOrCreateStats(key);
        s.setRequestCount(s.getRequestCount() + 1);
    }

    /**
     * reportStats sends this count as the unit request number, and getStatsCount returns it.
     */
    public void incrementFailCount(String key) {
        AdKeyStats s = getOrCreateStats(key);
        s.setFailCount(s.getFailCount() + 1);
    }

    public boolean isStatsEnabled(String key) {
        return getOrCreateStats(key).isEnabled();
    }

    public int getStatsCount(String key) {
        return getOrCreateStats(key).getFailCount();
    }

    /**
     * Copies the loader's request ids, source, placement and ecpm into the session bean that
     * onConfigLoaded stored. If that bean is still absent for the key, nothing is copied, but the
     * loader must not be null because its bean is read first.
     */
    public void copyStatistics(String key, AdLoader loader) {
        AdKeyStats s = getOrCreateStats(key);
        StatisticsAdBean adBean = loader.getStatisticsAdBean();
        StatisticsAdBean sc = s.getStatisticsBean();
        if (sc != null) {
            sc.setCsjRequestId(adBean.getCsjRequestId());
            sc.setPlacementRequestId(adBean.getPlacementRequestId());
            sc.setSourceId(adBean.getSourceId());
            sc.setPlacementId(adBean.getPlacementId());
            sc.setAdEcpm(adBean.getAdEcpm());
            sc.setAdEcpmReveal(adBean.getTrueEcpm());
            sc.setOpenShare(adBean.isOpenShare());
        }
    }

    public String getStatsTypeName(String key) {
        return getOrCreateStats(key).getUnitRequestType();
    }

    /**
     * Reports at most once per stat session because the reported flag is set after sending. With a
     * current loader, a full report with fill data is sent; with no loader but a stored session
     * bean, a zero-fill report is sent. In every case the cached registry is attached under
     * loaderKey at the end, even when the report was already sent.
     */
    public void reportStats(String key) {
        AdKeyStats s = getOrCreateStats(key);
        boolean isReported = s.isReported();
        int count = s.getRequestCount();
        int failCount = s.getFailCount();
        String typeName = s.getUnitRequestType();
        StatisticsAdBean otherPayBean = s.getStatisticsBean();
        if (!isReported) {
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                // a shared pool loader from another session keeps this session's own bean
                if (loader.isAdCodeSharePoolCache() && !loader.getSessionId().equals(key)) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + adPosId;
                    StringDecoder.decode("");
                    // The session bean is used as is, so its finish time is stamped now because it
                    // was never set while loading.
                    otherPayBean.setFinishRequestTime(SystemClock.uptimeMillis());
                } else {
                    otherPayBean = loader.getStatisticsAdBean();
                }
                // For a cached request, both the cached placement and the freshly loaded one are
                // recorded. The cache take is the loader's cache time minus the cached info's
                // timestamp, for example 5000 - 3000 = 2000.
                if (isCachedRequest()) {
                    otherPayBean.setStgType(StringDecoder.decode(""));
                    otherPayBean.setCachePlacementId(cacheInfo.getPlacementId());
                    otherPayBean.setCacheSourceId(cacheInfo.getAdType());
                    otherPayBean.setCachePlacementEcpm(cacheInfo.getPrice());
                    otherPayBean.setCachePlacementPriority(cacheInfo.getAdSource());
                    otherPayBean.setCurrentPlacementId(loader.getPositionId());
                    otherPayBean.setCurrentSourceId(loader.getSource().getSourceType());
                    otherPayBean.setCurrentPlacementEcpm(loader.getEcpm());
                    otherPayBean.setCurrentPlacementPriority(loader.getStatisticsAdBean().getPriority());
                    otherPayBean.setCacheTake(loader.getCacheTime() - cacheInfo.getTimestamp());
                } else if (isHighEcpmMode()) {
                    otherPayBean.setStgType(StringDecoder.decode(""));
                }
                otherPayBean.setFillCount(count);
                otherPayBean.setUnitRequestNum(failCount);
                otherPayBean.setUnitRequestType(typeName);
                otherPayBean.setOpenShare(loader.getStatisticsAdBean().isOpenShare());
                long startTime = s.getRequestStartTime();
                // The duration runs from the ad-source start time that onConfigLoaded stored for
                // this session to the bean's finish time.
                InstallStatisticsSaver.reportAdRequestFinish(otherPayBean, otherPayBean.getFinishRequestTime() - startTime);
                s.setReported(true);
            } else if (otherPayBean != null) {
                if (isCachedRequest()) {
                    otherPayBean.setStgType(StringDecoder.decode(""));
                } else if (isHighEcpmMode()) {
                    otherPayBean.setStgType(StringDecoder.decode(""));
                }
                otherPayBean.setFillCount(0);
                otherPayBean.setUnitRequestNum(failCount);
                otherPayBean.setUnitRequestType(typeName);
                otherPayBean.setFinishRequestTime(SystemClock.uptimeMillis());
                // There is no loader, so the duration comes from the bean's own request take
                // instead of the session start time.
                InstallStatisticsSaver.reportAdRequestFinish(otherPayBean, otherPayBean.getAdRequestTake());
                s.setReported(true);
            }
        }
        saveToCache(loaderKey);
    }

    /**
     * Walks the chain and classifies nodes below level 2 as stash and the rest as bidding,
     * stopping once both kinds are seen. The stored state depends only on whether any bidding node
     * exists and whether the head is a BiddingAdController; for example, levels 1 then 2 give
     * hasBidding true.
     */
    private void reportChainState(String key) {
        AdChain controller = loaderChain;
        boolean highEcpm = controller instanceof BiddingAdController;
        boolean hasBidding = false;
        boolean hasStash = false;
        for (; controller != null; controller = controller.getNext()) {
            if (controller.getLevel() < 2) {
                if (!hasStash) {
                    hasStash = true;
                }
            } else if (!hasBidding) {
                hasBidding = true;
            }
            if (hasStash && hasBidding) {
                break;
            }
        }

        String chainState;
        if (hasBidding) {
            chainState = highEcpm ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            chainState = highEcpm ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        getOrCreateStats(key).setChainState(chainState);
    }

    /**
     * The first call for a key creates an entry that holds a snapshot of the position config at
     * that moment; later calls return the same entry.
     */
    private AdKeyStats getOrCreateStats(String key) {
        AdKeyStats otherPayBean;
        if (statsByKey.containsKey(key)) {
            otherPayBean = statsByKey.get(key);
        } else {
            otherPayBean = new AdKeyStats();
            otherPayBean.setConfig(AdLoaderConfig.getInstance().getPositionConfig(adPosId));
            statsByKey.put(key, otherPayBean);
        }
        return otherPayBean;
    }

    /**
     * Checks run in a fixed order: SDK initialised, not finished, the high-ecpm replay, then the
     * preload, pending-loader and push-cache shortcuts. Only when none of these returns does it
     * fetch the config through a new ConfigCallback.
     */
    private void startRequest() {
        if (!AdSdkFacade.isSdkInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }

        if (isFinished()) {
            StringDecoder.decode("");
            return;
        }

        // High-ecpm requests never fetch config here; the stored item is replayed on the UI thread
        // after an executor hop.
        if (isHighEcpmMode()) {
            CommonCachedExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchResult();
                }
            });
            return;
        }

        requestStartMillis = SystemClock.uptimeMillis();
        // May be null when no config is cached locally. The preload, pending-loader and push-cache
        // shortcuts below are then skipped or fall through to the config fetch.
        PositionConfigBean config = AdConfigCache.getPositionConfig(adPosId);
        // A new stat session key for each request; its request time is recorded just before the
        // config fetch.
        String statSession = InstallStatisticsSaver.createSessionId();
        if (isPreload()) {
            StatisticsAdBean bean = new StatisticsAdBean();
            bean.setAdPosId(adPosId);
            bean.setSessionId(statSession);
            InstallStatisticsSaver.reportPreloadStart(bean);

            if (config != null) {
                vAdPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();
                fillStatistics(config);
                loaderKey = getEffectivePosId();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // If the registry accepts this worker under the virtual id, the request ends
                    // here without loading anything itself.
                    if (AdWorkerRegistry.getInstance().tryRegisterWorker(vAdPosId, this)) {
                        String message = adPosId + " " + vAdPosId + StringDecoder.decode("");
                        return;
                    }
                    String message = adPosId + " " + vAdPosId + StringDecoder.decode("");
                }
            }
            // A second preload while one is in flight returns here. The flag is cleared again by
            // abortLoading on a load result or by onLoadTimeout.
            if (!loading.compareAndSet(false, true)) {
                StringDecoder.decode("");
                return;
            }
            // If some chain node is still loading and the current loader has not been shown, the
            // caller is told the ad is loaded and no new request starts.
            if (!isChainAllLoaded()) {
                AdLoader ldr = getCurrentLoader();
                if (ldr != null && !ldr.isHasTransferShow()) {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }
            if (config != null) {
                vAdPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();
                AdLoader cached = findCachedLoader(config);
                if (cached != null) {
                    applyCachedLoader(config, cached);
                    // Even when a pooled loader is reused, the position config is still requested,
                    // with no callback, so the cached config gets refreshed.
                    AdConfigManager2.getInstance(context).requestPositionConfig(rawProductId, adPosId, null);
                    return;
                }
            }
        }

        // This shortcut needs a cached config. Without one, the request falls through to the
        // config fetch, and onConfigLoaded handles the pending loader instead.
        if (isNotifyPending() && config != null) {
            vAdPosId = config.getVAdPosId();
            adPositionType = config.getAdPositionType();
            adPositionTypeName = config.getAdPositionTypeName();
            loaderKey = getEffectivePosId();
            AdLoader loader = pendingLoader;
            if (loader != null) {
                applyLoaderChain(config, loader);
                String message = adPosId + " " + vAdPosId + StringDecoder.decode("");
            }
            return;
        }

        // If a loader is already pooled under the effective position id, the caller is told it is
        // loaded and nothing new is requested.
        if (isLoadPushCache() && config != null) {
            vAdPosId = config.getVAdPosId();
            String id = getEffectivePosId();
            if (AdPoolCache.defaultReporter().get(id) != null) {
                String message = adPosId + " " + vAdPosId + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }

        String message = StringDecoder.decode("") + adPosId + StringDecoder.decode("");
        // ConfigCallback later reads this time to measure how long the config request took.
        getOrCreateStats(statSession).setRequestTime(SystemClock.uptimeMillis());
        AdConfigManager2.getInstance(context).requestPositionConfig(rawProductId, adPosId, new ConfigCallback(this, statSession));
    }

    public boolean isNotifyPending() {
        return hasFlag(FLAG_PENDING_LOADER);
    }

    public boolean isRetryLoad() {
        return hasFlag(FLAG_REFRESH);
    }

    public boolean isPreload() {
        return hasFlag(FLAG_PRELOAD);
    }

    /**
     * Tests a single bit; a mask with several bits would need all of them set.
     */
    private boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Wraps one specific loader in a stratify group, using the config's strategy id and position
     * type, and starts it. This replaces whatever chain was there without destroying it.
     */
    private void applyLoaderChain(PositionConfigBean config, AdLoader loader) {
        AdLoadRequest param = new AdLoadRequest();
        param.setWorker(this);
        param.setSlotId(adPosId);
        param.setListener(adListener);
        param.setContext(context);
        param.setParams(this.params);
        param.setRequestId(config.getStgId());
        param.setSequence(config.getAdPositionType());
        param.setTraceId(loader.getSessionId());
        loaderChain = AdLoaderStratifyGroup.create(param, loader);
        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getPriorityS());
        appendLog(StringDecoder.decode("") + loader.getWeightL());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getPositionId());
        loaderChain.startLoad();
    }

    /**
     * Compares the three pools by ecpm without going through findCachedLoader. The high-ecpm
     * candidate is used only when it is requested; the share-pool loader replaces it when there is
     * no candidate or the share loader is strictly higher; the position loader wins only when it
     * is strictly higher still. For example, high 10, share 12 and position 12 give the share
     * loader.
     */
    public AdLoader peekBestLoader(boolean includeHighEcpm) {
        String posId = getEffectivePosId();
        String pType = getPositionTypeKey();
        String pTypeId = getPositionTypeId();
        AdLoader loader;
        if (includeHighEcpm) {
            loader = AdPoolCache.defaultTracker().peekHighEcpmLoader(pType);
        } else {
            loader = null;
        }
        AdLoader shareLoader = AdPoolCache.defaultLogger().pollLoader(pTypeId);
        AdLoader positionLoader = AdPoolCache.defaultReporter().get(posId);
        if (loader == null || shareLoader != null && shareLoader.getEcpm() > loader.getEcpm()) {
            loader = shareLoader;
        }
        return positionLoader == null || loader != null && !(positionLoader.getEcpm() > loader.getEcpm()) ? loader : positionLoader;
    }

    /**
     * Chooses the best candidate from the high-ecpm, share and position pools, takes it out of its
     * own pool, and sets loaderKey to that pool's key. It returns null when nothing usable is
     * cached.
     */
    private AdLoader findCachedLoader(PositionConfigBean config) {
        String posId = getEffectivePosId();
        String pType = getPositionTypeKey();
        String pTypeId = getPositionTypeId();
        AdLoader highEcpmLoader;
        // The high-ecpm pool is consulted only when the config enables it; on a miss,
        // HighEcpmAdLoader is asked to load for this position type.
        if (config.isEnableCacheHighEcpmAdPool()) {
            StringDecoder.decode("");
            highEcpmLoader = AdPoolCache.defaultTracker().peekHighEcpmLoader(pType);
            if (highEcpmLoader != null) {
                String positionMessage = StringDecoder.decode("") + highEcpmLoader.getPositionId();
                String ecpmMessage = StringDecoder.decode("") + highEcpmLoader.getEcpm();
            } else {
                StringDecoder.decode("");
                HighEcpmAdLoader.getInstance().loadAdForPosition(pType);
            }
        } else {
            StringDecoder.decode("");
            highEcpmLoader = null;
        }
        AdLoader adCodeShareCache = AdPoolCache.defaultLogger().pollLoader(pTypeId);
        // A share-pool hit counts only when this flag is true or another pool also has a candidate
        // (see the null-out below).
        boolean hasAdSourceCache = AdPoolCache.defaultLogger().hasSessionLoader(posId, pTypeId);
        if (adCodeShareCache != null) {
            String positionMessage = StringDecoder.decode("") + adCodeShareCache.getPositionId();
            String ecpmMessage = StringDecoder.decode("") + adCodeShareCache.getEcpm();
        } else {
            StringDecoder.decode("");
        }
        AdLoader positionCache;
        if (config.isEnableCache()) {
            StringDecoder.decode("");
            positionCache = AdPoolCache.defaultReporter().get(posId);
            if (positionCache != null) {
                String positionMessage = StringDecoder.decode("") + positionCache.getPositionId();
                String ecpmMessage = StringDecoder.decode("") + positionCache.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            positionCache = null;
        }

        // Ties go to the first argument, so on equal ecpm the order of preference is high-ecpm,
        // then share, then position.
        AdLoader loader = pickHigherEcpm(pickHigherEcpm(highEcpmLoader, adCodeShareCache), positionCache);
        // A share-pool candidate on its own is dropped unless hasSessionLoader confirmed it. For
        // example, with high null, position null and share ecpm 8, the result is null when
        // hasAdSourceCache is false.
        if (highEcpmLoader == null && positionCache == null && !hasAdSourceCache) {
            loader = null;
        }

        if (loader != null) {
            // When the high-ecpm candidate loses, the comparison is reported with both ecpms, for
            // example pool 5 against winner 9.
            if (highEcpmLoader != null && loader != highEcpmLoader) {
                highEcpmLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(highEcpmLoader.getEcpm());
                double placementEcpm = loader.getEcpm();
                highEcpmLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(placementEcpm);
                InstallStatisticsSaver.reportAdPoolCacheCompare(highEcpmLoader.getStatisticsAdBean());
            }

            String positionMessage = StringDecoder.decode("") + loader.getPositionId();
            // The pool is chosen by the candidate's own pool flag, and the loader is then taken
            // from that pool under the matching key.
            if (loader.isHighEcpmPoolCache()) {
                loaderKey = pType;
                return AdPoolCache.defaultTracker().takeHighEcpmLoader(pType);
            }
            if (loader.isAdCodeSharePoolCache()) {
                loaderKey = pTypeId;
                return AdPoolCache.defaultLogger().takeLoader(pTypeId);
            }
            loaderKey = posId;
            return AdPoolCache.defaultReporter().remove(posId);
        }
        return null;
    }

    /**
     * Null-tolerant: if one side is null the other is returned, and on equal ecpm the first
     * argument is kept.
     */
    private AdLoader pickHigherEcpm(AdLoader loader, AdLoader other) {
        if (other != null) {
            if (loader != null && loader.getEcpm() >= other.getEcpm()) {
                return loader;
            }
            return other;
        }
        return loader;
    }

    /**
     * Reuses a pooled loader under this worker's config. The loader's original worker and this
     * worker are both marked usedAsTarget. How the loader's statistics are adjusted depends on how
     * the original worker was started.
     */
    private void applyCachedLoader(PositionConfigBean config, AdLoader loader) {
        AdLoadRequest param = new AdLoadRequest();
        param.setWorker(this);
        param.setSlotId(adPosId);
        param.setListener(adListener);
        param.setContext(context);
        param.setParams(this.params);
        param.setRequestId(config.getStgId());
        param.setSequence(config.getAdPositionType());
        param.setTraceId(loader.getSessionId());
        AdWorker realWorker = loader.getTargetWorker();
        if (realWorker != null) {
            realWorker.usedAsTarget = true;
            // Cached and high-ecpm originals keep their strategy type. A high-ecpm original
            // additionally takes this position's module, name and type, because it was loaded
            // without a specific position.
            if (realWorker.isCachedRequest() || realWorker.isHighEcpmMode()) {
                if (realWorker.isHighEcpmMode()) {
                    loader.getStatisticsAdBean().setAdModule(config.getModuleId());
                    loader.getStatisticsAdBean().setAdModuleName(config.getModuleName());
                    loader.getStatisticsAdBean().setAdPosName(config.getAdPosName());
                    loader.getStatisticsAdBean().setAdPositionType(config.getAdPositionType());
                    loader.getStatisticsAdBean().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else {
                // For other originals, the strategy type records whether this config came from
                // local cache.
                if (config.isLocalCacheConfig()) {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                } else {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            }
        }

        loaderChain = AdLoaderStratifyGroup.create(param, loader);
        usedAsTarget = true;
        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getPriorityS());
        appendLog(StringDecoder.decode("") + loader.getWeightL());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getPositionId());
        // Status 1 marks in the worker statistics that the ad came from a pool cache.
        statisticsBean.setStatus(1);
        loaderChain.startLoad();
    }

    public boolean isUsedAsTarget() {
        return usedAsTarget;
    }

    public boolean isLoadPushCache() {
        return hasFlag(FLAG_PRELOAD_PUSH);
    }

    public boolean isPushPriority() {
        return hasFlag(FLAG_PUSH);
    }

    public boolean isCachedRequest() {
        return hasFlag(FLAG_CACHED_REQUEST);
    }

    public boolean isRefreshing() {
        return hasFlag(FLAG_REFRESH_MARK);
    }

    /**
     * Hops to the UI thread, because startRequest runs notifyResult from a background executor.
     */
    private void dispatchResult() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                notifyResult();
            }
        });
    }

    /**
     * Replays the stored high-ecpm item as if a config fetch had returned. The request time comes
     * from startHighEcpmRequest, and failure uses code -1, which is not the -2 branch of
     * onConfigFailed. Without an item, the listener gets a failure.
     */
    private void notifyResult() {
        if (highEcpmItem != null) {
            String session = InstallStatisticsSaver.createSessionId();
            getOrCreateStats(session).setRequestTime(highEcpmRequestTime);
            if (highEcpmItem.isSuccess()) {
                new ConfigCallback(this, session).onConfigLoaded(highEcpmItem);
            } else {
                new ConfigCallback(this, session).onConfigFailed(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Posted by onConfigLoaded after the chain starts. It only clears loading and, when no load
     * result cancelled it first, unregisters the worker; the listener is not told anything.
     */
    private void onLoadTimeout() {
        loading.compareAndSet(true, false);
        if (!canceled) {
            AdWorkerRegistry.getInstance().unregisterWorker(this);
        }
    }

    public void showAd(Activity activity) {
        showAdWithParams(activity, -1, null);
    }

    public void showAdWithPosition(Activity activity, int position) {
        showAdWithParams(activity, position, null);
    }

    /**
     * New params replace the stored ones before the show is posted; a null argument keeps the
     * current params.
     */
    public void showAdWithParams(Activity activity, int position, AdWorkerParams workerParams) {
        if (workerParams != null) {
            this.params = workerParams;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                showInternal(activity, position);
            }
        });
    }

    /**
     * Does nothing once the worker is finished or while no chain exists.
     */
    private void showInternal(Activity activity, int position) {
        if (!isFinished()) {
            AdChain chain = loaderChain;
            if (chain != null) {
                chain.show(activity, position);
            }
        }
    }

    /**
     * Returns without touching loaderChain when the config has no ad config, so a chain from an
     * earlier request can survive. Otherwise the old chain is destroyed and a new one is built by
     * AdPositionLoader, which may return null.
     */
    private void prepareChain(String sessionId, PositionConfigBean configBean) {
        if (configBean.getAdConfig() == null) {
            return;
        }
        if (loaderChain != null) {
            // In debug mode, a toast warns when the ad being dropped was loaded but neither shown
            // nor closed.
            if (AdSdkFacade.isDebugMode()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow() && !adClosed) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            adClosed = false;
            loaderChain.destroy();
        }

        // Time since startRequest, for example a start at 1000 ms and now at 1350 ms gives 350 ms.
        long requestTimeTake = SystemClock.uptimeMillis() - requestStartMillis;
        // Counts as a preload for the position loader in push, cached, refresh and high-ecpm
        // modes, but not when only FLAG_PRELOAD is set.
        boolean preload = isPushPriority() || isCachedRequest() || isRetryLoad() || isHighEcpmMode();
        AdPositionLoader.LoadParams pm = new AdPositionLoader.LoadParams();
        pm.sessionId = sessionId;
        pm.preLoad = preload;
        pm.context = context;
        pm.worker = this;
        pm.positionConfig = configBean;
        pm.sceneAdRequest = request;
        pm.requestTimeCost = requestTimeTake;
        loaderChain = AdPositionLoader.loadPosition(pm);
    }

    private void reportStatistics() {
        InstallStatisticsSaver.reportAdSourceInfo(statisticsBean);
    }

    /**
     * The finished flag is set first, so startRequest and any pending config callback stop from
     * here on. The current loader is destroyed only when this worker is registered and its ad has
     * already been shown; otherwise the loader is left alone. Context and params are then cleared,
     * so getParams returns null afterwards.
     */
    private void finishAndDestroy() {
        String message = this + StringDecoder.decode("");
        finished.set(true);
        if (adListener != null) {
            adListener.setPrimaryListener(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            if (!AdWorkerRegistry.getInstance().isRegisteredWorker(this)) {
                String detachedMessage = this + StringDecoder.decode("");
            } else if (loader.isHasTransferShow()) {
                String shownMessage = this + StringDecoder.decode("") + loader;
                destroyLoader(loader);
            }
        }
        context = null;
        params = null;
    }

    /**
     * The teardown runs on the UI thread.
     */
    public void destroy() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                finishAndDestroy();
            }
        }, false);
    }

    /**
     * Builds a new composite each time it is called and drops the previous one. The overridden
     * callbacks update the worker's loading and statistics state before forwarding to the wrapped
     * listeners.
     */
    public void setAdListener(IAdListener listener) {
        adListener = new CompositeAdListener(listener, listeners) {
            // Reports only after trackMPrepare has set a tracked session, and takes the ecpm
            // values from the current loader when there is one.
            private void reportShowFailed(ErrorInfo info) {
                if (AdWorker.this.statisticsBean.getTrackedSession() != null) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null) {
                        AdWorker.this.statisticsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        AdWorker.this.statisticsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    AdWorker.this.statisticsBean.setSuccess(false);
                    AdWorker.this.statisticsBean.setResultCode(info.getCode());
                    AdWorker.this.statisticsBean.setResultMessage(info.getMessage());
                    AdWorker.this.reportStatistics();
                }
            }

            private void reportShowSuccess() {
                if (AdWorker.this.statisticsBean.getTrackedSession() != null) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null) {
                        AdWorker.this.statisticsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        AdWorker.this.statisticsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    AdWorker.this.statisticsBean.setSuccess(true);
                    AdWorker.this.statisticsBean.setResultCode(200);
                    AdWorker.this.statisticsBean.setResultMessage("");
                    AdWorker.this.reportStatistics();
                }
            }

            // abortLoading cancels the load timeout before the event is forwarded. If the worker
            // was finished meanwhile, an unshown, non-cache loader with nonzero priority is filed
            // under loaderKey in the high-ecpm or position pool, so a later request can reuse it.
            @Override
            public void onAdLoaded() {
                String tag = AdWorker.this.sessionId;
                String message = AdWorker.this + StringDecoder.decode("");
                AdWorker.this.abortLoading();
                super.onAdLoaded();
                if (AdWorker.this.isFinished()) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache() && loader.getPriorityS() != 0) {
                        if (AdWorker.this.isHighEcpmMode()) {
                            AdPoolCache.defaultTracker().storeHighEcpmLoader(AdWorker.this.loaderKey, loader);
                        } else {
                            AdPoolCache.defaultReporter().replace(AdWorker.this.loaderKey, loader);
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {
                String tag = AdWorker.this.sessionId;
                String message = AdWorker.this + StringDecoder.decode("");
                // A failure ends loading and cancels the timeout in the same way as a success.
                AdWorker.this.abortLoading();
                super.onAdFailed(msg);
            }

            @Override
            public void onAdClosed() {
                // Recorded so that prepareChain does not warn about an ad that was closed.
                AdWorker.this.adClosed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdShowFailed(final ErrorInfo info) {
                // Show statistics are recorded on the UI thread, while the event is forwarded to
                // listeners directly.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        reportShowFailed(info);
                    }
                });
                super.onAdShowFailed(info);
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        reportShowSuccess();
                    }
                });
                super.onAdShowed();
            }
        };
    }

    /**
     * One instance per config fetch or replay. It holds the worker and the stat session key, so
     * its reports and the stats it reads all belong to that single request.
     */
    private static class ConfigCallback implements PositionConfigCallback {
        private final String sessionId;
        private final AdWorker worker;

        public ConfigCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        /**
         * Reports the config failure to both statistics sinks, then tells the listener on the UI
         * thread. Code -2 only changes the log text; both branches report the same way.
         */
        @Override
        public void onConfigFailed(final int code, final String msg) {
            // the worker is already finished, nothing more to do
            if (worker == null || worker.isFinished()) {
                return;
            }
            // The time recorded before the fetch, or the high-ecpm request time on a replay; it is
            // 0 if no time was recorded.
            long startRequestConfigTime = worker.getOrCreateStats(sessionId).getRequestTime();
            if (code == -2) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + worker.adPosId + StringDecoder.decode("")
                        + code + " " + msg + StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                String message = worker.adPosId + StringDecoder.decode("") + code + " " + msg;
            }
            long requestConfigTime = SystemClock.uptimeMillis() - startRequestConfigTime;
            String timeMessage = StringDecoder.decode("") + worker.adPosId + StringDecoder.decode("") + requestConfigTime;

            StatisticsAdBean otherBean = new StatisticsAdBean();
            otherBean.setSessionId(sessionId);
            otherBean.setAdPosId(worker.adPosId);
            otherBean.setStartRequestTime(startRequestConfigTime);
            if (worker.isHighEcpmMode()) {
                otherBean.setFinishRequestTime(worker.finishRequestTime);
            } else {
                otherBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.isCachedRequest()) {
                otherBean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpmMode()) {
                otherBean.setStgType(StringDecoder.decode(""));
            } else {
                otherBean.setStgType(StringDecoder.decode(""));
            }
            otherBean.setConfigResultCode(code);
            otherBean.setConfigResultMessage(msg);
            // The current flags as a binary string, for example "100" for a cached request.
            otherBean.setLoadMode(worker.getFlagsBinary());
            if (worker.params != null) {
                otherBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            InstallStatisticsSaver.reportAdConfigResult(otherBean);
            StatisticsManager.getInstance(worker.context).reportAdResult(3, worker.adPosId, "", "", msg);
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    notifyFailed(msg);
                }
            });
        }

        private void notifyFailed(String msg) {
            worker.appendLog(msg);
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(msg);
            }
        }

        /**
         * Applies the config to the worker, then tries in order: preload via the registry or
         * pools, the pending loader, and the push cache. Only then does it report the config
         * result and build, start and time out a fresh chain. Each shortcut returns early, so the
         * statistics and timeout below run only for a full load.
         */
        @Override
        public void onConfigLoaded(PositionConfigBean configBean) {
            if (worker == null || worker.isFinished()) {
                return;
            }
            worker.vAdPosId = configBean.getVAdPosId();
            worker.adPositionType = configBean.getAdPositionType();
            worker.adPositionTypeName = configBean.getAdPositionTypeName();
            worker.fillStatistics(configBean);
            // In high-ecpm mode the pool key is the position type as a string, for example "3",
            // rather than a position id.
            if (worker.isHighEcpmMode()) {
                worker.loaderKey = String.valueOf(configBean.getAdPositionType());
            } else {
                worker.loaderKey = worker.getEffectivePosId();
            }

            if (worker.isPreload()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    if (AdWorkerRegistry.getInstance().tryRegisterWorker(worker.vAdPosId, worker)) {
                        String tag = worker.sessionId;
                        String message = StringDecoder.decode("") + worker.adPosId + StringDecoder.decode("")
                                + worker.vAdPosId + StringDecoder.decode("");
                        return;
                    }
                    String tag = worker.sessionId;
                    String message = StringDecoder.decode("") + worker.adPosId + StringDecoder.decode("")
                            + worker.vAdPosId + StringDecoder.decode("");
                }
                AdLoader cached = worker.findCachedLoader(configBean);
                if (cached != null) {
                    worker.applyCachedLoader(configBean, cached);
                    return;
                }
            }
            if (worker.isNotifyPending() && worker.pendingLoader != null) {
                worker.applyLoaderChain(configBean, worker.pendingLoader);
                String tag = worker.sessionId;
                String message = worker.adPosId + " " + worker.vAdPosId + StringDecoder.decode("");
                return;
            }

            // In push-cache mode, an already pooled loader means the caller is told the ad is
            // loaded and no new chain is built.
            if (worker.isLoadPushCache() && AdPoolCache.defaultReporter().get(worker.loaderKey) != null) {
                String tag = worker.sessionId;
                String message = worker.adPosId + " " + worker.vAdPosId + StringDecoder.decode("");
                if (worker.adListener != null) {
                    worker.adListener.onAdLoaded();
                }
                return;
            }

            int positionType = configBean.getAdPositionType();
            // The stratify group's best waiting time for this position type, copied into both
            // reports below.
            int stratifyBest = AdLoaderConfig.getInstance().getStratifyConfig(positionType).bestWaitingMillis;
            AdKeyStats s = worker.getOrCreateStats(sessionId);
            long configReqStart = s.getRequestTime();
            // the position config came back without any ad config
            if (configBean.isEmpty() && !TextUtils.isEmpty(configBean.getStgId())) {
                StatisticsAdBean emptyConfigBean = StatisticsAdBean.makeCommonStatisticsAdBean(configBean);
                InstallStatisticsSaver.applyPositionLimit(emptyConfigBean, configBean);
                emptyConfigBean.setSessionId(sessionId);
                emptyConfigBean.setAdPosId(worker.adPosId);
                emptyConfigBean.setStartRequestTime(SystemClock.uptimeMillis());
                if (worker.isCachedRequest()) {
                    emptyConfigBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isHighEcpmMode()) {
                    emptyConfigBean.setStgType(StringDecoder.decode(""));
                } else {
                    emptyConfigBean.setStgType(configBean.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                emptyConfigBean.setUseLocalStg(configBean.isCache());
                if (worker.isHighEcpmMode()) {
                    emptyConfigBean.setFinishRequestTime(worker.finishRequestTime);
                } else {
                    emptyConfigBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                emptyConfigBean.setConfigResultCode(0);
                emptyConfigBean.setStratifyBestWaiting(stratifyBest);
                emptyConfigBean.setLoadMode(worker.getFlagsBinary());
                if (worker.params != null) {
                    emptyConfigBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
                }
                InstallStatisticsSaver.reportAdConfigResult(emptyConfigBean);
                String tag = worker.sessionId;
                String message = worker.adPosId + " " + worker.vAdPosId + StringDecoder.decode("");
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyPositionFailed(configBean);
                    }
                });
                return;
            }

            // Start of the ad-source load; reportStats later measures the request duration from
            // this value.
            long lastReqStart = SystemClock.uptimeMillis();
            s.setRequestStartTime(lastReqStart);

            // This bean is stored for the session and later filled by copyStatistics and sent by
            // reportStats; its start time is the ad-source start, not the config start.
            StatisticsAdBean otherPayBeanTemp = StatisticsAdBean.makeCommonStatisticsAdBean(configBean);
            otherPayBeanTemp.setSessionId(sessionId);
            otherPayBeanTemp.setAdPosId(worker.adPosId);
            otherPayBeanTemp.setStartRequestTime(lastReqStart);
            if (worker.isCachedRequest()) {
                otherPayBeanTemp.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpmMode()) {
                otherPayBeanTemp.setStgType(StringDecoder.decode(""));
            } else {
                otherPayBeanTemp.setStgType(configBean.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            long bestWaiting = stratifyBest;
            otherPayBeanTemp.setStratifyBestWaiting(bestWaiting);
            otherPayBeanTemp.setUseLocalStg(configBean.isCache());
            ArrayList<PositionConfigBean.PositionConfigItem> tmpStratifyGroupItems = configBean.getAdConfig();
            if (tmpStratifyGroupItems != null && tmpStratifyGroupItems.size() > 0) {
                // Priority comes from the last config item, so items with priorities 1, 2 and 5
                // give "5".
                otherPayBeanTemp.setPriority(String.valueOf(tmpStratifyGroupItems.get(tmpStratifyGroupItems.size() - 1).getPriorityS()));
            }
            otherPayBeanTemp.setLoadMode(worker.getFlagsBinary());
            if (worker.params != null) {
                otherPayBeanTemp.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            InstallStatisticsSaver.applyPositionLimit(otherPayBeanTemp, configBean);
            s.setStatisticsBean(otherPayBeanTemp);

            // A second, separate bean reports the config result itself, timed from the config
            // request start.
            StatisticsAdBean otherPayBean = StatisticsAdBean.makeCommonStatisticsAdBean(configBean);
            InstallStatisticsSaver.applyPositionLimit(otherPayBean, configBean);
            otherPayBean.setSessionId(sessionId);
            otherPayBean.setAdPosId(worker.adPosId);
            otherPayBean.setStartRequestTime(configReqStart);
            if (worker.isCachedRequest()) {
                otherPayBean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpmMode()) {
                otherPayBean.setStgType(StringDecoder.decode(""));
            } else {
                otherPayBean.setStgType(configBean.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            otherPayBean.setUseLocalStg(configBean.isCache());
            if (worker.isHighEcpmMode()) {
                otherPayBean.setFinishRequestTime(worker.finishRequestTime);
            } else {
                otherPayBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            otherPayBean.setConfigResultCode(0);
            otherPayBean.setStratifyBestWaiting(bestWaiting);
            otherPayBean.setLoadMode(worker.getFlagsBinary());
            if (worker.params != null) {
                otherPayBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            InstallStatisticsSaver.reportAdConfigResult(otherPayBean);

            worker.appendLog(StringDecoder.decode("") + worker.rawProductId);
            worker.appendLog(StringDecoder.decode("") + worker.adPosId);
            worker.appendLog(StringDecoder.decode("") + configBean.getCpAdPosId());
            worker.appendLog(StringDecoder.decode("") + configBean.getVAdPosId());
            worker.appendLog(StringDecoder.decode("") + configBean.getAdPosName());
            worker.appendLog(StringDecoder.decode("") + configBean.getStgId());
            String configTag = worker.sessionId;
            String configMessage = StringDecoder.decode("") + worker.rawProductId + StringDecoder.decode("")
                    + worker.adPosId + StringDecoder.decode("");
            String virtualTag = worker.sessionId;
            String virtualMessage = StringDecoder.decode("") + worker.rawProductId + StringDecoder.decode("")
                    + worker.adPosId + StringDecoder.decode("") + configBean.getVAdPosId();

            worker.prepareChain(sessionId, configBean);

            // No chain could be built. A cached request still sends its session stats before the
            // listener is told of the failure.
            if (worker.loaderChain == null) {
                String failTag = worker.sessionId;
                String failMessage = StringDecoder.decode("") + worker.rawProductId + StringDecoder.decode("")
                        + worker.adPosId + StringDecoder.decode("");
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        reportRequestFailure();
                    }
                });
                return;
            }
            worker.reportChainState(sessionId);
            String startTag = worker.sessionId;
            String startMessage = StringDecoder.decode("") + worker.adPosId;
            // Reset so that onLoadTimeout can still unregister this worker if no result arrives.
            worker.canceled = false;
            worker.loaderChain.startLoad();
            int moduleCount = worker.getChainLength();
            // Drops any timeout posted by an earlier start so that only one is pending.
            worker.mainHandler.removeCallbacksAndMessages(null);
            AdWorker timeoutWorker = worker;
            // The timeout scales with chain length, for example 3000 ms per node times 3 nodes
            // gives 9000 ms. A chain length of 0 posts it with no delay.
            worker.mainHandler.postDelayed(() -> timeoutWorker.onLoadTimeout(),
                    worker.loaderChain.getTimeoutMillis() * moduleCount);
        }

        /**
         * A cached request closes its stat session before the listener is told of the failure.
         */
        private void reportRequestFailure() {
            if (worker.isCachedRequest()) {
                String tag = worker.sessionId;
                StringDecoder.decode("");
                worker.reportStats(sessionId);
            }
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(StringDecoder.decode("") + worker.rawProductId + StringDecoder.decode("")
                        + worker.adPosId + StringDecoder.decode(""));
            }
        }

        private void notifyPositionFailed(PositionConfigBean configBean) {
            worker.appendLog(configBean.getAdPosName());
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(configBean.getAdPosName() + StringDecoder.decode(""));
            }
        }
    }

    public boolean isFinished() {
        return finished.get();
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getLoaderKey() {
        return loaderKey;
    }

    public boolean isNativeRender() {
        return getCurrentLoader() != null && getCurrentLoader().isSupportNativeRender();
    }

    /**
     * For example, vAdPosId "" with adPosId "A" gives "A".
     */
    public String getEffectivePosId() {
        return TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
    }

    /**
     * Notifies the close first, then destroys the current loader whether or not the worker is
     * registered.
     */
    public void handleClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    public AdChain getLoaderChain() {
        return loaderChain;
    }

    public AdSourceRecord getAdInfo() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    public IAdListener2 getAdListener() {
        return adListener;
    }

    public void markRefreshing() {
        addFlag(FLAG_REFRESH_MARK);
    }

    @Keep
    public void loadPushCacheSafe() {
        // Sets both the push and preload-push flags, so startRequest answers from the position
        // pool when it already holds a loader.
        clearFlags();
        addFlag(FLAG_PUSH);
        addFlag(FLAG_PRELOAD_PUSH);
        startRequest();
    }

    @Keep
    public boolean isReady() {
        AdChain chain = loaderChain;
        if (chain != null) {
            return chain.isReady();
        }
        return false;
    }

    public AdLoader getCurrentLoader() {
        AdChain chain = loaderChain;
        if (chain != null) {
            return chain.getCurrentLoader();
        }
        return null;
    }

    /**
     * Attaches this worker's registry to the pool that matches its mode, under the given key.
     */
    public void saveToCache(String key) {
        AdLoaderRegistry registry = getCachedChain();
        if (isHighEcpmMode()) {
            AdPoolCache.defaultTracker().attachRegistry(key, registry);
        } else {
            AdPoolCache.defaultReporter().attach(key, registry);
        }
    }

    /**
     * Created on first use with the loaderKey current at that moment; a later change of loaderKey
     * does not rekey the registry.
     */
    public AdLoaderRegistry getCachedChain() {
        AdLoaderRegistry registry = cachedChain;
        if (registry != null) {
            return registry;
        }
        if (isHighEcpmMode()) {
            cachedChain = AdPoolCache.newKeyedTracker(loaderKey);
        } else {
            cachedChain = AdPoolCache.newKeyedReporter(loaderKey);
        }
        return cachedChain;
    }

    public void putLoader(String positionType, AdLoader loader) {
        getCachedChain().putLoader(positionType, loader);
    }

    public AdLoader getLoaderByKey(String sessionId, String key) {
        return getCachedChain().getLoader(sessionId, key);
    }

    /**
     * Returns the same string as getPositionTypeKey; both are "0" before any config is applied.
     */
    public String getPositionTypeId() {
        return String.valueOf(adPositionType);
    }

    public String getPositionTypeKey() {
        return String.valueOf(adPositionType);
    }

    void addListener(IAdListener listener) {
        listeners.add(listener);
    }

    /**
     * Clears every pending message on the main handler, including the load timeout, and marks the
     * request as cancelled.
     */
    private void abortLoading() {
        mainHandler.removeCallbacksAndMessages(null);
        loading.compareAndSet(true, false);
        canceled = true;
    }

    /**
     * For a bidding controller, the nodes are counted from its dispatcher instead of the head. A
     * missing chain gives 0.
     */
    public int getChainLength() {
        AdChain controller = loaderChain;
        if (controller instanceof BiddingAdController) {
            controller = ((BiddingAdController) controller).getDispatcher();
        }
        int moduleCount = 0;
        while (controller != null) {
            controller = controller.getNext();
            moduleCount++;
        }
        return moduleCount;
    }

    /**
     * Does nothing for a null loader.
     */
    private void destroyLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();
    }

    // true when there is no chain or every chain node has finished loading
    public boolean isChainAllLoaded() {
        AdChain c = loaderChain;
        if (c == null) {
            return true;
        }
        // Stops at the first node that has not finished loading.
        for (; c != null; c = c.getNext()) {
            if (!c.isLoadFinished()) {
                return false;
            }
        }
        return true;
    }

    public AdSource getAdSource() {
        AdLoader loader = getCurrentLoader();
        return loader != null ? loader.getSource() : null;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public boolean isPushPriorityOrRefreshMark() {
        return false;
    }

    public boolean isRetryMarked() {
        return hasFlag(FLAG_REFRESH_MARK);
    }

    /**
     * Outside debug mode nothing accumulates and a constant is returned. In debug mode each call
     * appends one line and returns the whole log so far.
     */
    public String appendLog(String log) {
        if (!AdSdkFacade.isDebugMode()) {
            return StringDecoder.decode("");
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder();
        }
        logBuilder.append(log);
        logBuilder.append("\n");
        return logBuilder.toString();
    }

    public String getLog() {
        if (logBuilder == null) {
            logBuilder = new StringBuilder();
        }
        return logBuilder.toString();
    }

    /**
     * Non-null only after startWithCacheInfo has been given a non-null info.
     */
    public Double getCacheEcpm() {
        AdRevenueInfo info = this.cacheInfo;
        if (info == null) {
            return null;
        }
        return info.getPrice();
    }

    /**
     * Non-null only after startHighEcpmRequest has been given a non-null item.
     */
    public Double getBidLimitEcpm() {
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = this.highEcpmItem;
        if (item == null) {
            return null;
        }
        return item.bidLimitEcpm;
    }

    public String getFlagsBinary() {
        return Integer.toBinaryString(flags);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Records when the ad was fetched and whether a loader was available, along with that loader's
     * ecpm values, then reports it.
     */
    @Keep
    public void trackMGet() {
        statisticsBean.setGetTime(SystemClock.uptimeMillis());
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            statisticsBean.setHasAd(true);
            statisticsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
            statisticsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            statisticsBean.setHasAd(false);
        }
        InstallStatisticsSaver.reportGet(statisticsBean);
    }

    /**
     * Starts a new tracked session and sets status -1. The show success and failure reports in the
     * listener only fire after this has run.
     */
    @Keep
    public void trackMPrepare() {
        statisticsBean.setPrepareTime(SystemClock.uptimeMillis());
        AdWorkerParams workerParams = this.params;
        if (workerParams != null) {
            statisticsBean.setAdScene(workerParams.getAdScene());
        }
        statisticsBean.setStatus(-1);
        statisticsBean.setTrackedSession(SceneUtil.newSessionId());
        InstallStatisticsSaver.reportPrepare(statisticsBean);
    }
}
