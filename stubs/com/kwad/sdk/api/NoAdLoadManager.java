// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Answers every request, on the main thread, through its listener's error callback (no ad), unless
 * a test filled it through {@link AdFill}.
 */
final class NoAdLoadManager implements KsLoadManager {
    /** Error code of a request that found no ad. */
    static final int NO_AD = 40003;
    static final String NO_AD_MSG = "no ad";
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        KsRewardVideoAd ad = AdFill.take(KsRewardVideoAd.class);
        if (ad != null) {
            List<KsRewardVideoAd> ads = Collections.singletonList(ad);
            handler.post(() -> {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
            return;
        }
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        KsFullScreenVideoAd ad = AdFill.take(KsFullScreenVideoAd.class);
        if (ad != null) {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(ad);
            handler.post(() -> {
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            });
            return;
        }
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        KsNativeAd ad = AdFill.take(KsNativeAd.class);
        if (ad != null) {
            List<KsNativeAd> ads = Collections.singletonList(ad);
            handler.post(() -> {
                listener.onNativeAdLoad(ads);
            });
            return;
        }
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        KsFeedAd ad = AdFill.take(KsFeedAd.class);
        if (ad != null) {
            List<KsFeedAd> ads = Collections.singletonList(ad);
            handler.post(() -> {
                listener.onFeedAdLoad(ads);
            });
            return;
        }
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        KsDrawAd ad = AdFill.take(KsDrawAd.class);
        if (ad != null) {
            List<KsDrawAd> ads = Collections.singletonList(ad);
            handler.post(() -> {
                listener.onDrawAdLoad(ads);
            });
            return;
        }
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        KsInterstitialAd ad = AdFill.take(KsInterstitialAd.class);
        if (ad != null) {
            List<KsInterstitialAd> ads = Collections.singletonList(ad);
            handler.post(() -> {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(ads);
            });
            return;
        }
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        KsSplashScreenAd ad = AdFill.take(KsSplashScreenAd.class);
        if (ad != null) {
            handler.post(() -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(ad);
            });
            return;
        }
        handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    /** No bidding without a server: no token. */
    @Override
    public String getBidRequestToken(KsScene scene) {
        return "";
    }
}
