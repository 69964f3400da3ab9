/*
 * Needs no SDK, so init marks it ready at once; its source type is the same fixed string for every
 * instance.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * Stands for "no network" where a loader is made without one; it has no SDK to start.
 */
public class FallbackAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }
}
