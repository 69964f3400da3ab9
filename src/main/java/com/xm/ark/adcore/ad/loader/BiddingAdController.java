/*
 * Runs one bidding round over the chain of AdLoaders that starts at firstLoader, together with an
 * optional AdLoaderChainNode dispatcher whose outcome arrives as Observer events. startLoad starts
 * the dispatcher and every loader and arms an overall timeout on mainHandler. Each loader result
 * goes through handleLoaderResult, which either keeps waiting or schedules dispatchBidding on the
 * UI thread. dispatchBidding compares the best available loader with the dispatcher's result, the
 * current loader and the worker's bid limit, then reports bid wins and losses. It may wait for an
 * S2S winner to finish loading before it notifies the listener and reports stats. The boolean
 * fields are shared by every callback and decide which path each one takes, and clearing
 * mainHandler cancels every pending timeout at once.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;
import java.util.Observer;

public abstract class BiddingAdController extends AdChain implements Observer {

    /**
     * Started by startLoad, read for its LoaderState while requestFinished is false, and destroyed
     * by destroy.
     */
    protected AdLoaderChainNode dispatcher;
    /**
     * Set by onDispatcherChanged from the event owner; while non-null, tryNotifyParent also waits
     * for its isLoadFinished.
     */
    protected AdLoaderChainNode stratifyDispatcher;
    /**
     * Loader taken from the stratify dispatcher in onDispatcherChanged; dispatchBidding compares
     * bestLoader against it and falls back to it when bestLoader loses.
     */
    protected AdLoader currentLoader;
    /**
     * True once the dispatcher side has an outcome: either startLoad found no dispatcher, or
     * onDispatcherChanged ran.
     */
    protected boolean requestFinished;
    /**
     * Set once a result has been announced or an S2S wait has begun; after that, dispatchBidding
     * only re-selects within currentLoader's group. finishRequest clears it.
     */
    protected boolean adPending;
    /**
     * Set by finishRequest; it makes dispatchBidding skip findBestAvailableLoader so the
     * empty-result branch runs, and it lets tryNotifyParent continue after biddingWon.
     */
    private boolean loadExhausted;
    /**
     * Set by onLoadTimeout; afterwards ordinary loader results are ignored and dispatchBidding no
     * longer waits for isLoadFinished.
     */
    protected boolean timeoutReached;
    /**
     * True when neither startLoad nor onDispatcherChanged obtained a loader from the dispatcher
     * side.
     */
    protected boolean noLoaderAvailable;
    /**
     * Set by either S2S wait timeout, so a late callback from waitingLoader is dropped and
     * dispatchBidding may proceed.
     */
    protected boolean delayedCallbackFired;
    /**
     * True when dispatchBidding picked an S2S bidding loader as winner; it triggers the wait for
     * that loader's load and changes tryNotifyParent.
     */
    private boolean biddingWon;
    /**
     * Makes settleBiddingResult report losses at most once.
     */
    private boolean biddingFinished = false;
    /**
     * S2S winner whose load result is awaited after dispatchBidding chose it;
     * finishWithWaitingLoader drops it on timeout.
     */
    private AdLoader waitingLoader;
    /**
     * S2S loader that met the bid limit but lost to currentLoader and had not loaded yet;
     * handleLoaderResult swallows every result until it arrives.
     */
    private AdLoader pendingS2sLoader;
    /**
     * Every timeout is posted here, so removeCallbacksAndMessages(null) cancels the overall
     * timeout and any S2S wait together.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BiddingAdController(AdLoadRequest request) {
        super(request);
    }

    /**
     * Called with the chosen loader and currentLoader as the previous winner, before the loaded
     * notification is sent.
     */
    protected abstract void onWinnerSelected(AdLoader winner, AdLoader previousWinner);

    // ==================== Loader 层回调入口 ====================

    @Override
    protected void onLoaderLoaded(AdLoader loader) {
        String log = traceId + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        // Results are handled before tryNotifyParent so that it sees the updated flags.
        handleLoaderResult(loader);
        tryNotifyParent();
    }

    // ==================== 外部控制入口（@Override） ====================

    @Override
    public void startLoad() {
        // Without a dispatcher the request counts as finished with nothing from that side, so
        // dispatchBidding skips the dispatcher price comparison.
        if (dispatcher != null) {
            dispatcher.startLoad();
        } else {
            noLoaderAvailable = true;
            requestFinished = true;
        }

        // A chain already marked failed is not started again; it is only reset and redispatched,
        // and no timeout is armed.
        if (isLoadFailed()) {
            resetAndDispatch();
            return;
        }

        // 逐个启动 loader，并设置超时兜底
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            String log = traceId + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getSource().getSourceType()
                    + StringDecoder.decode("");
            // Each loader is started and counted once, in chain order.
            loadAd(loader);
            reportLoadStart();
        }

        // Safety net: if no result settles the round within timeoutMillis, onLoadTimeout
        // dispatches with whatever is available.
        mainHandler.postDelayed(this::onLoadTimeout, timeoutMillis);
    }

    @Override
    public AdLoader getCurrentLoader() {
        // Nothing is returned until canUseLoader has been set by a settled result, a timeout or a
        // fallback.
        if (canUseLoader) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }

            // firstLoader 为空时，先选定成功的 loader 再重新获取
            AdLoader loader = findLoader(false);
            if (loader != null) {
                String log = traceId + StringDecoder.decode("")
                        + loader.getPositionId();
                selectLoader(loader);

                return getCurrentLoader();
            }
        }
        return null;
    }


    public AdLoader getBestLoader() {
        if (canUseLoader) {
            if (firstLoader != null) {
                // Like getCurrentLoader but uses the S2S-aware lookup, and it has no fallback when
                // firstLoader is null.
                return firstLoader.getSucceedLoaderConsiderS2S();
            }
        }
        return null;
    }

    // ==================== 内部回调处理（含竞价逻辑） ====================

    /**
     * 统一处理 Loader 结果到达（成功或失败均走此方法）
     */
    protected void handleLoaderResult(AdLoader loader) {
        // Once the round has failed, any later result is ignored.
        if (isLoadFailed()) {
            return;
        }
        // --- S2S 竞价等待中的 loader 回调 ---
        if (waitingLoader != null && loader == waitingLoader) {
            // The wait timeout already removed this loader through finishRequest, so its late
            // callback must not reopen the round.
            if (delayedCallbackFired) {
                String log = traceId + StringDecoder.decode("");
                return;
            }
            // 非 S2S 的 loader 继续走下面的常规处理
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // The awaited result has arrived, so the wait timeout and any other pending
                // timeouts are cancelled.
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    // A successful S2S winner is announced right away with currentLoader as the
                    // previous winner, and adPending blocks any second announcement.
                    onLoaderSucceed(loader);
                    onWinnerSelected(loader, currentLoader);
                    recordBestLoader(getCurrentLoader());
                    String log = traceId + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::reportAndNotifyLoaded);
                    adPending = true;
                    if (worker != null) {
                        worker.reportStats(sessionId);
                    }
                    return;
                }
                String log = traceId + StringDecoder.decode("")
                        + waitingLoader.getPositionId();
                String failLog = traceId + StringDecoder.decode("") + waitingLoader.getPositionId();
                // A failed S2S winner is removed and the round is redispatched with loadExhausted
                // set; handling then continues below instead of returning.
                finishRequest(waitingLoader);
            }
        }
        // --- 预出价胜出的 S2S loader 回调 ---
        if (pendingS2sLoader != null) {
            // Only a successful result from the pending loader selects it; any other result while
            // it is pending is swallowed by the return below.
            if (loader == pendingS2sLoader && loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                selectLoader(loader);
                pendingS2sLoader = null;
                String log = traceId + StringDecoder.decode("");
            } else {
                String log = traceId + StringDecoder.decode("");
            }
            return;
        }
        // After the timeout the round has already been dispatched, so ordinary late results change
        // nothing.
        if (timeoutReached) {
            String log = traceId + StringDecoder.decode("");
            return;
        }
        // --- 竞价/聚合逻辑 ---
        if (isLoaderAvailable(loader)) {
            if (loader.loadSucceed) {
                onLoaderSucceed(loader);
            }

            // The winner is recomputed on every usable result; for example, with available loaders
            // priced 5 and 8 the 8 is selected.
            AdLoader nextWinner = findBestAvailableLoader();
            if (nextWinner != null) {
                String log = traceId + StringDecoder.decode("");
                updateLoaderState(nextWinner, false);
                selectLoader(nextWinner);
            }

            // Only when every loader has reported is the timeout cancelled and the final dispatch
            // scheduled; until then selections are provisional.
            if (isLoadFinished()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (nextWinner != null) {
                    canUseLoader = true;
                    String log = traceId + nextWinner.getPositionId() + StringDecoder.decode("")
                            + nextWinner.getSource().getSourceType();
                }
                scheduleDispatch();
            } else {
                String log = traceId + StringDecoder.decode("");
            }
        } else {
            // A failed result can still end the round if all loaders have reported and an earlier
            // one is usable.
            if (isLoadFinished() && hasAvailableLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                canUseLoader = true;
                scheduleDispatch();
            } else if (allLoadersFailed()) {
                mainHandler.removeCallbacksAndMessages(null);
                String log = traceId + StringDecoder.decode("");
                setLoadFailed(true);
                resetAndDispatch();
            }
        }
    }

    // ==================== 兜底超时回调 ====================

    private void onLoadTimeout() {
        timeoutReached = true;
        String log = traceId + StringDecoder.decode("");
        // A timeout with nothing usable leaves canUseLoader false, so dispatchBidding ends up in
        // its empty-result branch.
        canUseLoader = hasAvailableLoader();
        scheduleDispatch();
    }

    // ==================== 调度引擎  ====================

    public void scheduleDispatch() {
        // All dispatching runs on the UI thread, which keeps the flag reads and writes in
        // dispatchBidding on that thread.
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
                        .selectLoader(currentLoader);
                if (null != currentLoader.getTargetWorker()) {
                    currentLoader.getTargetWorker().reportStats(sessionId);
                }
            }
            return;
        }
        // The round is decided only after a timeout, an ended S2S wait, or once all loaders have
        // reported.
        if (!timeoutReached && !delayedCallbackFired && !isLoadFinished()) {
            String skipLog = traceId + StringDecoder.decode("");
            return;
        }
        String startLog = traceId + StringDecoder.decode("");
        // Once an S2S wait has failed, the chain is treated as having no candidate.
        AdLoader bestLoader = loadExhausted ? null : findBestAvailableLoader();
        if (bestLoader == null) {
            String bestLog = traceId + StringDecoder.decode("");
        } else {
            String bestLog = traceId + StringDecoder.decode("")
                    + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getEcpmByProperty();
        }
        boolean shouldUpdateCurrent = false;
        AdLoader nextLoader = null;
        // While the dispatcher is still running, bestLoader must match or beat its succeeded
        // loader, or else its next loader, using getEcpm. For example, best 10 against succeeded 8
        // wins and nextLoader becomes that loader; best 6 against an unloaded succeeded 8 with
        // next 7 loses.
        if (!requestFinished) {
            String dispatchLog = traceId + StringDecoder.decode("");
            if (bestLoader != null) {
                if (null != dispatcher) {
                    AdLoaderChainNode.LoaderState state = dispatcher.getLoaderState();
                    AdLoader successLoader = state.succeedLoader;
                    nextLoader = state.nextLoader;
                    double eCpmByProperty = bestLoader.getEcpm();
                    if (successLoader != null) {
                        double eCpmProperty = successLoader.getEcpm();
                        String successLog = traceId + StringDecoder.decode("")
                                + successLoader.getPositionId() + StringDecoder.decode("") + eCpmProperty;
                        if (eCpmByProperty >= eCpmProperty) {
                            String winLog = traceId + StringDecoder.decode("");
                            nextLoader = successLoader;
                            shouldUpdateCurrent = true;
                        } else if (!successLoader.loadSucceed) {
                            if (null != nextLoader) {
                                double fPrice = nextLoader.getEcpm();
                                String nextLog = traceId + StringDecoder.decode("")
                                        + nextLoader.getPositionId() + StringDecoder.decode("") + fPrice;
                                if (eCpmByProperty < fPrice) {
                                    nextLoader = null;
                                } else {
                                    String winLog = traceId + StringDecoder.decode("");
                                    shouldUpdateCurrent = true;
                                }
                            } else {
                                String winLog = traceId + StringDecoder.decode("");
                                shouldUpdateCurrent = true;
                            }
                        }
                    } else if (null != nextLoader) {
                        double fPrice = nextLoader.getEcpm();
                        String nextLog = traceId + StringDecoder.decode("")
                                + nextLoader.getPositionId() + StringDecoder.decode("") + fPrice;
                        if (eCpmByProperty < fPrice) {
                            nextLoader = null;
                        } else {
                            String winLog = traceId + StringDecoder.decode("");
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
            String compareLog = traceId + StringDecoder.decode("");
            // 1. 先计算基础属性
            boolean canS2S = !worker.isHighEcpmMode();
            boolean needpre = worker.isHighEcpmMode();
            Double preprice = worker.getBidLimitEcpm();
            // 2. 独立判断预期出价
            if (needpre) {
                // Below the bid limit (for example 8 against a limit of 10), bestLoader and the
                // bidding loaders after it in the chain are told they lost, and currentLoader is
                // kept.
                if (preprice != null && bestLoader.getEcpmByProperty() < preprice) {
                    String preLog = traceId + StringDecoder.decode("")
                            + bestLoader.positionId + StringDecoder.decode("") + worker.getBidLimitEcpm()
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
                    // Since canS2S stays false here, the price comparison below is skipped and
                    // settlement happens at the merge point.
                    canUseLoader = true;
                    biddingWon = false;
                    if (null != currentLoader) {
                        AdChain group = currentLoader.getParentAdLoaderStratifyGroup();
                        if (group != null) {
                            group.updateLoaderState(currentLoader, false);
                        }
                        selectLoader(currentLoader);
                    }
                } else {
                    String preLog = traceId + StringDecoder.decode("") + worker.getBidLimitEcpm();
                    canS2S = true;
                }
            }
            // 3. 预期出价通过，开始与 currentLoader 对比
            if (canS2S) {
                // Reached only when requestFinished is true and noLoaderAvailable false, which
                // onDispatcherChanged sets only after storing a non-null currentLoader.
                if (!shouldUpdateCurrent && (!requestFinished || !noLoaderAvailable)) {
                    double bestLoaderPrice = bestLoader.getEcpmByProperty();
                    double currloaderPrice = currentLoader.getEcpmByProperty();
                    String priceLog = traceId + StringDecoder.decode("") +
                            bestLoaderPrice + StringDecoder.decode("") + currloaderPrice;
                    // A tie goes to bestLoader. The win is reported against the highest other
                    // loader if it outprices currentLoader, otherwise against currentLoader; for
                    // example, best 12, current 10 and other 11 reports against the 11.
                    if (bestLoaderPrice >= currloaderPrice) {
                        String winLog = traceId + StringDecoder.decode("");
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
                        selectLoader(bestLoader);
                    } else {
                        // bestLoader lost to currentLoader, which is selected and made usable.
                        String loseLog = traceId + StringDecoder.decode("");
                        canUseLoader = true;
                        selectLoader(currentLoader);
                        // 达到预期出价时，最佳结果仍按预出价胜出
                        if (worker.isHighEcpmMode() && worker.getBidLimitEcpm() != null
                                && bestLoader.getEcpm() >= worker.getBidLimitEcpm()) {
                            String preLog = traceId + StringDecoder.decode("") + worker.getBidLimitEcpm();
                            AdLoader targetLoader = bestLoader;
                            updateLoaderState(targetLoader, false);
                            targetLoader.biddingECPMWin(null);

                            // S2S loader 尚未加载完成时启动定时器等待回调
                            if (targetLoader.isBiddingModeS2s()) {
                                // An unloaded S2S target is awaited: adPending and
                                // pendingS2sLoader hold the round, and onBiddingTimeout ends the
                                // wait after timeoutMillis.
                                if (!targetLoader.loadSucceed) {
                                    adPending = true;
                                    pendingS2sLoader = targetLoader;
                                    mainHandler.postDelayed(() -> onBiddingTimeout(targetLoader), timeoutMillis);

                                    ((BiddingAdLoader) targetLoader).startBiddingCountdown();
                                }
                            } else {
                                // 预出价胜出的 loader 已经加载成功
                                if (targetLoader.loadSucceed) {
                                    String succeedLog = traceId + StringDecoder.decode("");
                                    selectLoader(targetLoader);
                                    onLoaderSucceed(targetLoader);
                                }
                            }
                        }
                        if (null != currentLoader) {
                            AdChain group = currentLoader.getParentAdLoaderStratifyGroup();
                            if (group != null) {
                                group.updateLoaderState(currentLoader, false);
                            }
                        }
                    }
                } else {
                    // Here the dispatcher comparison already chose bestLoader, or the dispatcher
                    // side has no loader.
                    if (shouldUpdateCurrent) {
                        String c2sLog = traceId + StringDecoder.decode("");
                    }
                    if (requestFinished && noLoaderAvailable) {
                        String c2sLog = traceId + StringDecoder.decode("");
                    }
                    AdLoader highestLoader = findHighestEcpmLoader(bestLoader);
                    // The price reference stays nextLoader only if it has a result and strictly
                    // beats the highest other loader; for example, loaded 9 against 7 keeps the 9,
                    // otherwise the highest other loader is used.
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
                    selectLoader(bestLoader);
                }
            }
        } else {
            String emptyLog = traceId + StringDecoder.decode("");
            // With nothing from either side the round ends here: loaded if a current loader still
            // resolves, failed otherwise, with stats reported.
            if (noLoaderAvailable) {
                recordBestLoader(null);
                if (getCurrentLoader() != null) {
                    String hitLog = traceId + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyListenerLoaded);
                } else {
                    String hitLog = traceId + StringDecoder.decode("")
                            + positionId;
                    String failLog = traceId + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdFailed);
                }
                tryNotifyParent();
                adPending = true;
                if (null != worker) {
                    worker.reportStats(sessionId);
                }
                return;
            }
            // Otherwise the round falls back to currentLoader through its group.
            String resetLog = traceId + StringDecoder.decode("") + positionId;
            canUseLoader = true;
            if (null != currentLoader) {
                AdChain group = currentLoader.getParentAdLoaderStratifyGroup();
                if (group != null) {
                    group.updateLoaderState(currentLoader, false);
                }
            }
            selectLoader(currentLoader);
        }
        // === 竞价结算：两个分支汇合后统一生效 ===
        settleBiddingResult();
        // === S2S 胜出且未加载完成，需等竞价回调 ===
        if (biddingWon) {
            // An S2S winner that has not loaded yet blocks the announcement until its result
            // arrives or finishWithWaitingLoader fires.
            AdLoader winner = getBestLoader();
            if (winner instanceof BiddingAdLoader
                    && winner.isBiddingMode()
                    && winner.isBiddingModeS2s()
                    && !winner.loadSucceed) {
                waitingLoader = winner;

                adPending = true;

                mainHandler.postDelayed(this::finishWithWaitingLoader, timeoutMillis);
                ((BiddingAdLoader) waitingLoader).startBiddingCountdown();
                return;
            }
        }
        // ======== 设置结果并通知监听 ====================
        AdLoader cl = getCurrentLoader();
        // onWinnerSelected runs only for bidding or multilevel winners, comparing with
        // currentLoader.
        if (null != cl && (cl.isBiddingMode() || cl.isMultilevelMode())) {
            onWinnerSelected(cl, currentLoader);
        }
        tryNotifyParent();
        recordBestLoader(cl);
        String notifyLog = traceId + StringDecoder.decode("");
        // The listener is notified on the UI thread, and adPending is set so that later dispatches
        // do not announce again.
        ThreadUtils.runInUIThread(this::notifyAdLoadedWithStats);
        adPending = true;
        if (null != worker) {
            worker.reportStats(sessionId);
        }
    }

    /**
     * Timeout for the awaited S2S winner: marks the callback as fired so a late result is ignored,
     * then drops that loader.
     */
    private void finishWithWaitingLoader() {
        delayedCallbackFired = true;
        String log = traceId + StringDecoder.decode("");
        finishRequest(waitingLoader);
    }

    /**
     * Removing the loader and setting loadExhausted makes the next dispatch take the empty-result
     * branch; clearing adPending lets that dispatch run fully.
     */
    private void finishRequest(AdLoader waitingLoader) {
        if (waitingLoader != null) {
            removeLoader(waitingLoader);
        }
        adPending = false;
        canUseLoader = false;
        loadExhausted = true;
        scheduleDispatch();
    }

    /**
     * The dispatcher side is finished once this runs; its current loader, or its absence, decides
     * noLoaderAvailable.
     */
    private void onDispatcherChanged(AdLoaderChainNode stratifyDispatcher) {
        this.stratifyDispatcher = stratifyDispatcher;
        requestFinished = true;
        if (stratifyDispatcher == null) {
            noLoaderAvailable = true;
        } else {
            noLoaderAvailable = (currentLoader = stratifyDispatcher.getCurrentLoader()) == null;
        }
        // Dispatching waits for all chain loaders; otherwise the last loader result triggers it.
        if (isLoadFinished()) {
            scheduleDispatch();
        } else {
            String log = traceId + StringDecoder.decode("");
        }
    }

    /**
     * Appends the winner's source, priority, weight, worker log and position id, then tells the
     * listener the ad loaded.
     */
    private void reportAndNotifyLoaded() {
        // 通用上报
        if (worker != null) {
            AdLoader currentLoader = getCurrentLoader();
            if (currentLoader != null) {
                worker.appendLog(StringDecoder.decode("") + currentLoader.getSource().getSourceType());
                worker.appendLog(StringDecoder.decode("") + currentLoader.getPriorityS());
                worker.appendLog(StringDecoder.decode("") + currentLoader.getWeightL());
                worker.appendLog(StringDecoder.decode("") + worker.getLog());
                worker.appendLog(StringDecoder.decode("") + currentLoader.getPositionId());
            }
        }
        // 通知监听器
        if (listener != null) {
            String log = traceId + StringDecoder.decode("");
            listener.onAdLoaded();
        }
    }

    /**
     * Scans the whole chain for the usable loader with the highest curADSourceEcpmPrice; loaders
     * without a price are skipped and a strict greater-than keeps the earliest of equal prices, so
     * 5, null, 8, 8 yields the first 8.
     */
    private AdLoader findBestAvailableLoader() {
        AdLoader highestLoader = null;
        AdLoader loader = firstLoader;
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

    /**
     * Picks a price reference other than excludeLoader: the first priced S2S loader is returned at
     * once unless a loaded match already outprices it; otherwise the highest priced loaded loader
     * is returned, or null.
     */
    private AdLoader findHighestEcpmLoader(AdLoader excludeLoader) {
        AdLoader candidate = firstLoader;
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

    /**
     * Decides whether a loader can take part in the pick.
     */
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

    /**
     * True when at least one loader in the chain has a price and is usable.
     */
    private boolean hasAvailableLoader() {
        return findBestAvailableLoader() != null;
    }

    /**
     * Ends an S2S wait from the loser branch in the same way as finishWithWaitingLoader.
     */
    private void onBiddingTimeout(AdLoader loader) {
        delayedCallbackFired = true;
        String log = traceId + StringDecoder.decode("");
        finishRequest(loader);
    }

    /**
     * Marks the loader as processed by its parent before running the normal result handling.
     */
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

    /**
     * True only when every loader has reported and failed without an S2S price; an empty chain
     * counts as all failed.
     */
    private boolean allLoadersFailed() {
        AdLoader loader = firstLoader;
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
        canUseLoader = false;
        scheduleDispatch();
    }

    /**
     * 向未胜出的竞价 loader 上报竞价失败并选定胜者，只执行一次
     */
    private void settleBiddingResult() {
        // Returning before biddingFinished is set, when there is no chain or no winner, lets a
        // later dispatch settle again.
        if (biddingFinished) {
            return;
        }
        String log = traceId + StringDecoder.decode("");
        if (firstLoader == null) {
            return;
        }
        AdLoader winner = getBestLoader();
        if (winner == null) {
            return;
        }
        AdLoader current = firstLoader;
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
        // The round is marked not failed and the winner is selected before the guard flag is set.
        setLoadFailed(false);
        selectLoader(winner);
        String endLog = traceId + StringDecoder.decode("");
        biddingFinished = true;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoaderFailed(AdLoader loader) {
        // Builds a formatted description of the failing loader; handling then matches
        // onLoaderLoaded.
        String msg = String.format(
                StringDecoder.decode(""),
                traceId, loader.getIndex(), loader.curADSourceEcpmPrice,
                loader.getPositionId(), loader.getSource().getSourceType());
        handleLoaderResult(loader);
        tryNotifyParent();
    }

    @Override
    public void destroy() {
        // Pending timeouts are cancelled after the dispatcher is destroyed, so no timeout callback
        // runs on a destroyed controller.
        super.destroy();
        if (dispatcher != null) {
            dispatcher.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Two event messages are recognised: one redispatches and rechecks the parent, and the
        // other installs the event owner as the stratify dispatcher; anything else is ignored.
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

    /**
     * Same reporting as reportAndNotifyLoaded, used by dispatchBidding for the final loaded
     * notification.
     */
    private void notifyAdLoadedWithStats() {
        AdLoader currentLoader = getCurrentLoader();
        if (worker != null && currentLoader != null) {
            worker.appendLog(StringDecoder.decode("") + currentLoader.getSource().getSourceType());
            worker.appendLog(StringDecoder.decode("") + currentLoader.getPriorityS());
            worker.appendLog(StringDecoder.decode("") + currentLoader.getWeightL());
            worker.appendLog(StringDecoder.decode("") + worker.getLog());
            worker.appendLog(StringDecoder.decode("") + currentLoader.getPositionId());
        }
        String log = traceId + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Logs the failure to the worker and reports a failure message to the listener.
     */
    private void notifyAdFailed() {
        if (worker != null) {
            worker.appendLog(StringDecoder.decode(""));
        }
        String log = traceId + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Notifies a load without any worker logging, for a result taken from the dispatcher side.
     */
    private void notifyListenerLoaded() {
        String log = traceId + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 条件满足时通知上层本组加载已结束
     */
    protected void tryNotifyParent() {
        // The parent is told only after the dispatcher side has finished and, when a stratify
        // dispatcher exists, after its own load has finished.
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
        // An S2S win ends the wait early once a loader is usable; while that winner is still
        // awaited, the parent is not told.
        if (biddingWon) {
            // 已有可用 loader → 通知结束等待
            if (adPending && getCurrentLoader() != null) {
                reportLoadEnd();
                return;
            }
            // 没有可用 loader 且等待尚未结束时不通知
            if (!loadExhausted) {
                return;
            }
        }
        // Otherwise all chain loaders must have reported before the end of loading is reported.
        if (!isLoadFinished()) {
            return;
        }
        reportLoadEnd();
    }

}
