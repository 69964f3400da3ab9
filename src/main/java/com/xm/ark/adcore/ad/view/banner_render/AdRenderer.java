/*
 * Contract for a renderer that turns one native ad into on-screen views.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 广告渲染接口
 */
public interface AdRenderer {

    void render(NativeAd<?> nativeAd);
}
