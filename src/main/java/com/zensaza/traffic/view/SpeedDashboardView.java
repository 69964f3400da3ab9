/*
 * Draws a gauge as a fixed 270-degree track starting at 135 degrees, with a second arc over it
 * whose sweep is proportional to curScale out of MAX_SCALE. setCurScale clamps the value and
 * clears the finished flag, and reset returns the value to zero. finish only sets the flag, so
 * onDraw switches the value arc to the other colour and keeps its length.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速仪表盘：270° 刻度盘，指针位置为当前刻度（0 到 {@link #MAX_SCALE}）
 */
public class SpeedDashboardView extends View {

    public static final float MAX_SCALE = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Always within 0..MAX_SCALE, because setCurScale clamps and reset writes 0.
     */
    private float curScale;
    private boolean finished;

    public SpeedDashboardView(Context context) {
        this(context, null);
    }

    public SpeedDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6ECFA"));
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(stroke);
        scalePaint.setStrokeCap(Paint.Cap.ROUND);
        scalePaint.setColor(Color.parseColor("#417EF2"));
    }

    public void setCurScale(float scale) {
        // Any new value takes the gauge out of the finished colour.
        finished = false;
        // For example, -5 becomes 0 and 130 becomes 100.
        curScale = Math.max(0f, Math.min(MAX_SCALE, scale));
        invalidate();
    }

    public float getCurScale() {
        return curScale;
    }

    public void reset() {
        finished = false;
        curScale = 0f;
        invalidate();
    }

    /**
     * 测速结束：保留最后刻度，换成完成色
     */
    public void finish() {
        finished = true;
        invalidate();
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Canvas angles run clockwise from the right, so starting at 135 and sweeping 270 ends at
        // 45, leaving the bottom quarter open.
        canvas.drawArc(rect, 135f, 270f, false, trackPaint);
        // The colour is chosen on every draw, because finish and setCurScale only toggle the flag.
        scalePaint.setColor(finished ? Color.parseColor("#27DDCB") : Color.parseColor("#417EF2"));
        // A scale of 40 gives a sweep of 270 * 40 / 100 = 108 degrees.
        canvas.drawArc(rect, 135f, 270f * curScale / MAX_SCALE, false, scalePaint);
    }
}
