/*
 * Resizes an activity's first content child whenever the window's visible display height changes,
 * so the layout can shrink above an on-screen keyboard. assistActivity creates an instance and
 * does not keep it; the global-layout listener registered on the view tree observer keeps it
 * reachable. Each layout pass calls resizeContent, which compares the visible height with the last
 * one seen and rewrites the child's layout height.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.DeviceUtils2;

import java.lang.ref.WeakReference;

public class SoftInputAdjuster {
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always resizes.
     */
    private int lastVisibleHeight;
    private View contentView;
    private Activity activity;
    /**
     * When false, resizeContent adds the status bar height back to the measured window height.
     */
    private boolean fullScreen;

    private SoftInputAdjuster(Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        this.activity = new WeakReference<>(activity).get();
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // With no child in the content frame, no listener is added and contentParams stays null,
        // so resizeContent would do nothing.
        if (contentView == null) {
            return;
        }

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        if (contentView == null) {
            return 0;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public static void assistActivity(Activity activity, boolean fullScreen) {
        new SoftInputAdjuster(activity, fullScreen);
    }

    private void resizeContent() {
        if (contentView == null || contentParams == null || activity == null) {
            return;
        }
        int veh = getVisibleHeight();
        if (veh != lastVisibleHeight) {
            Rect rect = new Rect();
            View decor = contentView.getRootView();
            decor.getWindowVisibleDisplayFrame(rect);
            int height = rect.bottom - rect.top;
            if (!this.fullScreen) {
                height += DeviceUtils2.getStatusBarHeight(activity);
            }
            int diff = height - veh;
            // A drop of more than a quarter of the height is taken as the keyboard being open.
            // With height 2000 and visible height 1200, diff 800 exceeds 500, so the child gets
            // 1200. With visible height 1920, diff 80 does not exceed 500, so the child gets the
            // full 2000.
            if (diff > height / 4) {
                contentParams.height = height - diff;
            } else {
                contentParams.height = height;
            }
            contentView.requestLayout();
            // Recorded only after a change, so repeated layout passes at the same height skip the
            // work.
            lastVisibleHeight = veh;
        }
    }
}
