// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad/failure callback.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onNoAd(int code, String msg);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onLpClosed();

    default void onAdCacheSuccess() {
    }

    default void onAdCacheFailed() {
    }
}
