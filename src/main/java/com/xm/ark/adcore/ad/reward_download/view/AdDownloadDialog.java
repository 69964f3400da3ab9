/*
 * Base dialog for the reward-download screens: it keeps the host Activity only when the given
 * context is one, sets the layout in onCreate when the id is positive, and lets callers check
 * whether that Activity is gone before showing or updating.
 */
package com.xm.ark.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * 弹窗基类：记住所在的 Activity，给了布局时在 onCreate 里设置
 */
public class AdDownloadDialog extends Dialog {
    protected Activity activity;
    private final int layoutId;

    public AdDownloadDialog(Context context) {
        // A layout id of -1 means no layout, so a subclass built this way must set its own content
        // view.
        this(context, 0, -1);
    }

    public AdDownloadDialog(Context context, int layoutId) {
        this(context, 0, layoutId);
    }

    public AdDownloadDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.layoutId = layoutId;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId > 0) {
            setContentView(layoutId);
        }
    }

    /**
     * @return 弹窗的内容布局
     */
    public View getContentView() {
        ViewGroup content = getWindow().getDecorView().findViewById(android.R.id.content);
        // Returns the first child of the content frame, the frame itself when it has no children,
        // or null when no frame is found.
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    /**
     * @return 所在的 Activity 已结束时为 true
     */
    public boolean isDestroy() {
        // A dialog built from a non-Activity context has no activity, so for it this is always
        // true.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
