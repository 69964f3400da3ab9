/*
 * Contract for opening novel content from an activity with the caller's params and a content
 * config.
 */
package com.xm.ark.content.base.module.api;

import android.app.Activity;

import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.novel.NovelParams;

public interface NovelApi {
    void loadNovel(Activity activity, NovelParams params, ContentConfig config);
}
