/*
 * Contract for loading info-feed content into a context with the caller's params and a content
 * config.
 */
package com.xm.ark.content.base.module.api;

import android.content.Context;

import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;

public interface InfoApi {
    void loadInfo(Context context, InfoParams params, ContentConfig config);
}
