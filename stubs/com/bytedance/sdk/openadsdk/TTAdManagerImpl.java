// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.

package com.bytedance.sdk.openadsdk;

import android.content.Context;

final class TTAdManagerImpl implements TTAdManager {
    /**
     * A fixed text, where the real SDK reports its own version.
     */
    static final String VERSION = "0.0.0-standin";

    @Override
    public TTAdNative createAdNative(Context context) {
        return new TTAdNativeImpl();
    }

    @Override
    public String getSDKVersion() {
        return VERSION;
    }

    /** No bidding without a server: no token. */
    @Override
    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return "";
    }
}
