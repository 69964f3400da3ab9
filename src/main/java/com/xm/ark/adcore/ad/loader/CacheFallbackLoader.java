/*
 * Chain node that handles isReady and show before an ad is displayed. Both methods start from
 * getLoadedLoader. A loader that is a cache, VAD-position or high-eCPM-pool loader and has its
 * transfer-show flag set is swapped for a loader found by findLoader: the old one is removed, the
 * new one is selected, and the method calls itself again. A plain loaded loader is shown through
 * toEntity. With no loaded loader, the call passes to next, and at the chain end show reports a
 * failure.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 类描述：展示前的入口，代理 isReady()、show() 方法
 */
public class CacheFallbackLoader extends AdLoaderChainNode {

    /**
     * The trace id combines adPositionType, the request's trace id and requestId, and is used as
     * the prefix of this node's log strings.
     */
    public CacheFallbackLoader(AdLoadRequest request) {
        super(request);
        traceId = StringDecoder.decode("") + adPositionType +
                StringDecoder.decode("") + request.getTraceId() + StringDecoder.decode("") + requestId
                + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int position) {
        String log = traceId + StringDecoder.decode("");
        // 把需要显示的AdLoader往后传递，直到找到数据或到链尾
        AdLoader loadedLoader = getLoadedLoader();
        if (loadedLoader != null) {
            String log1 = traceId + StringDecoder.decode("");
            // Transfer applies only when the loaded ad came from one of the three cached or pooled
            // sources and its transfer-show flag is set.
            if ((loadedLoader.isCache() || loadedLoader.isVADPosIdRequest() || loadedLoader.isHighEcpmPoolCache()) && loadedLoader.isHasTransferShow()) {
                // 跳转呼叫转移，重新 去 按顺序找广告，展示广告
                String log2 =
                        traceId + StringDecoder.decode("") + loadedLoader.getPositionId();
                // The argument tells findLoader whether the current loader came from the high-eCPM
                // pool.
                AdLoader callTransferLoader = findLoader(loadedLoader.isHighEcpmPoolCache());
                if (callTransferLoader != null) {
                    String log3 = traceId + StringDecoder.decode("") + callTransferLoader.getPositionId();
                    // Swaps the replacement in before the recursive call, so the next pass starts
                    // from getLoadedLoader again. Recursion continues while each chosen loader
                    // again qualifies for transfer and another replacement is found.
                    removeLoader(loadedLoader);
                    selectLoader(callTransferLoader);
                    // 去展示读取到的广告
                    show(activity, position);
                } else {
                    String log3 = traceId + StringDecoder.decode("");
                    // No replacement exists: the show failure is recorded on the current loader
                    // and the listener is told. The listener is read into a local once, so the
                    // null check and the call use the same reference.
                    loadedLoader.showFailStat(StringDecoder.decode(""));
                    final IAdListener listenerRef = listener;
                    if (listenerRef != null) {
                        listenerRef.onAdShowFailed();
                    }
                }
            } else {
                // Normal path: builds a display entity from this node's context, worker, params,
                // session id and listener, and shows it.
                loadedLoader.toEntity(context, worker, params, sessionId, listener)
                        .show(activity, position);
            }
        } else if (next != null) {
            String log1 = traceId + StringDecoder.decode("");
            next.show(activity, position);
        } else {
            String log1 = traceId + StringDecoder.decode("");
            // End of the chain with nothing loaded: the pending-show flag is cleared before
            // onAdShowFailed is reported.
            showPending = false;
            final IAdListener listenerRef = listener;
            if (listenerRef != null) {
                listenerRef.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        AdLoader loadedLoader = getLoadedLoader();
        if (loadedLoader != null) {
            if ((loadedLoader.isCache() || loadedLoader.isVADPosIdRequest() || loadedLoader.isHighEcpmPoolCache()) && loadedLoader.isHasTransferShow()) {
                AdLoader callTransferLoader = findLoader(loadedLoader.isHighEcpmPoolCache());
                if (callTransferLoader != null) {
                    // 跳转 呼叫转移，重新 去 按顺序找广告
                    String log =
                            traceId + StringDecoder.decode("") + callTransferLoader.getPositionId();
                    removeLoader(loadedLoader);
                    selectLoader(callTransferLoader);
                    // Same swap as in show; the recursive call re-checks readiness with the newly
                    // selected loader.
                    return isReady();
                }
            }
            // Reached when the loader needs no transfer, or needs one but no replacement exists;
            // both cases count as ready.
            return true;
        } else if (next != null) {
            return next.isReady();
        } else {
            return false;
        }
    }
}
