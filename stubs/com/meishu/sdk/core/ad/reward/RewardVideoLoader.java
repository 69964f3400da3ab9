// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.NoAdLoader;

public class RewardVideoLoader extends NoAdLoader {
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        // posId is dropped here; the Meishu SDK requests ads for it.
        this.listener = listener;
    }

    @Override
    protected void answerNoAd(AdPlatformError error) {
        listener.onAdPlatformError(error);
        listener.onAdError();
    }
}
