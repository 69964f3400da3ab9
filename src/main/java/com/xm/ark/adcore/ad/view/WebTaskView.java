/*
 * Shows a browsing task as a horizontal bar filled by millisecond amounts passed to addProgress.
 * The total is capped at TASK_DURATION; reset zeroes it, and release also hides the view.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页浏览任务的进度条：浏览、滑动、点击都会累加进度（毫秒），满格即任务完成
 */
public class WebTaskView extends FrameLayout {

    /** 完成一次浏览任务所需的累计进度（毫秒） */
    private static final int TASK_DURATION = 30000;

    private final ProgressBar mProgressBar;
    private long mProgress;

    public WebTaskView(Context context) {
        this(context, null);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(TASK_DURATION);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addProgress(long millis) {
        // Zero or negative amounts are ignored, as is any call once the bar is full.
        if (millis <= 0 || mProgress >= TASK_DURATION) {
            return;
        }
        // Example: at 29000, adding 5000 stores 30000, not 34000; the cap also keeps the int cast
        // in range.
        mProgress = Math.min(TASK_DURATION, mProgress + millis);
        mProgressBar.setProgress((int) mProgress);
    }

    /** 打开新页面时重新计数 */
    public void reset() {
        mProgress = 0;
        mProgressBar.setProgress(0);
    }

    public void release() {
        reset();
        // Nothing in this class makes the view visible again after release.
        setVisibility(GONE);
    }
}
