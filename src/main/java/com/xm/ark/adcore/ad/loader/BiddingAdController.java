package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;
import java.util.Observer;

public abstract class BiddingAdController extends AdChain implements Observer {

    protected AdLoaderChainNode dispatcher;
    protected AdLoaderChainNode stratifyDispatcher;
    protected AdLoader currentLoader;
    protected boolean requestFinished;
    protected boolean adPending;
    private boolean loadExhausted;
    protected boolean timeoutReached;
    protected boolean noLoaderAvailable;
    protected boolean delayedCallbackFired;
    private boolean biddingWon;
    private boolean biddingFinished = false;
    private AdLoader waitingLoader;
    private AdLoader pendingS2sLoader;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BiddingAdController(AdLoadRequest request) {
        super(request);
    }

    protected abstract void onWinnerSelected(AdLoader winner, AdLoader previousWinner);

    // ==================== Loader 层回调入口 ====================

    @Override
    protected void onLoaderResult(AdLoader loader) {
        String log = logTag + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        handleLoaderResult(loader);
        tryNotifyParent();
    }

    // ==================== 外部控制入口（@Override） ====================

    @Override
    public void startLoad() {
        if (dispatcher != null) {
            dispatcher.startLoad();
        } else {
            noLoaderAvailable = true;
            requestFinished = true;
        }

        if (isLoaderUsable()) {
            resetAndDispatch();
            return;
        }

        // 逐个启动 loader，并设置超时兜底
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            String log = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getSource().getSourceType()
                    + StringDecoder.decode("");
            loader.load();
            getLoadTracker().onLoaderStarted(groupKey);
        }

