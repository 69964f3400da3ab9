/*
 * An ImageView that loads an image, including an animated GIF, from a URL through Glide, with the
 * request tied to the view's context.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 展示网络图片（含 GIF）的 ImageView
 */
public class SceneGifView extends ImageView {

    public SceneGifView(Context context) {
        super(context);
    }

    public SceneGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Null or empty URLs are ignored, leaving whatever image the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }
}
