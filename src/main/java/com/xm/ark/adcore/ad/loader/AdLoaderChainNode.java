/*
 * Runs one step of an ad loading chain: every ad source in the node is requested at once, a
 * timeout is armed on the main thread, and each result is routed through handleLoaderResult. That
 * method shows the first usable success, keeps the lowest-weight success as pending, or, once
 * every request has finished with nothing pending, passes control to the next chain through
 * continueChain. Shared flags (timedOut, canUseLoader, loadFinished) and pendingLoader decide
 * which branch a later result or the timeout takes. When observers are registered, showLoader,
 * tryNotifyEnd and notifyNoAd broadcast AdEvent objects instead of calling the listener and saving
 * to cache.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;

/**
 * 广告加载链中的一个节点，能加载多个广告源。
 */
public abstract class AdLoaderChainNode extends AdChain {

    /**
     * 链节点的广告事件广播类
     */
    public static final class AdEvent {
        public static final String TAG = StringDecoder.decode("");
        public static final String SECONDARY_TAG = StringDecoder.decode("");

        // 事件的具体内容
        public final String message;

        // 事件宿主
        public AdLoaderChainNode owner;

        public AdEvent(String message) {
            this.message = message;
        }
    }

    /**
     * Created lazily by addObserver; while it is null hasObservers is false and the listener path
     * is used.
     */
    protected ObservableNotifier observable;

    public static final class LoaderState {
        public AdLoader succeedLoader;
        public AdLoader nextLoader;
    }

    public static final class ObservableNotifier extends Observable {
        @Override
        public void notifyObservers(Object object) {
            // java.util.Observable only delivers to observers after setChanged, so without this
            // call every notifyObservers here would do nothing.
            this.setChanged();
            super.notifyObservers(object);
        }
    }

    /**
     * Recomputed by updateBestLoader on each result; getLoaderState may return a later node's
     * state instead of this one.
     */
    private final LoaderState loaderState = new LoaderState();

    // 暂存的加载成功的广告加载器
    private AdLoader pendingLoader;

    /**
     * Set once a loader has been shown or the chain has ended, so a later success goes to the
     * pending branch instead of being shown a second time.
     */
    protected boolean loadFinished;

