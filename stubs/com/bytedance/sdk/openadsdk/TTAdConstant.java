// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.

package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;

    int NATIVE_AD_TYPE_BANNER = 1;
    int NATIVE_AD_TYPE_INTERACTION = 2;
    int NATIVE_AD_TYPE_FEED = 5;

    /** Error code of a request that found no ad. */
    int ERROR_CODE_NO_AD = 20001;

    enum RitScenes {
        GAME_GIFT_BONUS, CUSTOMIZE_SCENES
    }
}
