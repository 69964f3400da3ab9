// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdInfo;

import java.util.List;

public interface RecyclerAdData {
    int PATTERN_TYPE_VIDEO = 2;

    String getTitle();

    String getContent();

    String getIconUrl();

    String[] getImgUrls();

    String getFrom();

    int getAdPatternType();

    int getInteractionType();

    AdInfo getData();

    void bindAdToView(Context context, ViewGroup container, List<View> clickViews,
                      RecylcerAdInteractionListener listener);

    void bindMediaView(ViewGroup mediaContainer, RecyclerAdMediaListener listener);

    void destroy();
}
