/*
 * Wraps one AdLoader as a single layer of an AdChain: create builds the group and attaches the
 * loader, startLoad posts a load of firstLoader to the UI thread, and the inherited onLoaderLoaded
 * and onLoaderFailed callbacks both funnel into handleLoadResult. That method records the outcome
 * in canUseLoader and reports it to the listener on the UI thread. getBestLoader, isReady and show
 * then read canUseLoader and firstLoader. When the chosen loader is a cache, VAD-request or
 * high-eCPM-pool ad that has already had a transfer show, they drop it, select a replacement
 * through findLoader and retry recursively. create must run before startLoad, because startLoad
 * dereferences firstLoader.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 分层加载广告组逻辑封装
 *
 */
public class AdLoaderStratifyGroup extends AdChain {

    /**
     * Builds traceId from the inherited adType and positionId, the request id and a debug segment.
     * The debug segment gets its second value only when AdSwitchConfig.isDebugMode() is true.
     */
    public AdLoaderStratifyGroup(AdLoadRequest request) {
        super(request);

        String debugInfo = StringDecoder.decode("");
        if (AdSwitchConfig.isDebugMode()) {
            debugInfo = StringDecoder.decode("");
        }
        traceId = StringDecoder.decode("")
                + adType
                + StringDecoder.decode("")
                + request.getRequestId()
                + StringDecoder.decode("")
                + positionId
                + StringDecoder.decode("")
                + debugInfo
                + StringDecoder.decode("");
    }

    private void notifyAdLoaded() {
        String msg = traceId + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Shared by the success and failure callbacks. Nothing happens once the chain is stopped.
     * Otherwise canUseLoader follows loader.loadSucceed, and that flag gates getBestLoader and
     * show. The listener is always called through runInUIThread, so callers on worker threads
     * still notify on the UI thread.
     */
    private void handleLoadResult(AdLoader loader) {
        if (isStopped()) {
            return;
        }
        if (loader.loadSucceed) {
            canUseLoader = true;
            String msg = traceId + StringDecoder.decode("")
                    + loader.getIndex()
                    + StringDecoder.decode("")
                    + loader.getPositionId()
                    + StringDecoder.decode("")
                    + loader.getPositionId();
            msg = traceId + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> {
                notifyAdLoaded();
            });
        } else {
            canUseLoader = false;
            ThreadUtils.runInUIThread(() -> {
                notifyAdFailed();
            });
        }
    }

