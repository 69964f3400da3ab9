/*
 * Builds the loader structure for one ad position from its position config. Bid items that can
 * calculate ECPM go into one EcpmCompareLoader on preload or one ChainedAdLoader otherwise.
 * Waterfall items become loaders grouped by consecutive priority into a linked list of
 * CacheOnlyAdLoader or CacheFallbackLoader nodes. Every candidate first passes createSourceLoader,
 * which resolves an AdSource and tries two factories, then AdLimitChecker's daily, position-type
 * and platform caps, and each rejection is reported through InstallStatisticsSaver with its own
 * code. Waterfall nodes register the bidding group as an observer and the group takes the
 * waterfall head as its dispatcher; assignTargetIds then copies the waterfall's target ids onto
 * matching bid loaders.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import unnamed.InstallStatisticsSaver;
import unnamed.ExtraLoaderFactory;

/**
 * Stateless holder of static builders; loadPosition is the only public entry that assembles a
 * chain, while createLoader can also be called alone to build a single source loader.
 */
public class AdPositionLoader {

    /**
     * Walks the bidding group's singly linked loaders from firstLoader via getNextLoader and
     * stamps the waterfall's target id and random sequence id onto each loader whose source type
     * matches one constant. A null targetCSJPrimeId is copied as is.
     */
    private static void assignTargetIds(com.xm.ark.adcore.ad.loader.ChainedAdLoader chainedLoader,
                                        com.xm.ark.adcore.ad.loader.BiddingAdController biddingController,
                                        String targetCSJPrimeId, int randomCsjSeqId, String posId) {
        String message = StringDecoder.decode("") + posId + StringDecoder.decode("") + randomCsjSeqId
                + StringDecoder.decode("") + targetCSJPrimeId;
        // The chained loader is preferred; in practice loadPosition fills only one of the two,
        // ChainedAdLoader for normal loads and EcpmCompareLoader for preload, so at most one is
        // non-null. With both null the loop below does nothing.
        AdLoader head = null;
        if (chainedLoader != null) {
            head = chainedLoader.firstLoader;
        } else if (biddingController != null) {
            head = biddingController.firstLoader;
        }

        while (head != null) {
            // A loader without a source yields a null type, which the equals call on the decoded
            // constant handles without throwing.
            String sourceType = head.getSource() != null ? head.getSource().getSourceType() : null;

            if (StringDecoder.decode("").equals(sourceType)) {
                head.targetCSJPrimeId = targetCSJPrimeId;
                head.randomCsjSeqId = randomCsjSeqId;
            }

            head = head.getNextLoader();
        }
    }

