/*
 * Dialog base that scales and fades its content in on show and out on dismiss, over 200 ms each
 * way. onCreate sets up a title-less, transparent, full-width window, then calls the subclass's
 * init once the layout is inflated. dismiss delays the real close until the exit animation ends
 * and ignores repeat calls while it plays. dismissNoAnimation closes at once.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * 带进出动画的对话框：子类给出布局并在 init 里绑定视图
 */
public abstract class AnimationDialog extends Dialog {

    private static final long DURATION = 200L;

    /**
     * True while the exit animation runs; it stops a second dismiss from starting another
     * animation.
     */
    private boolean mDismissing;

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs after setContentView so subclasses can find their views.
        init();
    }

    @Override
    public void show() {
        super.show();
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.setAlpha(0f);
            content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).start();
        }
    }

    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        // With no content view or a dialog that is not showing, close at once and skip the
        // animation.
        if (content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        content.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> {
                    mDismissing = false;
                    // Calls the superclass dismiss directly; calling dismiss() here would start
                    // the exit animation again, because the dialog is still showing.
                    dismissNoAnimation();
                }).start();
    }

    /**
     * 不播放退出动画直接关闭
     */
    public void dismissNoAnimation() {
        super.dismiss();
    }
}
