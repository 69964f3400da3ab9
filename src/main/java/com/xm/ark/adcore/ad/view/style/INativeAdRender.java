/*
 * The contract between ad-hosting views and a native ad layout: accessors for each view of the
 * layout, setNativeDate to bind an ad, and switches for height, marquee title and download guide.
 * In NativeAdStyle29, setNativeDate also registers the container and click view with the ad.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * Draws a native (self-rendered) ad into its own container: title, description, picture, button, icon.
 */
public interface INativeAdRender {

    Context getContext();

    View getClickView();

    <T extends ViewGroup> T getAdContainer();

    TextView getAdTitleTV();

    TextView getDesTV();

    ImageView getBannerIV();

    ViewGroup getBannerContainer();

    void setNativeDate(NativeAd<?> nativeAd);

    TextView getBtnTV();

    ImageView getIconIV();

    ImageView getAdTagIV();

    View getCloseBtn();

    /**
     * Returns a layout resource id, which NativeAdStyle29 inflates in its constructor.
     */
    int getAdContainerLayout();

    void setWrapHeight(boolean isWrapHeight);

    void setEnableDownloadGuide(boolean enable);

    void setDisplayMarquee(boolean isDisplay);
}