        mainHandler.postDelayed(this::onLoadTimeout, timeoutMillis);
    }

    @Override
    public AdLoader getCurrentLoader() {
        if (resultReady) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }

            // headLoader 为空时，先选定成功的 loader 再重新获取
            AdLoader loader = findSucceedLoader(false);
            if (loader != null) {
                String log = logTag + StringDecoder.decode("")
                        + loader.getPositionId();
                setSelectedLoader(loader);

                return getCurrentLoader();
            }
        }
        return null;
    }


    public AdLoader getBestLoader() {
        if (resultReady) {
            if (headLoader != null) {
                return headLoader.getSucceedLoaderConsiderS2S();
            }
        }
        return null;
    }

    // ==================== 内部回调处理（含竞价逻辑） ====================

    /**
     * 统一处理 Loader 结果到达（成功或失败均走此方法）
     */
    protected void handleLoaderResult(AdLoader loader) {
        if (isLoaderUsable()) {
            return;
        }
        // --- S2S 竞价等待中的 loader 回调 ---
        if (waitingLoader != null && loader == waitingLoader) {
            if (delayedCallbackFired) {
                String log = logTag + StringDecoder.decode("");
                return;
            }
            // 非 S2S 的 loader 继续走下面的常规处理
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    markLoaderSucceed(loader);
                    onWinnerSelected(loader, currentLoader);
                    updateCachedLoader(getCurrentLoader());
                    String log = logTag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::reportAndNotifyLoaded);
                    adPending = true;
                    if (worker != null) {
                        worker.onLoadFinished(requestTag);
                    }
                    return;
                }
                String log = logTag + StringDecoder.decode("")
                        + waitingLoader.getPositionId();
                String failLog = logTag + StringDecoder.decode("") + waitingLoader.getPositionId();
                finishRequest(waitingLoader);
            }
        }
        // --- 预出价胜出的 S2S loader 回调 ---
        if (pendingS2sLoader != null) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                applyLoader(requestTag, loader);
                pendingS2sLoader = null;
                String log = logTag + StringDecoder.decode("");
            } else {
                String log = logTag + StringDecoder.decode("");
            }
            return;
        }
        if (timeoutReached) {
            String log = logTag + StringDecoder.decode("");
            return;
        }
        // --- 竞价/聚合逻辑 ---
        if (isLoaderAvailable(loader)) {
            if (loader.loadSucceed) {
                markLoaderSucceed(loader);
            }

            AdLoader nextWinner = findBestAvailableLoader();
            if (nextWinner != null) {
                String log = logTag + StringDecoder.decode("");
                updateLoaderState(nextWinner, false);
                setSelectedLoader(nextWinner);
            }

            if (isLoadFinished()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (nextWinner != null) {
                    resultReady = true;
                    String log = logTag + nextWinner.getPositionId() + StringDecoder.decode("")
                            + nextWinner.getSource().getSourceType();
                }
                scheduleDispatch();
            } else {
                String log = logTag + StringDecoder.decode("");
            }
        } else {
            if (isLoadFinished() && hasAvailableLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                resultReady = true;
                scheduleDispatch();
            } else if (allLoadersFailed()) {
                mainHandler.removeCallbacksAndMessages(null);
                String log = logTag + StringDecoder.decode("");
                setLoadFailed(true);
                resetAndDispatch();
            }
        }
    }

    // ==================== 兜底超时回调 ====================

    private void onLoadTimeout() {
        timeoutReached = true;
        String log = logTag + StringDecoder.decode("");
        resultReady = hasAvailableLoader();
        scheduleDispatch();
    }

    // ==================== 调度引擎  ====================

    public void scheduleDispatch() {
        ThreadUtils.runInUIThread(this::dispatchBidding, false);
    }

    private void dispatchBidding() {
        // 已通知过结果：仅在 currentLoader 不再是当前结果时交给其分组处理
        if (adPending) {
            if (null == currentLoader) {
                return;
            }
            AdLoader bestLoader = getCurrentLoader();
            if (null != bestLoader && bestLoader == currentLoader) {
                return;
            }
            if (null != currentLoader.getParentAdLoaderStratifyGroup()) {
                currentLoader.getParentAdLoaderStratifyGroup()
                        .applyLoader(requestTag, currentLoader);
                if (null != currentLoader.getTargetWorker()) {
                    currentLoader.getTargetWorker().onLoadFinished(requestTag);
                }
            }
            return;
        }
        if (!timeoutReached && !delayedCallbackFired && !isLoadFinished()) {
            String skipLog = logTag + StringDecoder.decode("");
            return;
        }
        String startLog = logTag + StringDecoder.decode("");
        AdLoader bestLoader = loadExhausted ? null : findBestAvailableLoader();
        if (bestLoader == null) {
            String bestLog = logTag + StringDecoder.decode("");
        } else {
            String bestLog = logTag + StringDecoder.decode("")
                    + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getEcpmByProperty();
        }
        boolean shouldUpdateCurrent = false;
        AdLoader nextLoader = null;
        if (!requestFinished) {
            String dispatchLog = logTag + StringDecoder.decode("");
            if (bestLoader != null) {
                if (null != dispatcher) {
                    AdLoaderChainNode.LoaderState state = dispatcher.getLoaderState();
                    AdLoader successLoader = state.succeedLoader;
                    nextLoader = state.nextLoader;
                    double eCpmByProperty = bestLoader.getEcpm();
                    if (successLoader != null) {
                        double eCpmProperty = successLoader.getEcpm();
                        String successLog = logTag + StringDecoder.decode("")
                                + successLoader.getPositionId() + StringDecoder.decode("") + eCpmProperty;
                        if (eCpmByProperty >= eCpmProperty) {
                            String winLog = logTag + StringDecoder.decode("");
                            nextLoader = successLoader;
                            shouldUpdateCurrent = true;
                        } else if (!successLoader.loadSucceed) {
                            if (null != nextLoader) {
                                double fPrice = nextLoader.getEcpm();
                                String nextLog = logTag + StringDecoder.decode("")
                                        + nextLoader.getPositionId() + StringDecoder.decode("") + fPrice;
                                if (eCpmByProperty < fPrice) {
                                    nextLoader = null;
                                } else {
                                    String winLog = logTag + StringDecoder.decode("");
                                    shouldUpdateCurrent = true;
                                }
                            } else {
                                String winLog = logTag + StringDecoder.decode("");
                                shouldUpdateCurrent = true;
                            }
                        }
                    } else if (null != nextLoader) {
                        double fPrice = nextLoader.getEcpm();
                        String nextLog = logTag + StringDecoder.decode("")
                                + nextLoader.getPositionId() + StringDecoder.decode("") + fPrice;
                        if (eCpmByProperty < fPrice) {
                            nextLoader = null;
                        } else {
                            String winLog = logTag + StringDecoder.decode("");
                            shouldUpdateCurrent = true;
                        }
                    }
                }
            }
            // 候选广告源未胜出，本次不调度
            if (!shouldUpdateCurrent) {
                return;
            }
        }
        // ========== 确定最终 bestLoader，开始最优竞价对比 ==========
        if (null != bestLoader) {
            String compareLog = logTag + StringDecoder.decode("");
            // 1. 先计算基础属性
            boolean canS2S = !worker.isPrePriceEnabled();
            boolean needpre = worker.isPrePriceEnabled();
            Double preprice = worker.getPrePrice();
            // 2. 独立判断预期出价
            if (needpre) {
                if (preprice != null && bestLoader.getEcpmByProperty() < preprice) {
                    String preLog = logTag + StringDecoder.decode("")
                            + bestLoader.positionId + StringDecoder.decode("") + worker.getPrePrice()
                            + StringDecoder.decode("");
                    // 未达到预期出价，向参与竞价的 loader 上报竞价失败
                    AdLoader listPoint = bestLoader;
                    while (null != listPoint) {
                        if (listPoint.isBiddingMode()) {
                            if (listPoint.isBiddingModeS2s()) {
                                listPoint.biddingECPMLoss(bestLoader);
                            } else if (listPoint.mHasLoadResult &&
                                    listPoint.loadSucceed) {
                                listPoint.biddingECPMLoss(bestLoader);
                            }
                        }
                        listPoint = listPoint.getNextLoader();
                    }
                    setLoadFailed(false);
                    resultReady = true;
                    biddingWon = false;
                    if (null != currentLoader) {
                        AdChain group = currentLoader.getParentAdLoaderStratifyGroup();
                        if (group != null) {
                            group.updateLoaderState(currentLoader, false);
                        }
                        setSelectedLoader(currentLoader);
                    }
                } else {
                    String preLog = logTag + StringDecoder.decode("") + worker.getPrePrice();
                    canS2S = true;
                }
            }
            // 3. 预期出价通过，开始与 currentLoader 对比
            if (canS2S) {
                if (!shouldUpdateCurrent && (!requestFinished || !noLoaderAvailable)) {
                    double bestLoaderPrice = bestLoader.getEcpmByProperty();
                    double currloaderPrice = currentLoader.getEcpmByProperty();
                    String priceLog = logTag + StringDecoder.decode("") +
                            bestLoaderPrice + StringDecoder.decode("") + currloaderPrice;
                    if (bestLoaderPrice >= currloaderPrice) {
                        String winLog = logTag + StringDecoder.decode("");
                        AdLoader highestLoader = findHighestEcpmLoader(bestLoader);
                        if (null == highestLoader ||
                                !(highestLoader.getEcpmByProperty()
                                        > currentLoader.getEcpmByProperty())) {
                            highestLoader = currentLoader;
                        }
                        bestLoader.biddingECPMWin(highestLoader);
                        if (bestLoader.isBiddingMode() && bestLoader.isBiddingModeS2s()) {
                            biddingWon = true;
                        }
                        setSelectedLoader(bestLoader);
                    } else {
                        String loseLog = logTag + StringDecoder.decode("");
                        resultReady = true;
                        // 达到预期出价时，最佳结果仍按预出价胜出
                        if (worker.isPrePriceEnabled() && worker.getPrePrice() != null
                                && bestLoader.getEcpm() >= worker.getPrePrice()) {
                            String preLog = logTag + StringDecoder.decode("") + worker.getPrePrice();
                            AdLoader targetLoader = bestLoader;
                            updateLoaderState(targetLoader, false);
                            targetLoader.biddingECPMWin(null);

                            // S2S loader 尚未加载完成时启动定时器等待回调
                            if (targetLoader.isBiddingModeS2s()) {
                                if (!targetLoader.loadSucceed) {
                                    adPending = true;
                                    pendingS2sLoader = targetLoader;
                                    mainHandler.postDelayed(() -> onBiddingTimeout(targetLoader), timeoutMillis);

                                    ((BiddingAdLoader) targetLoader).loadS2sAd();
                                }
                            } else {
                                // 预出价胜出的 loader 已经加载成功
                                if (targetLoader.loadSucceed) {
                                    String succeedLog = logTag + StringDecoder.decode("");
                                    applyLoader(requestTag, targetLoader);
                                    markLoaderSucceed(targetLoader);
                                }
                            }
                        }
                        if (null != currentLoader) {
                            AdChain group = currentLoader.getParentAdLoaderStratifyGroup();
                            if (group != null) {
                                group.updateLoaderState(currentLoader, false);
                            }
                        }
                        setSelectedLoader(currentLoader);
                    }
                } else {
                    if (shouldUpdateCurrent) {
                        String c2sLog = logTag + StringDecoder.decode("");
                    }
                    if (requestFinished && noLoaderAvailable) {
                        String c2sLog = logTag + StringDecoder.decode("");
                    }
                    AdLoader highestLoader = findHighestEcpmLoader(bestLoader);
                    if (null == nextLoader || !nextLoader.mHasLoadResult
                            || (null != highestLoader &&
                            !(nextLoader.getEcpmByProperty()
                                    > highestLoader.getEcpmByProperty()))) {
                        nextLoader = highestLoader;
                    }
                    bestLoader.biddingECPMWin(nextLoader);
                    if (bestLoader.isBiddingMode() && bestLoader.isBiddingModeS2s()) {
                        biddingWon = true;
                    }
                    setSelectedLoader(bestLoader);
                }
            }
        } else {
            String emptyLog = logTag + StringDecoder.decode("");
            if (noLoaderAvailable) {
                updateCachedLoader(null);
                if (getCurrentLoader() != null) {
                    String hitLog = logTag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyListenerLoaded);
                } else {
                    String hitLog = logTag + StringDecoder.decode("")
                            + adPosition;
                    String failLog = logTag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdFailed);
                }
                tryNotifyParent();
                adPending = true;
                if (null != worker) {
                    worker.onLoadFinished(requestTag);
                }
                return;
            }
            String resetLog = logTag + StringDecoder.decode("") + adPosition;
            resultReady = true;
            if (null != currentLoader) {
                AdChain group = currentLoader.getParentAdLoaderStratifyGroup();
                if (group != null) {
                    group.updateLoaderState(currentLoader, false);
                }
            }
            setSelectedLoader(currentLoader);
        }
        // === 竞价结算：两个分支汇合后统一生效 ===
        settleBiddingResult();
        // === S2S 胜出且未加载完成，需等竞价回调 ===
        if (biddingWon) {
            AdLoader winner = getBestLoader();
            if (winner instanceof BiddingAdLoader
                    && winner.isBiddingMode()
                    && winner.isBiddingModeS2s()
                    && !winner.loadSucceed) {
                waitingLoader = winner;

                adPending = true;

                mainHandler.postDelayed(this::finishWithWaitingLoader, timeoutMillis);
                ((BiddingAdLoader) waitingLoader).loadS2sAd();
                return;
            }
        }
        // ======== 设置结果并通知监听 ====================
        AdLoader cl = getCurrentLoader();
        if (null != cl && (cl.isBiddingMode() || cl.isMultilevelMode())) {
            onWinnerSelected(cl, currentLoader);
        }
        tryNotifyParent();
        updateCachedLoader(cl);
        String notifyLog = logTag + StringDecoder.decode("");
        ThreadUtils.runInUIThread(this::notifyAdLoadedWithStats);
        adPending = true;
        if (null != worker) {
            worker.onLoadFinished(requestTag);
        }
    }

    private void finishWithWaitingLoader() {
        delayedCallbackFired = true;
        String log = logTag + StringDecoder.decode("");
        finishRequest(waitingLoader);
    }

    private void finishRequest(AdLoader waitingLoader) {
        if (waitingLoader != null) {
            removeLoader(waitingLoader);
        }
        adPending = false;
        resultReady = false;
        loadExhausted = true;
        scheduleDispatch();
    }

    private void onDispatcherChanged(AdLoaderChainNode stratifyDispatcher) {
        this.stratifyDispatcher = stratifyDispatcher;
        requestFinished = true;
        if (stratifyDispatcher == null) {
            noLoaderAvailable = true;
        } else {
            noLoaderAvailable = (currentLoader = stratifyDispatcher.getCurrentLoader()) == null;
        }
        if (isLoadFinished()) {
            scheduleDispatch();
        } else {
            String log = logTag + StringDecoder.decode("");
        }
    }

    private void reportAndNotifyLoaded() {
        // 通用上报
        if (worker != null) {
            AdLoader currentLoader = getCurrentLoader();
            if (currentLoader != null) {
                worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getSource().getSourceType());
                worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getPriorityS());
                worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getWeightL());
                worker.addLoadInfo(StringDecoder.decode("") + worker.getRequestInfo());
                worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getPositionId());
            }
        }
        // 通知监听器
        if (adListener != null) {
            String log = logTag + StringDecoder.decode("");
            adListener.onAdLoaded();
        }
    }

    private AdLoader findBestAvailableLoader() {
        AdLoader highestLoader = null;
        AdLoader loader = headLoader;
        while (loader != null) {
            if (isLoaderAvailable(loader)) {
                if (highestLoader == null && loader.curADSourceEcpmPrice != null
                        || loader.curADSourceEcpmPrice != null
                        && loader.curADSourceEcpmPrice > highestLoader.curADSourceEcpmPrice) {
                    highestLoader = loader;
                }
            }
            loader = loader.getNextLoader();
        }
        return highestLoader;
    }

    private AdLoader findHighestEcpmLoader(AdLoader excludeLoader) {
        AdLoader candidate = headLoader;
        if (candidate == null) {
            return null;
        }
        AdLoader matchLoader = null;
        while (candidate != null) {
            if (candidate == excludeLoader) {
                candidate = candidate.getNextLoader();
                continue;
            }
            // 有报价的 S2S loader 直接返回
            if (candidate.isBiddingMode() && candidate.isBiddingModeS2s()) {
                if (matchLoader == null && candidate.curADSourceEcpmPrice != null) {
                    return candidate;
                } else if (candidate.curADSourceEcpmPrice != null
                        && candidate.curADSourceEcpmPrice > matchLoader.curADSourceEcpmPrice) {
                    return candidate;
                }
            }
            if (candidate.mHasLoadResult && candidate.loadSucceed) {
                if (matchLoader == null && candidate.curADSourceEcpmPrice != null
                        || candidate.curADSourceEcpmPrice != null
                        && candidate.curADSourceEcpmPrice > matchLoader.curADSourceEcpmPrice) {
                    matchLoader = candidate;
                }
            }
            candidate = candidate.getNextLoader();
        }
        return matchLoader;
    }

    protected boolean isLoaderAvailable(AdLoader loader) {
        // 1. S2S loader：获取报价成功且尚未回调加载结果，直接可用
        if (loader.isBiddingMode() && loader.isBiddingModeS2s()
                && loader.isBiddingStatusS2sGetPriceSuccess()
                && !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        // 2. 其他 loader：需已有结果且加载成功
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    private boolean hasAvailableLoader() {
        return findBestAvailableLoader() != null;
    }

    private void onBiddingTimeout(AdLoader loader) {
        delayedCallbackFired = true;
        String log = logTag + StringDecoder.decode("");
        finishRequest(loader);
    }

    protected void onLoaderProcessed(AdLoader item) {
        item.markParentHasProcess();
        handleLoaderResult(item);
    }

    public void setDispatcher(AdLoaderChainNode dispatcher) {
        this.dispatcher = dispatcher;
    }

    public AdLoaderChainNode getDispatcher() {
        return dispatcher;
    }

    private boolean allLoadersFailed() {
        AdLoader loader = headLoader;
        while (loader != null) {
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()
                    && loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false; // 预竞价成功存活
            }
            if (!loader.mHasLoadResult) {
                return false; // 还有 loader 没回调
            }
            if (loader.loadSucceed) {
                return false; // 加载成功存活
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * 清除结果标记，重新调度
     */
    protected void resetAndDispatch() {
        resultReady = false;
        scheduleDispatch();
    }

    /**
     * 向未胜出的竞价 loader 上报竞价失败并选定胜者，只执行一次
     */
    private void settleBiddingResult() {
        if (biddingFinished) {
            return;
        }
        String log = logTag + StringDecoder.decode("");
        if (headLoader == null) {
            return;
        }
        AdLoader winner = getBestLoader();
        if (winner == null) {
            return;
        }
        AdLoader current = headLoader;
        while (current != null) {
            if (current != winner && current.isBiddingMode()) {
                if (current.isBiddingModeS2s()) {
                    current.biddingECPMLoss(winner);
                } else if (current.mHasLoadResult && current.loadSucceed) {
                    current.biddingECPMLoss(winner);
                }
                // 未加载成功的非 S2S loader 不上报
            }
            current = current.getNextLoader();
        }
        setLoadFailed(false);
        setSelectedLoader(winner);
        String endLog = logTag + StringDecoder.decode("");
        biddingFinished = true;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoaderFailed(AdLoader loader) {
        String msg = String.format(
                StringDecoder.decode(""),
                logTag, loader.getIndex(), loader.curADSourceEcpmPrice,
                loader.getPositionId(), loader.getSource().getSourceType());
        handleLoaderResult(loader);
        tryNotifyParent();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (dispatcher != null) {
            dispatcher.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof AdLoaderChainNode.AdEvent) {
            AdLoaderChainNode.AdEvent adEvent = (AdLoaderChainNode.AdEvent) arg;
            String str = adEvent.message;
            if (StringDecoder.decode("").equals(str)) {
                scheduleDispatch();
                tryNotifyParent();
            } else if (StringDecoder.decode("").equals(str)) {
                onDispatcherChanged(adEvent.owner);
            }
        }
    }

    private void notifyAdLoadedWithStats() {
        AdLoader currentLoader = getCurrentLoader();
        if (worker != null && currentLoader != null) {
            worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getSource().getSourceType());
            worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getPriorityS());
            worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getWeightL());
            worker.addLoadInfo(StringDecoder.decode("") + worker.getRequestInfo());
            worker.addLoadInfo(StringDecoder.decode("") + currentLoader.getPositionId());
        }
        String log = logTag + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        if (worker != null) {
            worker.addLoadInfo(StringDecoder.decode(""));
        }
        String log = logTag + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    private void notifyListenerLoaded() {
        String log = logTag + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 条件满足时通知上层本组加载已结束
     */
    protected void tryNotifyParent() {
        if (null != stratifyDispatcher) {
            if (!requestFinished) {
                return;
            }
            if (!stratifyDispatcher.isLoadFinished()) {
                return;
            }
        } else {
            if (!requestFinished) {
                return;
            }
        }
        if (biddingWon) {
            // 已有可用 loader → 通知结束等待
            if (adPending && getCurrentLoader() != null) {
                getLoadTracker().onGroupFinished(groupKey);
                return;
            }
            // 没有可用 loader 且等待尚未结束时不通知
            if (!loadExhausted) {
                return;
            }
        }
        if (!isLoadFinished()) {
            return;
        }
        getLoadTracker().onGroupFinished(groupKey);
    }

}
