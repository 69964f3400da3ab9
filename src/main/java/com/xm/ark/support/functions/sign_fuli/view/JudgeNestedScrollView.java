/*
 * A NestedScrollView that decides, gesture by gesture, whether to take touches away from its
 * children. A down event records the start point and clears the running totals. Each move adds the
 * absolute x and y steps. It intercepts only when vertical travel has reached the touch slop and
 * exceeds horizontal travel, needScroll is on, and the view can still scroll in the finger's
 * direction. Callers can turn needScroll off, and it turns back on whenever the first child's
 * measured height changes.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 仅在纵向滑动距离超过 touchSlop 且当前方向可滚动时拦截触摸事件，横向滑动不拦截
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private float lastY = 0;
    private float lastX = 0;
    /**
     * Sums of absolute per-move steps since the last down, so direction is judged on total path
     * length rather than net displacement; a zig-zag keeps adding to both.
     */
    private float totalDy = 0;
    private float totalDx = 0;
    private int touchSlop;
    private boolean needScroll = true;
    private int childHeight;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastY = 0.0f;
                lastX = 0.0f;
                totalDy = 0;
                totalDx = 0;
                lastX = e.getX();
                lastY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Signed step since the previous move. A positive value means the finger moves
                // down, which needs room to scroll up (canScrollVertically(-1)).
                float dy = e.getY() - lastY;
                totalDx += Math.abs(e.getX() - lastX);
                totalDy += Math.abs(e.getY() - lastY);
                lastX = e.getX();
                lastY = e.getY();
                // 如果是横向滑动，不拦截事件
                if (totalDx >= totalDy || totalDy < touchSlop || !needScroll) {
                    return false;
                }
                if (canScrollVertically(-1) && dy > 0 || canScrollVertically(1) && dy < 0) {
                    return true;
                }
                return false;
        }
        // Down and all other actions fall through to NestedScrollView's own interception, so it
        // still tracks the gesture from its start.
        return super.onInterceptTouchEvent(e);
    }

    public void setNeedScroll(boolean scroll) {
        this.needScroll = scroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            int height = getChildAt(0).getMeasuredHeight();
            // Scrolling is re-enabled only when the content height changes, so a remeasure at the
            // same height keeps a false set by setNeedScroll.
            if (height != childHeight) {
                childHeight = height;
                needScroll = true;
            }
        }
    }
}
