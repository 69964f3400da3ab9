// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad/failure callback.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        // load never fetches; it always answers onNoAd, whereas the real ad requests one and can
        // report onADLoaded.
        ExpressInterstitialListener answer = listener;
        if (answer != null) {
            NoAd.post(() -> answer.onNoAd(NoAd.CODE, NoAd.MSG));
        }
    }

    /** Never loaded, so never ready. */
    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }

    /** Never loaded: no price level. */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
