/*
 * A FrameLayout that paints a rounded bar along its bottom edge, under its children. A full-width
 * track is drawn first, then a fill whose width is the clamped progress fraction. setProgress
 * stores the fraction and the fill colour and invalidates; onDraw reads both.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 剩余流量进度：圆角底条上按比例画出剩余部分，颜色随剩余比例由调用方给出
 */
public class TrafficProgressView extends FrameLayout {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public TrafficProgressView(Context context) {
        this(context, null);
    }

    public TrafficProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the bar is never painted.
        setWillNotDraw(false);
        trackPaint.setColor(Color.parseColor("#EFEFEF"));
        progressPaint.setColor(Color.parseColor("#27DDCB"));
    }

    /**
     * @param progress 0 到 1 的比例
     * @param color    进度颜色，如 "#27DDCB"；解析不了时沿用当前颜色
     */
    public void setProgress(float progress, String color) {
        // Clamped to 0..1, so 1.3 fills the full width and -0.2 draws no fill.
        this.progress = Math.max(0f, Math.min(1f, progress));
        // If the string cannot be parsed, the RuntimeException is swallowed; the paint keeps its
        // previous colour while the new progress still applies.
        try {
            progressPaint.setColor(Color.parseColor(color));
        } catch (RuntimeException ignored) {
            // 保留当前颜色
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar height is 8 dp, recomputed on each draw; a radius of half the height makes the
        // ends fully round.
        float barHeight = 8 * getResources().getDisplayMetrics().density;
        float top = getHeight() - barHeight;
        float radius = barHeight / 2;
        rect.set(0, top, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The fill reuses rect; with width 200 px and progress 0.25, it ends at x 50.
        rect.set(0, top, getWidth() * progress, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
