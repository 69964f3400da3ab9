/*
 * Resizes the first child of the activity's content frame as the soft keyboard shows or hides. A
 * global-layout listener on that child compares the window's visible height with the content
 * frame's measured height, then sets the child's layout height to fit the visible area. release
 * detaches the listener, after which no further resizing happens.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

/**
 * 兼容沉浸式状态栏的键盘适配
 */
public class KeyboardAdjuster {

    /**
     * Visible height from the last handled pass; adjust skips passes where it is unchanged, so the
     * layout request it issues does not retrigger work.
     */
    private int lastVisibleHeight;
    private final FrameLayout content;
    private View child;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams contentParams;

    public KeyboardAdjuster(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);

        layoutListener =  new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjust();
            }
        };
        child.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Holds the child's own LayoutParams object, so adjust edits the height in place and then
        // requests layout.
        contentParams = (FrameLayout.LayoutParams) child.getLayoutParams();
    }

    private int visibleHeight() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void adjust() {
        int visibleHeight = visibleHeight();

        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        int height = content.getMeasuredHeight();
        // Example: content 1920 tall and visible 1100 gives diff 820, above 480, so it counts as
        // keyboard shown and the height becomes 1100, plus the status bar height on KitKat and
        // later; visible 1850 gives diff 70 and resets the height to 1920.
        int diff = height - visibleHeight;

        // 键盘弹起
        if (diff > height / 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentParams.height = height - diff + StatusBarUtil.getStatusBarHeight(content.getResources());
            } else {
                contentParams.height = height - diff;
            }
        } else { // 键盘收起
            contentParams.height = height;
        }

        child.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    public void release() {
        // The listener is nulled after removal, so repeated calls do nothing.
        if(layoutListener != null && child != null) {
            child.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
