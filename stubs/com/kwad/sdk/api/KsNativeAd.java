// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    String getAdDescription();

    String getActionDescription();

    String getAdSource();

    String getAppIconUrl();

    String getAppName();

    List<KsImage> getImageList();

    int getInteractionType();

    int getECPM();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