    /**
     * Runs in two passes: bid items first, so the bidding group exists before waterfall nodes are
     * created and can be added as their observer, then waterfall items. Returns the bidding group
     * (preload) or chained loader (normal) with the waterfall head as dispatcher, or just the
     * waterfall head when no group was built; that head is null when every waterfall item was
     * skipped.
     */
    public static AdChain loadPosition(LoadParams model) {
        String sessionId = model.sessionId;
        boolean isPreLoad = model.preLoad;
        Context context = model.context;
        PositionConfigBean config = model.positionConfig;
        AdWorker worker = model.worker;

        String sequenceCode = worker.getAdPosId();
        IAdListener2 listener = worker.getAdListener();
        AdWorkerParams params = worker.getParams();
        SceneAdRequest adRequest = model.sceneAdRequest;
        long requestConfigTimeCost = model.requestTimeCost;

        // One random id per call, shared by every loader that receives targetCSJPrimeId so the bid
        // and waterfall loaders of this request carry the same value.
        int randomCsjSeqId = SceneUtil.newRandomIdInt();
        String message = StringDecoder.decode("") + sequenceCode + StringDecoder.decode("") + randomCsjSeqId;
        int adPositionType = config.getAdPositionType();
        // Expiry and timeout come from the global config for this position type and are applied to
        // every loader and group built below.
        GlobalConfigBean.ConfigItem configItem = com.xm.ark.adcore.ad.loader.config.AdLoaderConfig.getInstance()
            .getConfigItem(adPositionType);
        int cacheExpireTime = configItem.expireTime;
        int overTime = configItem.overTime;

        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = config.getAdConfig();

        // Both groups are created lazily on the first accepted bid item, so they stay null when no
        // bid item survives the filters.
        ChainedAdLoader chainedAdLoader = null;
        EcpmCompareLoader ecpmCompareLoader = null;
        for (PositionConfigBean.PositionConfigItem item : bidConfigs) {
            AdLoader baseLoader = createSourceLoader(sessionId, context, item, listener, params, adRequest,
                requestConfigTimeCost, sequenceCode, worker, cacheExpireTime);
            // Null means no AdSource or no factory produced a real loader; createSourceLoader has
            // already reported the reason, so the item is simply dropped.
            if (baseLoader == null) {
                String adPlatform = item.getAdPlatform();
                message = StringDecoder.decode("") + adPlatform;
                message = adPlatform + StringDecoder.decode("");
                continue;
            }

            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            String adUnitId = item.getAdId();

            // Checks run in the order daily, position type, platform; the first one that trips
            // reports its code (1, 2 or 3) and skips the item, so at most one code is reported per
            // item.
            AdLimitChecker limitChecker = new AdLimitChecker();
            if (limitChecker.isDailyLimitReached(item)) {
                InstallStatisticsSaver.reportAdRequestResult(baseLoader.getStatisticsAdBean(), 1);
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                continue;
            }

            if (limitChecker.isPositionLimitReached(item)) {
                InstallStatisticsSaver.reportAdRequestResult(baseLoader.getStatisticsAdBean(), 2);
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                continue;
            }

            if (limitChecker.isPlatformLimitReached(item)) {
                InstallStatisticsSaver.reportAdRequestResult(baseLoader.getStatisticsAdBean(), 3);
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                continue;
            }
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            baseLoader.setLimitConfig(config);
            // Bid items whose loader cannot calculate ECPM are dropped silently, with no
            // statistics report, unlike the limit rejections above.
            if (!baseLoader.isSupportCalculateECPM()) {
                continue;
            }
            // Built for every accepted bid item but only the first one is kept, by the group
            // constructor below; adType 0 marks the bidding layer, whereas waterfall requests use
            // the item's priorityS.
            AdLoadRequest request = new AdLoadRequest();
            request.setWorker(worker);
            request.setAdType(0);
            request.setSlotId(sequenceCode);
            request.setListener(listener);
            request.setContext(context);
            request.setParams(params);
            request.setRequestId(config.getStgId());
            request.setSequence(adPositionType);
            request.setTraceId(sessionId);

            // On preload a loader that cannot preload is reported with code 508 and dropped, so a
            // preload bidding group holds only preload-capable loaders.
            if (isPreLoad) {
                if (!baseLoader.isSupportPreLoad()) {
                    InstallStatisticsSaver.reportAdSourceRequest(baseLoader.getStatisticsAdBean(),
                        508, StringDecoder.decode(""));
                    message = StringDecoder.decode("") + item.getAdPlatform();
                    continue;
                }

                if (ecpmCompareLoader == null) {
                    ecpmCompareLoader = new EcpmCompareLoader(request);
                    ecpmCompareLoader.setOverTime(overTime);
                }

                ecpmCompareLoader.addLoader(baseLoader);
                // Every loader's statistics bean records the waiting value of the group it joined,
                // read right after it is added.
                baseLoader.getStatisticsAdBean().setStratifyBestWaiting(ecpmCompareLoader.getBestWaiting());
            } else {
                if (chainedAdLoader == null) {
                    chainedAdLoader = new ChainedAdLoader(request);
                    chainedAdLoader.setOverTime(overTime);
                }
                chainedAdLoader.addLoader(baseLoader);
                baseLoader.getStatisticsAdBean().setStratifyBestWaiting(chainedAdLoader.getBestWaiting());
            }
        }

        // Non-null only on preload, because ecpmCompareLoader is created only in the preload
        // branch.
        BiddingAdController biddingController = ecpmCompareLoader;

        AdLoaderChainNode head = null;
        AdLoaderChainNode tail = null;
        String targetCSJPrimeId = null;
        // Holds the priorityS of the node last created; -1 before any node exists, so the first
        // accepted item opens a new node.
        int currentSequence = -1;
        for (PositionConfigBean.PositionConfigItem item : adConfigs) {
            Double ecpm = item.getThirdEcpm();
            // Only for cached requests: an item whose third-party ECPM does not beat the cached
            // ECPM is skipped before any loader is built. Example: cache ECPM 50, item ECPM 40 or
            // 50 is skipped, item ECPM 60 is kept. A null ECPM on either side keeps the item.
            if (worker.isCachedRequest() && worker.getCacheEcpm() != null && ecpm != null && worker.getCacheEcpm() >= ecpm) {
                continue;
            }

            AdLoader baseLoader = createSourceLoader(sessionId, context, item, listener, params, adRequest,
                requestConfigTimeCost, sequenceCode, worker, cacheExpireTime);

            if (baseLoader == null) {
                message = StringDecoder.decode("") + item.getAdPlatform();
                continue;
            }

            // Unlike the bid pass, this preload check runs before the limit checks, so a
            // non-preloadable waterfall item reports 508 and never reaches them.
            if (isPreLoad && !baseLoader.isSupportPreLoad()) {
                InstallStatisticsSaver.reportAdSourceRequest(baseLoader.getStatisticsAdBean(),
                    508, StringDecoder.decode(""));
                message = StringDecoder.decode("") + item.getAdPlatform();
                continue;
            }


            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            String adUnitId = item.getAdId();

            AdLimitChecker limitChecker = new AdLimitChecker();
            if (limitChecker.isDailyLimitReached(item)) {
                InstallStatisticsSaver.reportAdRequestResult(baseLoader.getStatisticsAdBean(), 1);
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                continue;
            }

            if (limitChecker.isPositionLimitReached(item)) {
                InstallStatisticsSaver.reportAdRequestResult(baseLoader.getStatisticsAdBean(), 2);
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                continue;
            }

            if (limitChecker.isPlatformLimitReached(item)) {
                InstallStatisticsSaver.reportAdRequestResult(baseLoader.getStatisticsAdBean(), 3);
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                continue;
            }
            // Show-count tracking is off by default and switched on only when the item has a
            // record key, the position has a real ECPM limit and the item's ECPM reaches it.
            baseLoader.setNeedRecordShowCount(false);
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            String recordShowCountKey = item.getRecordShowCountKey();

            if (recordShowCountKey == null) {
                message = StringDecoder.decode("");

                message = StringDecoder.decode("");
            } else {
                message = StringDecoder.decode("");
                message = StringDecoder.decode("") + recordShowCountKey;
                int ecpmLimit = config.getEcpmLimit();
                message = StringDecoder.decode("");
                message = StringDecoder.decode("") + ecpmLimit;

                // Integer.MAX_VALUE marks the ECPM limit as unset, in which case the item is never
                // counted against its show cap.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    message = StringDecoder.decode("");
                    message = StringDecoder.decode("");
                } else {
                    message = StringDecoder.decode("");
                    message = StringDecoder.decode("");
                    message = StringDecoder.decode("");
                    message = StringDecoder.decode("") + ecpm;

                    // A null ECPM leaves tracking off and keeps the item. Example: ecpmLimit 30,
                    // ECPM 45, maxShowCount 5: with 5 shows today for this key the item reports
                    // code 4 and is skipped; with 4 it is kept and its shows are recorded.
                    if (ecpm != null) {
                        if (ecpm >= ecpmLimit) {
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");

                            int maxShowCount = item.getMaxShowCount();
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("") + maxShowCount;
                            int sourceCount = AdLoadCounter.getInstance().getDailySourceCount(recordShowCountKey);
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("") + sourceCount;
                            // Set before the cap comparison, so an item that passes the cap is
                            // loaded with recording enabled.
                            baseLoader.setNeedRecordShowCount(true);

                            if (sourceCount >= maxShowCount) {
                                InstallStatisticsSaver.reportAdRequestResult(baseLoader.getStatisticsAdBean(), 4);
                                message = StringDecoder.decode("");
                                message = StringDecoder.decode("");
                                message = StringDecoder.decode("");
                                message = StringDecoder.decode("");
                                message = StringDecoder.decode("");
                                message = StringDecoder.decode("");
                                message = StringDecoder.decode("");
                                message = StringDecoder.decode("");
                                continue;
                            }
                        } else {
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                        }
                    } else {
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                    }
                }
            }

            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            message = StringDecoder.decode("");

            // Only the first matching item's ad id becomes the target id; every later matching
            // loader and, through assignTargetIds, the matching bid loaders receive that same id.
            if (StringDecoder.decode("").equals(item.getAdPlatform())) {
                if (targetCSJPrimeId == null) {
                    targetCSJPrimeId = item.getAdId();
                    message = StringDecoder.decode("") + sequenceCode + StringDecoder.decode("") + randomCsjSeqId
                            + StringDecoder.decode("") + targetCSJPrimeId;
                }
                baseLoader.targetCSJPrimeId = targetCSJPrimeId;
                baseLoader.randomCsjSeqId = randomCsjSeqId;
            }

            // The limit config is set only after all filters pass, so dropped loaders never
            // receive it.
            baseLoader.setLimitConfig(config);

            // items with the same priority share one node of the chain
            int priorityS = item.getPriorityS();
            AdLoaderChainNode node;
            // Grouping is by consecutive runs, not by distinct value. Example: priorities 1, 1, 2,
            // 1 give three nodes, [1: a, b] then [2: c] then [1: d], so config order decides the
            // node layout.
            if (currentSequence != priorityS) {
                AdLoadRequest request = new AdLoadRequest();
                request.setWorker(worker);
                request.setAdType(priorityS);
                request.setSlotId(sequenceCode);
                request.setListener(listener);
                request.setContext(context);
                request.setParams(params);
                request.setRequestId(config.getStgId());
                request.setTraceId(sessionId);
                request.setSequence(adPositionType);

                // Preload nodes load into cache only and report to the bidding group; normal nodes
                // report to the chained loader. With no group the node has no observer.
                if (isPreLoad) {
                    CacheOnlyAdLoader cacheOnlyAdLoader = new CacheOnlyAdLoader(request);
                    if (biddingController != null) {
                        cacheOnlyAdLoader.addObserver(biddingController);
                    }
                    cacheOnlyAdLoader.setOverTime(overTime);
                    node = cacheOnlyAdLoader;
                } else {
                    CacheFallbackLoader requestAdLoader = new CacheFallbackLoader(request);
                    if (chainedAdLoader != null) {
                        requestAdLoader.addObserver(chainedAdLoader);
                    }
                    requestAdLoader.setOverTime(overTime);
                    node = requestAdLoader;
                }

                // The first node becomes the head returned or dispatched from; later nodes are
                // appended behind the previous tail, forming a singly linked waterfall.
                if (head == null) {
                    head = node;
                } else {
                    tail.setNext(node);
                }
                currentSequence = priorityS;
            } else {
                // Same priority as the previous accepted item: the loader joins the node created
                // for that run.
                node = tail;
            }

            node.addLoader(baseLoader);
            baseLoader.getStatisticsAdBean().setStratifyBestWaiting(node.getBestWaiting());
            tail = node;
        }

