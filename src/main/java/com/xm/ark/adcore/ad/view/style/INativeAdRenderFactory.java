/*
 * Lets a caller supply its own render per ad style: it receives the style number, the context, the
 * container the ad goes into and the ad itself, and returns the render that draws it.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * A caller's own native ad styles (AdWorkerParams.getCusStyleRenderFactory); null falls back to NativeAdLayFactory.
 */
public interface INativeAdRenderFactory {

    INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup bannerContainer, NativeAd<?> nativeAd);
}
