/*
 * Wraps an ObservableWebView in a frame that turns a vertical drag at either scroll end into a
 * refresh request. onInterceptTouchEvent records the press and takes over the gesture only once it
 * passes the touch slop toward an end the page cannot scroll past. onTouchEvent then drags the web
 * view by half the finger distance and, on release beyond 64dp of visible drag, calls
 * startRefresh. mRefreshing blocks new drags and repeat callbacks until refreshComplete is called.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.DataCallback;
import unnamed.LayoutWrapper;

/**
 * 包着 {@link ObservableWebView} 的下拉刷新布局：网页在顶部时下拉超过阈值即刷新
 */
public class CommonPullToRefreshWebView extends FrameLayout implements LayoutWrapper {

    private final ObservableWebView mWebView;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private DataCallback mDataCallback;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    /**
     * Set by startRefresh and cleared only by refreshComplete; while true no drag starts and
     * startRefresh returns at once.
     */
    private boolean mRefreshing;
    /**
     * True once the current gesture is owned by this layout; from then on onInterceptTouchEvent
     * keeps returning true, so children no longer get the events.
     */
    private boolean mDragging;
    private float mDownY;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new ObservableWebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp in pixels: on a density-3 screen that is 192px of visible pull, which is 384px of
        // finger travel because the view moves at half speed.
        mTriggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public ObservableWebView getRefreshableView() {
        return mWebView;
    }

    /** 设置刷新回调 */
    public void setDataCallback(DataCallback callback) {
        mDataCallback = callback;
    }

    /** 是否允许下拉刷新 */
    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    /** 是否允许在底部上拉触发刷新回调 */
    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** 结束刷新 */
    public void refreshComplete() {
        // Must be called by the owner after the callback's work is done; until then later pulls
        // and startRefresh calls are ignored.
        mRefreshing = false;
        mWebView.setTranslationY(0);
    }

    /** 主动触发一次刷新 */
    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // Without a callback the state still flips to refreshing, so refreshComplete is still
        // needed before another pull.
        if (mDataCallback != null) {
            mDataCallback.onPayloadReady(this);
        }
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) being false means the page is already at its top.
        return mRefreshEnabled && !mWebView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        // At the bottom, a pull up also ends in startRefresh, the same callback a pull down uses.
        return mLoadMoreEnabled && !mWebView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Example with a 24px slop: a 30px move down on a page at its top starts a drag,
                // while the same move mid-page does not, and the child keeps the events.
                if (!mRefreshing && ((dy > mTouchSlop && canPullDown())
                        || (dy < -mTouchSlop && canPullUp()))) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving by half the finger distance gives resistance; the sign follows the
                // direction, so a pull up moves the page up.
                mWebView.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mWebView.setTranslationY(0);
                // Example with a 192px trigger: releasing after 400px of finger travel gives 200
                // >= 192 and refreshes. CANCEL only snaps the page back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= mTriggerDistance) {
                    startRefresh();
                }
                return true;
            default:
                // Other actions during a drag are consumed, so they never reach the base handler.
                return true;
        }
    }
}
