// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface CSJSplashAd extends TTClientBidding {
    int getInteractionType();

    View getSplashView();

    void showSplashView(ViewGroup container);

    void showSplashClickEyeView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
