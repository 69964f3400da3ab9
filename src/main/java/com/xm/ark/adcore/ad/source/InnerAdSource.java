/*
 * init marks it ready at once because there is no SDK to start; its source type comes from
 * StringDecoder.decode and is the same for every instance.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * The in-house ad source: ads served by the app's own server, no outside SDK to start.
 */
public class InnerAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }
}
