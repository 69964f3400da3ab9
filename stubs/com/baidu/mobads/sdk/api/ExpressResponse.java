// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad/failure callback.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

public interface ExpressResponse {
    View getExpressAdView();

    int getStyleType();

    boolean isAdAvailable();

    void render();

    void bindInteractionActivity(Activity activity);

    String getECPMLevel();

    void biddingSuccess(String price);

    void biddingFail(String reason);

    void setInteractionListener(ExpressInteractionListener listener);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View adView, String reason, int code);

        void onAdRenderSuccess(View adView, float width, float height);

        void onAdUnionClick();
    }
}
