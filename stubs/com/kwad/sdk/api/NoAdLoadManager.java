// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** Answers every request, on the main thread, through its listener's error callback: no ad. */
final class NoAdLoadManager implements KsLoadManager {
    /** Error code of a request that found no ad. */
    static final int NO_AD = 40003;
    static final String NO_AD_MSG = "no ad";
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        // The scene, with its posId and adNum, is ignored here; the Kuaishou SDK requests ads for
        // that slot over the network.
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    /** No bidding without a server: no token. */
    @Override
    public String getBidRequestToken(KsScene scene) {
        return "";
    }
}
