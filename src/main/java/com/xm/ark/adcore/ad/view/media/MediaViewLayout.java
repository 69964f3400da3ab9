/*
 * An outer FrameLayout holding one full-width, wrap-height inner FrameLayout for a video or large
 * image. getMediaViewLayout returns that inner frame, which callers size and fill instead of the
 * outer layout.
 */
package com.xm.ark.adcore.ad.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 模板广告的外层布局，内含放视频/大图的媒体容器；渲染时按媒体尺寸调整的是这个容器
 */
public class MediaViewLayout extends FrameLayout {

    private final FrameLayout mMediaViewLayout;

    public MediaViewLayout(Context context) {
        this(context, null);
    }

    public MediaViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMediaViewLayout = new FrameLayout(context);
        addView(mMediaViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getMediaViewLayout() {
        return mMediaViewLayout;
    }
}