    /**
     * In this code it only carries the timeout posted by startLoad, so
     * removeCallbacksAndMessages(null) is how the timeout gets cancelled.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdLoaderChainNode(AdLoadRequest request) {
        super(request);
    }


    /**
     * 与{@link #notifyLoadedOnUi()}配对。
     */
    private void notifyLoadFailed() {
        if (worker != null) {
            worker.appendLog(StringDecoder.decode(""));
        }
        String logMsg = traceId + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Walks the loaders in order, stopping at the first one that has no result yet, and keeps the
     * first success seen. Example: A failed, B succeeded, C still loading gives A, then B
     * replacing A because A failed, then a stop at C, so succeedLoader is B. A later success never
     * replaces an earlier one.
     */
    private void updateBestLoader() {
        AdLoader loader = firstLoader;
        while (loader != null && loader.mHasLoadResult) {
            final LoaderState loaderState = this.loaderState;
            if (loaderState.succeedLoader != null) {
                if (!loaderState.succeedLoader.loadSucceed) {
                    loaderState.succeedLoader = loader;
                }
            } else {
                loaderState.succeedLoader = loader;
            }
            loader = loader.getNextLoader();
        }

        final LoaderState loaderState = this.loaderState;
        // The next loader is the pending one, else the one after the success, else the next
        // chain's first loader; if none applies, nextLoader keeps its old value.
        if (loaderState.succeedLoader != null) {
            // 有暂存的广告源时以它为下一个，否则取成功广告源的下一个，再否则取父链的第一个
            if (pendingLoader != null) {
                loaderState.nextLoader = pendingLoader;
            } else {
                AdLoader nextLoader = loaderState.succeedLoader.getNextLoader();
                if (nextLoader != null) {
                    this.loaderState.nextLoader = nextLoader;
                } else {
                    if (next != null && next.firstLoader != null) {
                        this.loaderState.nextLoader = next.firstLoader;
                    }
                }
            }
        }
    }

    /**
     * Recurses along next, so the farthest node with a success wins. For this, N1, N2: N2's state
     * if it has a success, else N1's, else this node's own state.
     */
    private LoaderState findSucceedState() {
        final AdChain next = this.next;
        if (next != null && next instanceof AdLoaderChainNode) {
            LoaderState parentState = ((AdLoaderChainNode) next).findSucceedState();
            if (parentState.succeedLoader != null) {
                return parentState;
            }
        }
        return loaderState;
    }

    /**
     * Timeout path: a success recorded under cacheKey after the timeout, or while another loader
     * was shown, is used if present; otherwise control moves on to the next chain.
     */
    private void onLoadTimeout() {
        timedOut = true;
        canUseLoader = false;

        final AdLoader loader = getLoaderByKey(cacheKey);
        if (loader != null) {
            String str = traceId + StringDecoder.decode("") + loader.getPositionId();
            selectLoader(loader);
            // Must be true before showLoader, because getBestLoader reaches getLoadedLoader, which
            // returns null while canUseLoader is false.
            canUseLoader = true;
            showLoader(loader);
            tryNotifyEnd();
        } else {
            String logMsg = traceId + StringDecoder.decode("");
            // 如果本次请求没有广告加载到，那么通知本次加载结束
            if (next == null) {
                tryNotifyEnd();
            }
            // 继续加载下一个
            continueChain();
        }
    }

    /**
     * 与{@link #showLoader(AdLoader)}配对。
     */
    private void notifyLoadSucceed(AdLoader loader) {
        // Runs on the UI thread through showLoader; it writes the chosen source's details to the
        // worker log before telling the listener.
        if (worker != null) {
            worker.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
            worker.appendLog(StringDecoder.decode("") + traceId);
            worker.appendLog(StringDecoder.decode("") + loader.getWeightL());
            worker.appendLog(StringDecoder.decode("") + worker.isUsedAsTarget());
            worker.appendLog(StringDecoder.decode("") + loader.getPositionId());
        }
        String logMsg = traceId + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Used by notifyNoAd when the chain ends but a best loader is still found.
     */
    private void notifyLoadedOnUi() {
        String logMsg = traceId + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        String str = traceId + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");

        // Success and failure share one path; handleLoaderResult tells them apart by loadSucceed.
        handleLoaderResult(loader);
        tryNotifyEnd();
    }

    @Override
    public void startLoad() {
        // A stopped node requests none of its own sources and hands straight over to the next
        // chain.
        if (isStopped()) {
            continueChain();
            return;
        }

        // 依次发起链内各广告源的请求
        AdLoader loader = firstLoader;
        // Requests are started one after another without waiting for results; each one reports
        // back through onLoaderLoaded or onLoaderFailed.
        while (loader != null) {
            String str = traceId + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSource().getSourceType() + StringDecoder.decode("");
            loadAd(loader);
            // 上报广告源开始请求
            reportLoadStart();
            loader = loader.getNextLoader();
        }
        // The timeout is armed only after every request has started, and runs on the main looper.
        mainHandler.postDelayed(this::onLoadTimeout, timeoutMillis);
        loaderState.nextLoader = firstLoader;
    }

    @Override
    public AdLoader getBestLoader() {
        // Prefers this node's shown loader, then asks the next chain, returning null when no node
        // has one.
        AdLoader loader = getLoadedLoader();
        if (loader != null) {
            return loader;
        }

        if (next != null) {
            return next.getBestLoader();
        }
        return null;
    }

    @Override
    protected void onLoaderLoaded(AdLoader loader) {
        String str = traceId + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("");

        handleLoaderResult(loader);
        tryNotifyEnd();
    }

    /**
     * 处理某个广告源加载的结果：成功、失败、异常
     */
    protected void handleLoaderResult(AdLoader loader) {
        // Results that arrive after the node is stopped change no state.
        if (isStopped()) {
            String str = traceId + StringDecoder.decode("");
            return;
        }

        updateBestLoader();

        /// 刚加载的广告源，加载结果为成功 ///
        if (loader.loadSucceed) {
            onLoaderSucceed(loader);
            // After the timeout a success is not shown; it is recorded under cacheKey so
            // getLoaderByKey can find it later.
            if (timedOut) {
                // 已经超时，只记录当前成功的广告源
                String str = traceId + StringDecoder.decode("") + loader.getIndex() +
                        StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
                notifyAdReady(loader);
                recordLoader(cacheKey, loader);
            } else {
                boolean usable = this.isLoaderUsable(loader);
                // The first usable success before the timeout wins: the timeout is cancelled and
                // loadFinished blocks further shows.
                if (!loadFinished && usable) {
                    mainHandler.removeCallbacksAndMessages(null);
                    canUseLoader = true;
                    String str = traceId + StringDecoder.decode("") + loader.getIndex() +
                            StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
                    showLoader(loader);
                    loadFinished = true;
                } else {
                    // 暂存 weightL 较小的广告源
                    if (pendingLoader == null || pendingLoader.getWeightL() > loader.getWeightL()) {
                        // Keeps the smallest weightL. Example: pending 5, new 3 replaces it; new 7
                        // does not, and an equal weight keeps the existing loader.
                        pendingLoader = loader;
                    }
                    String str = traceId + StringDecoder.decode("") + loader.getIndex() +
                            StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
                    notifyAdReady(loader);
                    recordLoader(cacheKey, loader);
                }
            }
            return;
        }

        /// 刚加载的广告源，加载结果为失败 ///
        if (this.timedOut) {
            // A failure after the timeout changes nothing, since onLoadTimeout has already chosen
            // what happens next.
            String str = traceId + StringDecoder.decode("");
            return;
        }

        // 如果未超时且有暂存的成功广告源，那么广告源加载失败后直接使用暂存的广告源
        if (pendingLoader != null && !loadFinished && isLoaderUsable(pendingLoader)) {
            // A failure before the timeout falls back to the pending success, cancelling the
            // timeout just as a direct success would.
            mainHandler.removeCallbacksAndMessages(null);
            canUseLoader = true;
            String str = traceId + StringDecoder.decode("") + pendingLoader.getIndex() +
                    StringDecoder.decode("") + pendingLoader.getPositionId() + StringDecoder.decode("") + pendingLoader.getPositionId();

            selectLoader(pendingLoader);
            showLoader(pendingLoader);
            loadFinished = true;
            return;
        }

        // 如果当前已经结束，并且没有暂存的成功广告源，那么当前节点已加载结束
        if (isRequestFinished() && pendingLoader == null) {
            // Every request has ended with nothing to show, so the timeout is cancelled; the chain
            // only continues from here when not timed out, because onLoadTimeout continues it
            // otherwise.
            mainHandler.removeCallbacksAndMessages(null);
            canUseLoader = false;
            notifyFinished(true);
            if (!timedOut) {
                String logMsg = traceId + StringDecoder.decode("");
                continueChain();
            }
        }
    }

    protected boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    public void addObserver(BiddingAdController observer) {
        if (observable == null) {
            observable = new ObservableNotifier();
        }
        observable.addObserver(observer);
    }

    protected LoaderState getLoaderState() {
        return findSucceedState();
    }

    /**
     * 通知广告源加载成功
     */
    protected void showLoader(final AdLoader loader) {
        // With observers present they get an event owned by this node; the listener is not called
        // and nothing is saved to cache here.
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.owner = this;
            observable.notifyObservers(event);
        } else {
            // 记录最佳的用来展示的加载器
            recordBestLoader(getBestLoader());
            // 切到UI线程回调，通知上层广告加载成功
            String logMsg = traceId + StringDecoder.decode("");

            // The listener callback is moved to the UI thread, while saveToCache is called right
            // away without waiting for it.
            ThreadUtils.runInUIThread(() -> notifyLoadSucceed(loader));
            if (worker != null) {
                worker.saveToCache(cacheKey);
            }
        }
    }

    /**
     * Decides whether to report the end of loading; mostly only the last node (next == null)
     * reports, except after a timeout when some node has a best loader, or while loading is active
     * with a usable loader.
     */
    protected void tryNotifyEnd() {
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
            return;
        }

        if (isRequestFinished()) {
            if (next == null) {
                reportLoadEnd();
            }
        } else {
            // Loading is still active but nothing here may be used, so only the last node reports
            // and the rest wait.
            if (isLoadingActive() && !canUseLoader) {
                if (next == null) {
                    reportLoadEnd();
                }
                return;
            }
            if (timedOut) {
                // getBestLoader also searches the next chains, so any success down the chain
                // counts.
                if (getBestLoader() != null) {
                    reportLoadEnd();
                    return;
                }
                if (next == null) {
                    reportLoadEnd();
                    return;
                }
            }
            if (isLoadingActive()) {
                reportLoadEnd();
            }
        }
    }

