// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.

package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Answers every request, on the main thread, through its listener's error callback: no ad. */
final class TTAdNativeImpl implements TTAdNative {
    static final String NO_AD = "no ad";
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void noAd(Runnable answer) {
        handler.post(answer);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        noAd(() -> listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        // The timeout is ignored and the failure is posted at once. The real SDK instead fails a
        // request that runs past its timeout.
        noAd(() -> listener.onSplashLoadFail(new CSJAdError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD)));
    }
}
