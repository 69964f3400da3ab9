/*
 * Base of one node in an ad position's loader chain: it copies its request's worker, listener,
 * context, params and ids at construction, keeps its loaders as a singly linked list threaded
 * through AdLoader.setNextLoader, and links to the next node through next. Subclasses start
 * loading and showing; the base supplies list editing, selection of the loader to show, load-state
 * flags and forwarding to the AdWorker for caching, statistics and logs. A loader is offered only
 * after selectLoader, updateLoaderState with a loader or recordBestLoader has set canUseLoader;
 * until then isReady is false even if loaders have loaded.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * One node of an ad position's loader chain: a list of {@link AdLoader}s (linked by
 * {@link AdLoader#getNextLoader()}) that load together, and the node to go on with when they all fail.
 * The loaders report back through {@link #onLoaderLoaded(AdLoader)} and {@link #onLoaderFinished(AdLoader)}.
 */
public abstract class AdChain {

    protected final AdLoadRequest request;
    protected AdWorker worker;
    protected IAdListener2 listener;
    protected Context context;
    protected AdWorkerParams params;
    /** Session of this request (the request's trace id); also the key of its statistics. */
    protected String sessionId;
    /** Strategy id of the position config. */
    protected String requestId;
    /** The ad position id; the key its loaders are cached under. */
    protected String positionId;
    /**
     * Starts equal to positionId; onAdLoaded stores under it and recordBestLoader(null) reads it
     * back.
     */
    protected String cacheKey;
    /** Level of the node: the priority of its loaders in the waterfall, 0 for the bidding group. */
    protected int adType;
    /**
     * Holds the request's sequence.
     */
    protected int adPositionType;
    /** Log tag of the node. */
    protected String traceId;

    protected AdLoader firstLoader;
    protected AdLoader lastLoader;
    /** Node loaded when this one ends without an ad. */
    protected AdChain next;

    /**
     * Default 5000 ms, changed by setOverTime; getBestWaiting returns the same value.
     */
    protected long timeoutMillis = 5000;
    /**
     * Set by updateLoaderState; while true, isLoadFinished is true whatever the loaders report.
     */
    protected boolean timedOut;
    /** A loaded loader may be handed out. */
    protected boolean canUseLoader;
    /**
     * Cleared by notifyShowFailed; the base class never sets it.
     */
    protected boolean showPending;

    /**
     * Set by destroy and never cleared.
     */
    private boolean stopped;
    private boolean loadFailed;
    private boolean finished;
    private boolean loadStarted;

    public AdChain(AdLoadRequest request) {
        this.request = request;
        this.worker = request.getWorker();
        this.listener = request.getListener();
        this.context = request.getContext();
        this.params = request.getParams();
        this.sessionId = request.getTraceId();
        this.requestId = request.getRequestId();
        this.positionId = request.getSlotId();
        this.cacheKey = positionId;
        this.adType = request.getAdType();
        this.adPositionType = request.getSequence();
        // String.valueOf turns a null position id into "null".
        this.traceId = String.valueOf(positionId);
    }

    public abstract void startLoad();

    public abstract void show(Activity activity, int position);

    /** A loader handed this node's show on (cached ad already shown elsewhere). */
    public void showLoader(Activity activity, int position) {
        show(activity, position);
    }

    public boolean isReady() {
        return getCurrentLoader() != null;
    }

    /** The loader the next show uses. */
    public AdLoader getCurrentLoader() {
        return getBestLoader();
    }

    public AdLoader getBestLoader() {
        // Returns whatever the head loader reports as its succeeded loader, and null while
        // canUseLoader is false or the list is empty.
        return canUseLoader && firstLoader != null ? firstLoader.getSucceedLoader() : null;
    }

    // ---------------- the loaders of the node ----------------

