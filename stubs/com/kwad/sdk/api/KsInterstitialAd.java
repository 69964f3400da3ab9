// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd {
    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
