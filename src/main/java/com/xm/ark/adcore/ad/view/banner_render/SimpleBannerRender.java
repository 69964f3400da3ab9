/*
 * Loads the ad's first image URL straight into a caller-supplied ImageView, with no resizing and
 * no retry.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

/**
 * 默认的拉取图片广告方式
 */
public class SimpleBannerRender extends BaseBannerRender {

    private ImageView imageView;

    public SimpleBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        if (imageView == null) {
            return;
        }

        List<String> imgUrlList = nativeAd.getImageUrlList();
        // With no image URL nothing is loaded, and the view keeps its current content.
        if (imgUrlList == null || imgUrlList.isEmpty()) {
            return;
        }

        // displayImage binds the load to the view, so the library sets the bitmap itself.
        ImageLoader.getInstance().displayImage(imgUrlList.get(0),
                imageView, ImageOptionUtils.getDefaultOption());
    }
}
