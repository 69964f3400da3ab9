/*
 * Contract for loading video content from an activity with the caller's params and a content
 * config.
 */
package com.xm.ark.content.base.module.api;

import android.app.Activity;

import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.video.VideoParams;

public interface VideoApi {
    void loadVideo(Activity activity, VideoParams params, ContentConfig config);
}
