/*
 * Listener told when an InfoLoader is ready, with the channel ids it serves, or told of a load
 * error.
 */
package com.xm.ark.content.base.info;

import com.xm.ark.content.base.ContentListener;

import java.util.List;

public interface InfoListener extends ContentListener {
    /**
     * @param loader 资讯加载器
     * @param channelIds 可用的频道
     */
    void onLoaded(InfoLoader loader, List<String> channelIds);
}
