// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd extends TTClientBidding {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customSceneName);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
