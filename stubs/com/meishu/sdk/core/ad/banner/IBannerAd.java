// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core.ad.banner;

import android.view.View;

import com.meishu.sdk.core.loader.IAd;

public interface IBannerAd extends IAd {
    View getAdView();

    void setCloseButtonVisible(boolean visible);

    void setWidthAndHeight(int width, int height);
}