        // Runs after the waterfall pass because targetCSJPrimeId is known only once every
        // waterfall item has been seen.
        assignTargetIds(chainedAdLoader, ecpmCompareLoader, targetCSJPrimeId, randomCsjSeqId, sequenceCode);
        // The dispatcher is set only when a waterfall exists; a group with no waterfall is still
        // returned. Example: preload with no accepted bid item returns the bare waterfall head.
        if (isPreLoad) {
            if (biddingController != null) {
                if (head != null) {
                    biddingController.setDispatcher(head);
                }
                return biddingController;
            }
        } else {
            if (chainedAdLoader != null) {
                if (head != null) {
                    chainedAdLoader.setDispatcher(head);
                }
                return chainedAdLoader;
            }
        }

        return head;
    }

    /**
     * Returns null in two cases, each reported once: 501 when no AdSource is registered for the
     * platform and 502 when neither factory builds a loader. Otherwise returns a loader already
     * bound to the request, worker, session and cache expiry.
     */
    private static AdLoader createSourceLoader(String sessionId, Context context,
                                               PositionConfigBean.PositionConfigItem item,
                                               IAdListener2 listener,
                                               AdWorkerParams params, SceneAdRequest adRequest,
                                               long requestConfigTimeCost, String sequenceCode,
                                               AdWorker worker, int cacheExpireTime) {
        String adPlatform = item.getAdPlatform();
        AdSource adSource = AdSourceManager.requireInstance().getSource(adPlatform);

        // A FailureReportingAdWorker over an UnknownAdSource is created only to obtain a
        // statistics bean for the 501 report, and is then discarded.
        if (adSource == null) {
            String message = StringDecoder.decode("") + adPlatform;

            UnknownAdSource source = new UnknownAdSource(adPlatform);
            FailureReportingAdWorker stubLoader = new FailureReportingAdWorker(context, source, item, listener, params,
                sequenceCode);

            InstallStatisticsSaver.reportAdSourceRequest(stubLoader.getStatisticsAdBean(),
                501, StringDecoder.decode(""));
            return null;
        }
        // createLoader never yields null; its last resort is a FailureReportingAdWorker, which is
        // recognised and rejected further down.
        AdLoader loader = createLoader(context, adSource, item, listener, params, sequenceCode);
        loader.setSceneAdRequest(adRequest);
        loader.setRequestConfigTimeCost(requestConfigTimeCost);

        // Session and cache settings are applied before the type check, so even the rejected
        // fallback loader has a session id in the bean sent with the 502 report.
        loader.setTargetWorker(worker, sessionId);
        loader.setSessionId(sessionId);
        loader.setCacheExpireTime(cacheExpireTime);
        loader.getStatisticsAdBean().setSessionId(sessionId);

        if (loader instanceof FailureReportingAdWorker) {
            InstallStatisticsSaver.reportAdSourceRequest(loader.getStatisticsAdBean(),
                502, StringDecoder.decode(""));
            return null;
        }

        return loader;
    }

    /**
     * Tries ExtraLoaderFactory first and AdComponentLoaderFactory second, returning the first
     * non-null loader, so an extra factory loader takes precedence for the same source.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sequenceCode) {
        AdLoader loader = ExtraLoaderFactory.createLoader(context, source, item, listener, params, sequenceCode);
        if (loader != null) {
            return loader;
        }
        AdLoader componentLoader = AdComponentLoaderFactory.createLoader(context, source, item, listener, params,
            sequenceCode);
        if (componentLoader != null) {
            return componentLoader;
        }
        // The final fallback keeps the return non-null; createSourceLoader treats this type as
        // meaning no real loader exists.
        return new FailureReportingAdWorker(context, source, item, listener, params, sequenceCode);
    }

    /**
     * Mutable parameter bundle read once at the start of loadPosition; worker and positionConfig
     * are dereferenced without null checks there.
     */
    public static final class LoadParams {
        public Context context;
        public String sessionId;
        public PositionConfigBean positionConfig;
        public boolean preLoad;
        public long requestTimeCost;
        public com.xm.ark.adcore.core.AdWorker worker;
        public SceneAdRequest sceneAdRequest;
    }

    /**
     * Holds no state; each check reads the global AdShowLimit and AdLoadCounter afresh and returns
     * false whenever the limit config, its platform limits or the relevant cap is absent or not
     * positive.
     */
    private static final class AdLimitChecker {
        /**
         * Reached when the platform's request count has met its own cap. Example: cap 20 and 20
         * requests counted for the platform gives true; 19 gives false.
         */
        public boolean isPlatformLimitReached(PositionConfigBean.PositionConfigItem item) {
            String message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            String adPlatform = item.getAdPlatform();
            final GlobalConfigBean.AdShowLimit adShowLimit = com.xm.ark.adcore.ad.loader.config.AdLoaderConfig
                .getInstance().getAdShowLimit();
            if (adShowLimit != null) {
                final GlobalConfigBean.AdShowLimit.LimitCounts limitCounts = adShowLimit.getPlatformLimit();
                if (limitCounts != null) {
                    // Stays -1 for any platform outside the four handled names, which leaves that
                    // platform uncapped.
                    int platformLimitCount = -1;
                    int platformIndex;
                    // The platform string is matched by hash first and confirmed with equals,
                    // yielding an index 0 to 3 that the next switch maps to one LimitCounts field;
                    // a hash match with a different string falls back to -1.
                    switch (adPlatform.hashCode()) {
                        case 67034:
                            platformIndex = adPlatform.equals(StringDecoder.decode("")) ? 1 : -1;
                            break;
                        case 70423:
                            platformIndex = adPlatform.equals(StringDecoder.decode("")) ? 0 : -1;
                            break;
                        case 93498907:
                            platformIndex = adPlatform.equals(StringDecoder.decode("")) ? 3 : -1;
                            break;
                        case 1202078029:
                            platformIndex = adPlatform.equals(StringDecoder.decode("")) ? 2 : -1;
                            break;
                        default:
                            platformIndex = -1;
                            break;
                    }
                    switch (platformIndex) {
                        case 0:
                            platformLimitCount = limitCounts.gdtLimit;
                            break;
                        case 1:
                            platformLimitCount = limitCounts.csjLimit;
                            break;
                        case 2:
                            platformLimitCount = limitCounts.ksLimit;
                            break;
                        case 3:
                            platformLimitCount = limitCounts.bdLimit;
                            break;
                        default:
                            break;
                    }

                    if (platformLimitCount > 0) {
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + platformLimitCount;
                        // 请求上限 > 0 时才进行请求上限控制
                        int sourceCount = AdLoadCounter.getInstance().getSourceCount(adPlatform);
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("") + sourceCount;
                        if (sourceCount >= platformLimitCount) {
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("") + adPlatform + StringDecoder.decode("");
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                            return true;
                        } else {
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("") + adPlatform + StringDecoder.decode("");
                        }
                    } else {
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                    }
                }
            }
            return false;
        }

        /**
         * Compares today's total request count, minus one platform's count, against the global
         * total limit; one platform is exempt and never blocked by this check.
         */
        public boolean isDailyLimitReached(PositionConfigBean.PositionConfigItem item) {
            String message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                return false;
            }
            final GlobalConfigBean.AdShowLimit adShowLimit = com.xm.ark.adcore.ad.loader.config.AdLoaderConfig
                .getInstance().getAdShowLimit();
            if (adShowLimit != null) {
                final GlobalConfigBean.AdShowLimit.LimitCounts limitCounts = adShowLimit.getPlatformLimit();
                if (limitCounts != null) {
                    // Zero or negative totalLimit disables the check.
                    int totalLimit = limitCounts.totalLimit;
                    if (totalLimit > 0) {
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("") + totalLimit;
                        // 总请求上限 > 0 时才进行请求上限控制
                        int todaySourceCount = AdLoadCounter.getInstance().getTodaySourceCount();
                        int platformSourceCount = AdLoadCounter.getInstance().getSourceCount(StringDecoder.decode(""));
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("") + todaySourceCount;
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("") + platformSourceCount;
                        // Example: totalLimit 100, 130 requests today of which 40 belong to the
                        // subtracted platform gives restCount 90, so the item is allowed; 140
                        // today with the same 40 gives 100 and the item is blocked.
                        int restCount = todaySourceCount - platformSourceCount;
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("") + restCount;
                        if (restCount >= totalLimit) {
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                            return true;
                        } else {
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("");
                        }
                    } else {
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                    }
                }
            }
            return false;
        }

        /**
         * Blocks an item when the show count for its position type meets the configured cap for
         * that type; one platform is exempt, as in isDailyLimitReached.
         */
        public boolean isPositionLimitReached(PositionConfigBean.PositionConfigItem item) {
            String message = StringDecoder.decode("");
            message = StringDecoder.decode("");
            String adPlatform = item.getAdPlatform();
            int positionType = item.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                message = StringDecoder.decode("");
                message = StringDecoder.decode("");
                return false;
            }
            final GlobalConfigBean.AdShowLimit adShowLimit = com.xm.ark.adcore.ad.loader.config.AdLoaderConfig
                .getInstance().getAdShowLimit();
            if (adShowLimit != null) {
                final GlobalConfigBean.AdShowLimit.LimitCounts limitCounts = adShowLimit.getPlatformLimit();
                if (limitCounts != null) {
                    // This check runs only when the limit config exists, has platform limits and
                    // has position-type limits enabled; otherwise every item passes.
                    if (!adShowLimit.isPositionTypeLimitEnabled()) {
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("");
                        return false;
                    }

                    message = StringDecoder.decode("");
                    message = StringDecoder.decode("");

                    int positionShowCount = AdLoadCounter.getInstance().getPositionShowCount(positionType);

                    // Position types missing from the map, or mapped to null, are not capped.
                    Map<Integer, Integer> longMap = adShowLimit.getPositionTypeLimitMap();
                    if (longMap.containsKey(positionType)) {
                        Integer limit = longMap.get(positionType);
                        if (limit != null) {
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("") + positionType + StringDecoder.decode("") + limit;
                            message = StringDecoder.decode("");
                            message = StringDecoder.decode("") + positionType + StringDecoder.decode("")
                                    + positionShowCount;

                            // A cap of zero or less means unlimited. Example: cap 3 for a type
                            // with 3 shows counted blocks the item; 2 shows allows it.
                            if (limit > 0) {
                                if (positionShowCount >= limit) {
                                    message = StringDecoder.decode("");
                                    message = StringDecoder.decode("");
                                    message = StringDecoder.decode("");
                                    message = StringDecoder.decode("");
                                    return true;
                                } else {
                                    message = StringDecoder.decode("");
                                    message = StringDecoder.decode("") + positionType + StringDecoder.decode("");
                                }
                            }
                        }
                    } else {
                        message = StringDecoder.decode("");
                        message = StringDecoder.decode("") + positionType + StringDecoder.decode("");
                    }
                }
            }
            return false;
        }
    }
}
