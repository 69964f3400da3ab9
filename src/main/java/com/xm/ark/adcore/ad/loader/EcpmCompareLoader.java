/*
 * Bidding controller node that compares eCPM among competing ad loaders. It never serves ads
 * itself: isReady and isLoaderUsable return false and show does nothing. onAdLoaded and
 * onWinnerSelected filter the winner by worker mode: against the cached eCPM in cached-request
 * mode, and against the bid limit in high-eCPM mode. A winner that passes is moved and selected.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringDecoder;

/**
 * 类描述：多个广告比较ECPM
 */
public class EcpmCompareLoader extends BiddingAdController {

    public EcpmCompareLoader(AdLoadRequest request) {
        super(request);
        String prefix = StringDecoder.decode("");
        String tag = "";
        // Only the first true flag sets the tag, in the order push priority, cached, retry, high
        // eCPM. The prefix changes only in high-eCPM mode, and only when none of the other three
        // flags is set.
        if (worker.isPushPriority()) {
            tag = StringDecoder.decode("");
        } else if (worker.isCachedRequest()) {
            tag = StringDecoder.decode("");
        } else if (worker.isRetryLoad()) {
            tag = StringDecoder.decode("");
        }else if (worker.isHighEcpmMode()) {
            tag = StringDecoder.decode("");
            prefix = StringDecoder.decode("");
        }
        traceId = prefix + StringDecoder.decode("") + adPositionType
                + StringDecoder.decode("") + request.getTraceId() + StringDecoder.decode("") + requestId + StringDecoder.decode("") + tag +
                StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected boolean isLoaderUsable(AdLoader loader) {
        return false;
    }

    @Override
    protected void onAdLoaded(AdLoader loader) {
        // In cached-request mode ordinary load handling is skipped, and the winner is passed to
        // super.onAdLoaded only after the eCPM check in onWinnerSelected.
        if (worker.isCachedRequest()) {
            return;
        }
        super.onAdLoaded(loader);
    }

    @Override
    public void show(Activity activity, int position) {
    }

    @Override
    protected void onWinnerSelected(AdLoader ecpmStandard, AdLoader target) {
        if (ecpmStandard == null) {
            return;
        }
        double originEcpm = ecpmStandard.getEcpm();
        // Stays 0 when the worker has no cached eCPM. Example: a winner at 12.5 against a null
        // cache gives 12.5 > 0, so it passes.
        double ecpm = 0.0f;

        if (worker.getCacheEcpm() != null) {
            ecpm = worker.getCacheEcpm();
        }

        if (worker.isCachedRequest()) {
            String sourceEcpmTag = traceId + StringDecoder.decode("") + originEcpm;
            String targetEcpmTag = traceId + StringDecoder.decode("") + ecpm;
            // Ties fail: a winner at 10 against a cached 10 is removed and nothing is selected.
            if (originEcpm <= ecpm) {
                String log = traceId + StringDecoder.decode("");
                removeLoader(ecpmStandard);
                return;
            } else {
                String log = traceId + StringDecoder.decode("");
                super.onAdLoaded(ecpmStandard);
            }
        }

        if (worker.isHighEcpmMode()) {
            Double bidEcpm = worker.getBidLimitEcpm();
            // A null bid limit lets the winner through. Example: eCPM 8 with a limit of 10 is
            // removed, while 10 with a limit of 10 passes.
            if (bidEcpm != null && originEcpm < bidEcpm) {
                String log = traceId + StringDecoder.decode("") + ecpmStandard.positionId +
                        StringDecoder.decode("") + originEcpm + StringDecoder.decode("") + bidEcpm +
                        StringDecoder.decode("");
                removeLoader(ecpmStandard);
                return;
            } else {
                String log = traceId + StringDecoder.decode("");
                super.onAdLoaded(ecpmStandard);
            }
        }

        // Removing before addLoader keeps the winner from being held twice; it is then selected as
        // this node's loader.
        removeLoader(ecpmStandard);
        addLoader(ecpmStandard);
        selectLoader(ecpmStandard);
    }
}
