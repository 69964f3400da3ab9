/*
 * Receives a channel's list of InfoData or an error message.
 */
package com.xm.ark.content.base.info;

import java.util.List;

public interface InfoNativeListener {
    void onLoadedContent(String channelId, List<InfoData> list);

    void onLoadedContentError(String error);
}
