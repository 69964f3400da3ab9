// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad/failure callback.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    int ACTION_TYPE_APP_DOWNLOAD = 2;

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    String getBrandName();

    int getAdActionType();

    int getStyleType();

    String getECPMLevel();

    void biddingSuccess(String price);

    void biddingFail(String reason);

    void recordImpression(View view);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
