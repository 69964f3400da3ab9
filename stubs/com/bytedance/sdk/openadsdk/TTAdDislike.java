// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.

package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    void showDislikeDialog();

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
