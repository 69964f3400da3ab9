/*
 * A DWebView that reports scroll offsets to one ScrollChangedCallback and detects taps itself.
 * onTouchEvent remembers the press point and, on a release within the touch slop on both axes,
 * calls the custom click listener. It then always passes the event on, so the page still scrolls
 * and receives the touch. JavaScript objects are registered through DWebView's
 * addJavascriptObject.
 */
package com.xm.ark.adcore.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import wendu.dsbridge.DWebView;

import com.obraren.step_obraren.StringDecoder;

/**
 * 可监听滚动与点击的 WebView
 */
public class ObservableWebView extends DWebView {

    /**
     * Only one callback is held; setting a new one replaces the old, and null turns reporting off.
     */
    private ScrollChangedCallback mOnScrollChangedCallback;
    private OnClickListener mCustomClickListener;
    private float mDownX;
    private float mDownY;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the super call, so the view's scroll position already holds the new values.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    /** 点击网页内容时回调（WebView 自身的点击监听不会触发） */
    public void setCustomOncliclListener(OnClickListener listener) {
        mCustomClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Read on each release from the platform's per-context value, in pixels.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Example with a 24px slop: a release 10px right and 5px down from the press
                // counts as a tap, while 30px on either axis does not.
                if (mCustomClickListener != null && Math.abs(event.getX() - mDownX) < slop
                        && Math.abs(event.getY() - mDownY) < slop) {
                    mCustomClickListener.onClick(this);
                }
                break;
            default:
                break;
        }
        // The event still goes to the base class, so the tap check never consumes touches.
        return super.onTouchEvent(event);
    }

    /** 注入 SDK 的 JS 接口 */
    public void setJavascriptInterface(Object jsInterface) {
        addJavascriptObject(jsInterface, StringDecoder.decode(""));
    }

    /** 注入额外的 JS 接口 */
    public void addJavascriptInterface(Object object) {
        addJavascriptObject(object, StringDecoder.decode(""));
    }

    public interface ScrollChangedCallback {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
