/*
 * Spins a 270-degree arc. An infinitely repeating ValueAnimator goes from 0 to 360 over one
 * second, so the arc makes one full turn per second. The animator's update listener stores each
 * value in angle and invalidates, and onDraw reads angle as the arc's start. onVisibilityChanged
 * starts the animator only while the view is shown; hiding or detaching the view cancels it.
 */
package com.zensaza.traffic.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中：一段旋转的圆弧，可见时转动，隐藏时停止
 */
public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * One animator per view, set up once in the constructor; each start begins again from 0.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#417EF2"));
        // Four dp converted to pixels; onDraw also uses this width as the inset.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) {
            // The isStarted guard stops a repeated visibility callback from restarting the spin at
            // angle 0.
            if (!animator.isStarted()) animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel first, so the infinite animator stops invalidating a view that has left the
        // window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc box is inset by a full stroke width so the stroke stays inside the view; with
        // width 100 px and stroke 8 px, the box runs from 8 to 92.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270f, false, paint);
    }
}
