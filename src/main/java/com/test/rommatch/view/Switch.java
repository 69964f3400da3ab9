/*
 * Draws a two-state switch with no animation or touch handling: onDraw fills the whole view with a
 * pill-shaped track and places a circular thumb according to the checked flag. setColors and
 * setChecked only store values and call invalidate, so the next draw picks them up.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导动画里的开关：只显示开、关两态，颜色由 setColors 给出
 */
public class Switch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * These defaults apply until setColors replaces all four colours.
     */
    private int trackOffColor = Color.parseColor("#DDDDDD");
    private int trackOnColor = Color.parseColor("#417EF2");
    private int thumbOffColor = Color.WHITE;
    private int thumbOnColor = Color.WHITE;
    private boolean checked;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param trackOff 关时底色
     * @param trackOn  开时底色
     * @param thumbOff 关时圆钮色
     * @param thumbOn  开时圆钮色
     */
    public void setColors(int trackOff, int trackOn, int thumbOff, int thumbOn) {
        trackOffColor = trackOff;
        trackOnColor = trackOn;
        thumbOffColor = thumbOff;
        thumbOnColor = thumbOn;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // The radius is half the height, so the track ends are full semicircles.
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(checked ? trackOnColor : trackOffColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(checked ? thumbOnColor : thumbOffColor);
        // The thumb centre sits one radius in from the left when off and from the right when on;
        // for example, a 100x40 view puts it at x=20 or x=80.
        float cx = checked ? getWidth() - radius : radius;
        // The thumb radius is 80% of the half-height, for example 16 px in a 40 px tall view,
        // leaving a ring of track colour around it.
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }
}
