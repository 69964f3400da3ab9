/*
 * Reports either a loaded VideoLoader or an error message for a video request.
 */
package com.xm.ark.content.base.video;

public interface VideoListener {
    void onLoaded(VideoLoader videoLoader);

    void onLoadedError(String error);
}