    public void addLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Clears the loader's own link first so it cannot drag along the tail of a list it was in
        // before; it is then appended by walking to the current tail.
        loader.setNextLoader(null);
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            AdLoader tail = firstLoader;
            while (tail.getNextLoader() != null) {
                tail = tail.getNextLoader();
            }
            tail.setNextLoader(loader);
        }
        lastLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
    }

    public void removeLoader(AdLoader loader) {
        if (loader == null || firstLoader == null) {
            return;
        }
        // Unlinks by walking to the predecessor; a loader not in the list leaves it unchanged.
        if (firstLoader == loader) {
            firstLoader = loader.getNextLoader();
        } else {
            AdLoader prev = firstLoader;
            while (prev.getNextLoader() != null && prev.getNextLoader() != loader) {
                prev = prev.getNextLoader();
            }
            if (prev.getNextLoader() == loader) {
                prev.setNextLoader(loader.getNextLoader());
            }
        }
        if (lastLoader == loader) {
            lastLoader = null;
        }
    }

    /** Makes the given loader the one this node shows: it moves to the head of the list. */
    public void selectLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Moves the loader to the head, for example A→B→C with C selected becomes C→A→B; a loader
        // not yet in the list is simply pushed on the front.
        if (loader != firstLoader) {
            removeLoader(loader);
            loader.setNextLoader(firstLoader);
            firstLoader = loader;
        }
        // Set even when the loader was already the head.
        canUseLoader = true;
    }

    /** Marks the node as decided on the given loader; {@code timeout} tells the decision came by timeout. */
    public void updateLoaderState(AdLoader loader, boolean timeout) {
        // Overwritten on every call, so a later call without timeout clears it; canUseLoader is
        // only ever set here, never cleared.
        timedOut = timeout;
        if (loader != null) {
            canUseLoader = true;
        }
    }

    protected void loadAd(AdLoader loader) {
        loader.load();
    }

    /** A cached loader of this position to show instead of one already shown elsewhere. */
    protected AdLoader findLoader(boolean includeHighEcpm) {
        // Delegates to the worker's cache of this position, passing the high-ECPM flag on.
        return worker == null ? null : worker.peekBestLoader(includeHighEcpm);
    }

    protected void recordLoader(String key, AdLoader loader) {
        if (worker != null && loader != null) {
            worker.putLoader(key, loader);
        }
    }

    protected AdLoader getLoaderByKey(String key) {
        // The lookup is scoped to this request's session id.
        return worker == null ? null : worker.getLoaderByKey(key, sessionId);
    }

    /** Keeps the best loader as the one to show; null takes a loader recorded for this node before. */
    protected boolean recordBestLoader(AdLoader loader) {
        // The head is replaced only when it has no succeeded loader, so a showable loader is kept;
        // true means a loader was found, not that it was selected.
        if (loader == null) {
            loader = getLoaderByKey(cacheKey);
        }
        if (loader == null) {
            return false;
        }
        if (firstLoader == null || firstLoader.getSucceedLoader() == null) {
            selectLoader(loader);
        }
        return true;
    }

    protected boolean isLoaderUsable(AdLoader loader) {
        return loader != null && loader.loadSucceed;
    }

    protected void onLoaderSucceed(AdLoader loader) {
        if (worker != null) {
            // Statistics are copied under this request's session id.
            worker.copyStatistics(sessionId, loader);
        }
    }

    /** A loaded loader that is not shown now: it goes to the cache of the position. */
    protected void onAdLoaded(AdLoader loader) {
        // Stored under cacheKey, where recordBestLoader(null) can find it again.
        recordLoader(cacheKey, loader);
    }

    protected void notifyAdReady(AdLoader loader) {
        if (worker != null && loader != null) {
            worker.appendLog(String.valueOf(loader.getPositionId()));
        }
    }

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        showPending = false;
        if (listener != null) {
            listener.onAdShowFailed(errorInfo);
        }
    }

    // ---------------- results of the loaders ----------------

    protected void onLoaderLoaded(AdLoader loader) {
    }

    protected void onLoaderFailed(AdLoader loader) {
    }

    /** A loader of this node ended without an ad. */
    public void onLoaderFinished(AdLoader loader) {
        // Both hooks are empty here, so a subclass must override onLoaderFailed to react.
        onLoaderFailed(loader);
    }

    /** Every loader of the node has its result. */
    protected boolean isRequestFinished() {
        // An empty list counts as finished.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (!loader.mHasLoadResult) {
                return false;
            }
        }
        return true;
    }

    public boolean isLoadFinished() {
        return finished || timedOut || isRequestFinished();
    }

    protected void notifyFinished(boolean finished) {
        this.finished = finished;
    }

    protected boolean isLoadingActive() {
        // False until reportLoadStart has run, and false again once destroy has stopped the node.
        return loadStarted && !stopped;
    }

    protected boolean isLoadFailed() {
        return loadFailed;
    }

    protected void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    protected void reportLoadStart() {
        loadStarted = true;
        if (worker != null) {
            // Marks loading as started before counting, so isLoadingActive turns true even without
            // a worker.
            worker.incrementCounter(sessionId);
        }
    }

    protected void reportLoadEnd() {
        if (worker != null) {
            worker.reportStats(sessionId);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean canPreload() {
        return !stopped;
    }

    public void destroy() {
        // Cascades down the chain of next nodes; the loaders themselves are left untouched.
        stopped = true;
        if (next != null) {
            next.destroy();
        }
    }

    // ---------------- properties ----------------

    public AdChain getNext() {
        return next;
    }

    public void setNext(AdChain next) {
        this.next = next;
    }

    public int getLevel() {
        return adType;
    }

    public void setOverTime(int overTimeMillis) {
        this.timeoutMillis = overTimeMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /** How long the node waits for a better loader after the first one loaded. */
    public long getBestWaiting() {
        // Shares the node timeout; there is no separate waiting time.
        return timeoutMillis;
    }

    public String getAdPosId() {
        return positionId;
    }

    public AdWorker getAdWorker() {
        return worker;
    }
}