    /**
     * Makes the given loader both the first and last loader. A loader whose parent is not a
     * stratify group is removed through removeLoader and re-parented to this group. Setting both
     * fields again after removeLoader leaves them pointing at this loader whatever removeLoader
     * changed.
     */
    private void attachLoader(AdLoader loader) {
        firstLoader = loader;
        lastLoader = loader;

        // Only bind the loader when it is not already owned by a stratify group
        if (loader.getParentAdLoaderStratifyGroup() == null || !(loader.getParentAdLoaderStratifyGroup() instanceof AdLoaderStratifyGroup)) {
            removeLoader(loader);

            firstLoader = loader;
            lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    private void loadCurrent() {

        loadAd(firstLoader);
    }

    private void notifyAdFailed() {
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onLoaderLoaded(AdLoader loader) {
        String msg = traceId + StringDecoder.decode("")
                + loader.getIndex()
                + StringDecoder.decode("")
                + loader.getPositionId()
                + StringDecoder.decode("");

        handleLoadResult(loader);
    }

    /**
     * A stopped chain does not load. firstLoader must be set already, through create, because it
     * is read before the load is posted.
     */
    @Override
    public void startLoad() {
        if (isStopped()) {
            return;
        }
        String ver = traceId + StringDecoder.decode("")
                + firstLoader.getPositionId();

        ThreadUtils.runInUIThread(() -> {
            loadCurrent();
        }, false);
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        if (loader == null) {
            return;
        }
        String msg = traceId + StringDecoder.decode("")
                + loader.getIndex()
                + StringDecoder.decode("")
                + loader.getPositionId()
                + StringDecoder.decode("");

        handleLoadResult(loader);
    }

    /**
     * Usable with a first loader: the answer comes from firstLoader.getSucceedLoader(). Usable but
     * with no first loader: findLoader(false) picks a candidate, selectLoader installs it, and the
     * method recurses so the first branch answers. It returns null when canUseLoader is false or
     * no candidate is found.
     */
    @Override
    public AdLoader getBestLoader() {
        if (canUseLoader && firstLoader != null) {
            return firstLoader.getSucceedLoader();
        } else if (canUseLoader && firstLoader == null) {
            AdLoader nextLoader = findLoader(false);
            if (nextLoader != null) {
                String ver = traceId + StringDecoder.decode("")
                        + nextLoader.getPositionId();

                selectLoader(nextLoader);
                return getBestLoader();
            }
        }
        return null;
    }

    /**
     * A loader with no replacement still counts as ready. Example: the best loader is a cache with
     * isHasTransferShow true. findLoader(isHighEcpmPoolCache) returns a candidate, so the used
     * loader is removed, the candidate is selected and isReady runs again. If findLoader returns
     * null, the result is true. Any loader without those flags returns true at once.
     */
    @Override
    public boolean isReady() {
        AdLoader availableLoader = getBestLoader();
        if (availableLoader != null) {
            if ((availableLoader.isCache()
                    || availableLoader.isVADPosIdRequest()
                    || availableLoader.isHighEcpmPoolCache()
            ) && availableLoader.isHasTransferShow()) {
                AdLoader nextLoader = findLoader(availableLoader.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    String ver = traceId + StringDecoder.decode("")
                            + nextLoader.getPositionId();

                    removeLoader(availableLoader);

                    selectLoader(nextLoader);
                    return isReady();
                } else {
                    return true;
                }

            } else {
                return true;
            }

        } else {
            return false;
        }
    }

    /**
     * Three failure paths exist. If canUseLoader is false, notifyShowFailed gets FAILED_DEFAULT.
     * If no best loader exists, a listener gets error 506; without a listener, notifyShowFailed
     * gets FAILED_DEFAULT. If a flagged loader was already shown and has no replacement, a
     * show-fail stat is recorded first, then a listener gets 506; without a listener,
     * notifyShowFailed gets FAILED_HAS_SHOW.
     */
    @Override
    public void show(Activity activity, int adPosId) {
        String msg = traceId + StringDecoder.decode("");
        if (canUseLoader) {
            AdLoader availableLoader = getBestLoader();
            if (availableLoader != null) {
                msg = traceId + StringDecoder.decode("");
                if ((availableLoader.isCache()
                        || availableLoader.isVADPosIdRequest()
                        || availableLoader.isHighEcpmPoolCache()
                ) && availableLoader.isHasTransferShow()) {
                    String ver = traceId + StringDecoder.decode("")
                            + availableLoader.getPositionId();

                    AdLoader nextAd = findLoader(availableLoader.isHighEcpmPoolCache());
                    if (nextAd != null) {

                        ver = traceId + StringDecoder.decode("")
                                + nextAd.getPositionId();

                        // The used loader is removed before the replacement is selected, so the
                        // recursive show starts from the new loader.
                        removeLoader(availableLoader);

                        selectLoader(nextAd);
                        show(activity, adPosId);
                    } else {
                        ver = traceId + StringDecoder.decode("");

                        if (listener != null) {
                            if (listener != null) {
                                availableLoader.showFailStat(StringDecoder.decode(""));
                                listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                                return;
                            }
                        }

                        availableLoader.showFailStat(StringDecoder.decode(""));
                        notifyShowFailed(new ErrorInfo(AdLoader.FAILED_AD_HAS_SHOW, StringDecoder.decode("")));
                    }
                    // Returns so the already-shown loader never reaches toEntity below.
                    return;
                }
                // Normal path: the loader is turned into an entity with the chain's context,
                // worker, params, sessionId and listener, and that entity performs the show.
                availableLoader.toEntity(context, worker, params, sessionId, listener)
                        .show(activity, adPosId);
            } else {
                if (listener != null) {
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        return;
                    }
                }
                msg = traceId + StringDecoder.decode("");
                notifyShowFailed(new ErrorInfo(AdLoader.FAILED_DEFAULT, StringDecoder.decode("")));
            }
        } else {
            msg = traceId + StringDecoder.decode("");
            notifyShowFailed(new ErrorInfo(AdLoader.FAILED_DEFAULT, StringDecoder.decode("")));
        }
    }

    /**
     * Entry point that attaches the loader right after construction, so firstLoader is set before
     * startLoad.
     */
    public static AdLoaderStratifyGroup create(AdLoadRequest request,
                                               AdLoader loader) {
        AdLoaderStratifyGroup adLoaderStratifyGroup = new AdLoaderStratifyGroup(request);
        adLoaderStratifyGroup.attachLoader(loader);
        return adLoaderStratifyGroup;
    }
}
