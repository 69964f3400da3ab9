// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.

package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Answers every request, on the main thread, through its listener's error callback (no ad), unless
 * a test filled it through {@link AdFill}.
 */
final class TTAdNativeImpl implements TTAdNative {
    static final String NO_AD = "no ad";
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void answer(Runnable answer) {
        handler.post(answer);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        TTNativeExpressAd ad = AdFill.take(TTNativeExpressAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onNativeExpressAdLoad(Collections.singletonList(ad));
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        TTNativeExpressAd ad = AdFill.take(TTNativeExpressAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onNativeExpressAdLoad(Collections.singletonList(ad));
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        TTNativeExpressAd ad = AdFill.take(TTNativeExpressAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onNativeExpressAdLoad(Collections.singletonList(ad));
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        TTNativeExpressAd ad = AdFill.take(TTNativeExpressAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onNativeExpressAdLoad(Collections.singletonList(ad));
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTFullScreenVideoAd ad = AdFill.take(TTFullScreenVideoAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = AdFill.take(TTRewardVideoAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        TTFeedAd ad = AdFill.take(TTFeedAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onFeedAdLoad(Collections.singletonList(ad));
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        TTDrawFeedAd ad = AdFill.take(TTDrawFeedAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onDrawFeedAdLoad(Collections.singletonList(ad));
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        TTNativeAd ad = AdFill.take(TTNativeAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onNativeAdLoad(Collections.singletonList(ad));
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        TTInteractionAd ad = AdFill.take(TTInteractionAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onInteractionAdLoad(ad);
            });
            return;
        }
        answer(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        CSJSplashAd ad = AdFill.take(CSJSplashAd.class);
        if (ad != null) {
            answer(() -> {
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(ad);
            });
            return;
        }
        answer(() -> listener.onSplashLoadFail(new CSJAdError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD)));
    }
}
