/*
 * Draws a reward badge whose gold icon bounces up into place from below and is clipped to the area
 * above the bottom 24 dp, with a coin label set through setReward. Becoming visible starts a loop
 * of a one-second bounce and a three-second pause; hiding or detaching stops it. Each animation
 * frame writes offsetY and invalidates, and drawChild then draws the gold icon shifted by that
 * offset inside an off-screen layer masked to bounds, which onSizeChanged keeps in step with the
 * view size.
 */
package com.xm.ark.adcore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

public class DayRewardIcon extends RelativeLayout {

    /**
     * Starting downward shift of the icon in pixels: 35 dp converted once for the whole class.
     */
    private static final int iconSize = PxUtils.dip2px(35);

    private View goldIcon;

    private TextView coinText;

    private ValueAnimator bounceAnimator;

    private IntEvaluator intEvaluator = new IntEvaluator();

    /**
     * Current downward shift of the gold icon in pixels. It runs from iconSize at the start of a
     * bounce to 0 at rest and is read only while drawing.
     */
    private int offsetY;

    private Paint maskPaint = new Paint();
    private Paint xferPaint = new Paint();
    /**
     * Area used by both mask layers: full width, and the height minus 24 dp, so any part of the
     * icon shifted below it is cut off.
     */
    private RectF bounds = new RectF();

    public DayRewardIcon(Context context) {
        this(context, null);
    }

    public DayRewardIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_day_reward_icon_layout, this, true);

        initViews();
    }

    private void initViews() {
        goldIcon = findViewById(R.id.gold_icon);
        coinText = findViewById(R.id.coin_tv);

        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setStyle(Paint.Style.FILL);

        xferPaint.setAntiAlias(true);
        xferPaint.setDither(true);
        xferPaint.setColor(Color.BLACK);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private boolean drawGoldIcon(Canvas canvas, View child, long drawingTime) {
        // The outer layer collects only the shifted icon, so the mask below never touches the
        // other children.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        int saveCount = canvas.save();
        canvas.translate(0f, offsetY);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saveCount);

        // This layer uses DST_IN. The opaque black rectangle drawn into it keeps only the icon
        // pixels inside bounds when it is restored into the outer layer.
        canvas.saveLayer(bounds, xferPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(bounds, maskPaint);
        canvas.restore();
        canvas.restore();
        return result;
    }

    private void onBounceUpdate(ValueAnimator valueAnimator) {
        float percent = (float) valueAnimator.getAnimatedValue();
        // IntEvaluator returns iconSize + fraction * (0 - iconSize), cast to int. With iconSize
        // 105 px and fraction 0.5 that gives 52, halfway up. BounceInterpolator makes the fraction
        // dip back a few times before ending at 1, so the icon rebounds and settles at offset 0.
        offsetY = intEvaluator.evaluate(percent, iconSize, 0);
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == goldIcon) {
            return drawGoldIcon(canvas, child, drawingTime);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public void startBounce() {
        if (bounceAnimator == null) {
            bounceAnimator = ObjectAnimator.ofFloat(0, 1);
            bounceAnimator.setInterpolator(new BounceInterpolator());
            bounceAnimator.setDuration(1000);
            // Each end schedules restartRunnable after 3000 ms, which calls startBounce again and
            // forms the loop. Cancel also reaches onAnimationEnd, so a posted restart must be
            // removed afterwards.
            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    postDelayed(restartRunnable, 3000 );
                }
            });
            bounceAnimator.addUpdateListener(animation -> onBounceUpdate(animation));
        }

        // A running animator is left alone, so repeated visibility events don't restart the bounce
        // midway.
        if (bounceAnimator != null && !bounceAnimator.isRunning()) {
            bounceAnimator.start();
        }
    }

    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            startBounce();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling first matters: the end callback it fires posts a restart, which
        // removeCallbacks then drops.
        if (bounceAnimator != null && bounceAnimator.isRunning()) {
            bounceAnimator.cancel();
        }

        if (restartRunnable != null) {
            removeCallbacks(restartRunnable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with h at 300 px and density 3, this gives 300 - 72 = 228, so bounds spans
        // 0..228 vertically.
        int drawHeight = h - PxUtils.dip2px(24);
        bounds.set(0, 0, w, drawHeight );
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startBounce();
        } else {
            if (bounceAnimator != null && bounceAnimator.isRunning()) {
                bounceAnimator.cancel();
            }

            if (restartRunnable != null) {
                removeCallbacks(restartRunnable);
            }
        }
    }

    public void setReward(int coin) {
        if (coinText != null) {
            // Zero or negative coins clear the label instead of formatting a number.
            coinText.setText(coin > 0? String.format(StringDecoder.decode("BhBX"), coin): "");
        }
    }
}
