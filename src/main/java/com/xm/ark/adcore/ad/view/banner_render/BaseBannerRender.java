/*
 * Shared base for banner renderers, holding a display ratio and the 16:9 default ratio.
 */
package com.xm.ark.adcore.ad.view.banner_render;

public abstract class BaseBannerRender implements AdRenderer {

    /**
     * 广告图片展示比例
     */
    float ratio;

    /**
     * 默认广告图片比例: 16/9
     */
    public static final float DEFAULT_RATIO = 16 / 9f;


    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
