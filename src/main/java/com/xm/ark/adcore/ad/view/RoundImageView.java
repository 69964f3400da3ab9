/*
 * Clips an ImageView's drawing to a circle or a rounded rectangle. The setters store the shape
 * mode and per-corner radii, then invalidate. onDraw rebuilds the clip path from the current size
 * on every draw, then lets ImageView draw inside it.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角（可分别指定四个角）的 ImageView
 */
public class RoundImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * When true the radii are ignored; setPartCorners turns it off again.
     */
    private boolean mAutoCircle;
    /**
     * Pairs of x and y radii in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left. All zeros draws square corners.
     */
    private final float[] mRadii = new float[8];

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 按宽高中较小者裁成圆形 */
    public void setAutoCircle(boolean autoCircle) {
        mAutoCircle = autoCircle;
        invalidate();
    }

    /** 四个角使用同一圆角（px） */
    public void setCusCorner(int corner) {
        setPartCorners(corner, corner, corner, corner);
    }

    /** 分别设置左上、左下、右上、右下圆角（px） */
    public void setPartCorners(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        mAutoCircle = false;
        // Both radii of a corner get the same value, so corners are circular arcs; leftBottom goes
        // into the last pair, not the second.
        mRadii[0] = mRadii[1] = leftTop;
        mRadii[2] = mRadii[3] = rightTop;
        mRadii[4] = mRadii[5] = rightBottom;
        mRadii[6] = mRadii[7] = leftBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mClipPath.reset();
        if (mAutoCircle) {
            // Example: a 200x100 view gives a circle of radius 50 centred at (100, 50), and the
            // rest of the image is cut away.
            mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, w, h);
            mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        }
        // Restoring to the saved count keeps the clip from affecting anything drawn on this canvas
        // after the image.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
