/*
 * A non-instantiable factory that, for every style, returns a NativeAdStyle29 built from the given
 * context and container.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * The SDK's own render for a native ad of any style.
 */
public final class NativeAdLayFactory {

    private NativeAdLayFactory() {
    }

    public static INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup bannerContainer, NativeAd<?> nativeAd) {
        return new NativeAdStyle29(context, bannerContainer);
    }
}
