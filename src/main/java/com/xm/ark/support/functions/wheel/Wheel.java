/*
 * Draws a wheel of equal sectors labelled from a reward list and spins it so that a chosen sector
 * lands under the pointer. setWheelImages fills the labels and asks for a redraw. startLottery
 * runs a ValueAnimator that writes rotation on every frame, and onDraw reads the same field to
 * place the sectors. Call initParams before a spin, or the stop callback is never delivered.
 */
package com.xm.ark.support.functions.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.xm.ark.support.functions.wheel.common.IWheelStopListener;
import com.xm.ark.support.functions.wheel.data.WheelDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大转盘：按配置画出各格，抽奖时转到指定格后停下并通知
 */
public class Wheel extends View {
    private static final int[] SECTOR_COLORS = {0xFFFFE082, 0xFFFFB74D};
    /**
     * These extra full turns mean every spin travels between 1800° and just under 2160°.
     */
    private static final int TURNS = 5;
    private static final long DURATION = 3000L;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<String> labels = new ArrayList<>();
    private IWheelStopListener stopListener;
    private ValueAnimator animator;
    /**
     * Angle in degrees where sector 0 starts. It keeps growing from spin to spin, and startLottery
     * takes it modulo 360 before the next spin begins.
     */
    private float rotation;

    public Wheel(Context context) {
        this(context, null);
    }

    public Wheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Wheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#FF5D4037"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        pointerPaint.setColor(Color.parseColor("#FFE53935"));
    }

    public void initParams(IWheelStopListener listener) {
        this.stopListener = listener;
    }

    /**
     * Each config becomes one sector in list order; its position field is not used. A null reward
     * gives a blank label, and a null list clears the wheel.
     */
    public void setWheelImages(List<WheelDataBean.Configs> configs) {
        labels.clear();
        if (configs != null) {
            for (WheelDataBean.Configs config : configs) {
                labels.add(config.getReward() == null ? "" : config.getReward());
            }
        }
        invalidate();
    }

    /**
     * @param index 中奖格（从 0 开始），转完后回调 {@link IWheelStopListener#wheelRunStop()}
     */
    public void startLottery(int index) {
        // An empty list still counts as one sector, so the division never uses zero.
        int count = Math.max(labels.size(), 1);
        float sweep = 360f / count;
        // 让 index 格的中心停在正上方（270°）的指针处
        float desired = 270f - (index * sweep + sweep / 2f);
        float start = rotation % 360f;
        // Java's % keeps the sign, so adding 360 and reducing again keeps the offset in [0, 360).
        // Example: with 6 sectors and index 2, sweep is 60 and desired is 120. From start 300,
        // −180 becomes 180, and the spin ends at 2280, which is 120 modulo 360. Index 6 lands
        // where index 0 does.
        float delta = ((desired - start) % 360f + 360f) % 360f;
        if (animator != null) {
            // Cancelling still calls the old spin's onAnimationEnd, but its canceled flag stops
            // the listener call.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(start, start + 360f * TURNS + delta);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && stopListener != null) {
                    stopListener.wheelRunStop();
                }
            }
        });
        animator.start();
    }

    /**
     * Cancels any spin without a stop callback and drops the listener.
     */
    public void destroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        stopListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = Math.max(labels.size(), 1);
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            // Angles run clockwise from three o'clock, which is why 270° is the top.
            float startAngle = rotation + i * sweep;
            sectorPaint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
            canvas.drawArc(bounds, startAngle, sweep, true, sectorPaint);
            if (i < labels.size()) {
                double mid = Math.toRadians(startAngle + sweep / 2f);
                float tx = (float) (cx + Math.cos(mid) * radius * 0.65f);
                float ty = (float) (cy + Math.sin(mid) * radius * 0.65f);
                canvas.drawText(labels.get(i), tx, ty, textPaint);
            }
        }
        // A fixed pointer dot just inside the top edge marks the 270° spot where the target
        // sector's centre stops.
        canvas.drawCircle(cx, cy - radius + radius * 0.08f, radius * 0.06f, pointerPaint);
    }
}
