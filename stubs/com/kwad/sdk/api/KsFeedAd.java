// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    View getFeedView(Context context);

    void setVideoSoundEnable(boolean enable);

    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
