// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.NoAdLoader;

public class RecyclerAdLoader extends NoAdLoader {
    private final RecyclerAdListener listener;

    public RecyclerAdLoader(Activity activity, String posId, int adCount, RecyclerAdListener listener) {
        // posId and adCount are dropped; the Meishu SDK requests that many ads.
        this.listener = listener;
    }

    @Override
    protected void answerNoAd(AdPlatformError error) {
        listener.onAdPlatformError(error);
        listener.onAdError();
    }
}