    /**
     * 当前链加载完成，去加载父级链
     */
    protected void continueChain() {
        // Starting the next chain hands it the whole flow, including its own timeout.
        if (next != null) {
            String logMsg = traceId + StringDecoder.decode("");
            next.startLoad();
        } else {
            // 没有父级链，结束整个加载
            String logMsg = traceId + StringDecoder.decode("");
            notifyNoAd();
            // Marked finished after notifying, so a late success on this node goes to the pending
            // branch and is not shown.
            loadFinished = true;
        }
    }

    /**
     * 获取最终选择展示的广告
     */
    public AdLoader getLoadedLoader() {
        // Returns nothing until a loader may be used. Without a first loader it picks one through
        // findLoader, selects it, then calls itself again to read the result.
        if (canUseLoader) {
            if (firstLoader != null)
                return firstLoader.getSucceedLoader();
            final AdLoader loader = findLoader(false);
            if (loader != null) {
                String str = traceId + StringDecoder.decode("") + loader.getPositionId();
                selectLoader(loader);
                return getLoadedLoader();
            }
        }
        return null;
    }

    protected void notifyNoAd() {
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
        } else {
            // A true result from recordBestLoader is enough to allow a loader, so getBestLoader
            // below can find it.
            if (recordBestLoader(null)) {
                canUseLoader = true;
            }
            // getBestLoader only sees a loader once canUseLoader is true, which is why the flag is
            // set before this check as well as inside it.
            if (getBestLoader() != null) {
                canUseLoader = true;
                String logMsg = traceId + StringDecoder.decode("");
                ThreadUtils.runInUIThread(this::notifyLoadedOnUi);
            } else {
                String logMsg = traceId + StringDecoder.decode("");
                ThreadUtils.runInUIThread(this::notifyLoadFailed);
            }
            if (worker != null) {
                worker.saveToCache(cacheKey);
            }
        }
    }

    @Override
    public void destroy() {
        // Cancels a pending timeout so onLoadTimeout cannot run on a destroyed node.
        mainHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

}
