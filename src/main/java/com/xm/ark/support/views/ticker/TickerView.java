/*
 * TextView subclass whose constructors pass straight to TextView. Its two-argument setText passes
 * the text to TextView.setText and does not read `animate`.
 */
package com.xm.ark.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 弹窗里显示金币数的文字控件
 */
public class TickerView extends TextView {
    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示文字；animate 为 false 时直接显示，不滚动
     */
    public void setText(String text, boolean animate) {
        setText(text);
    }
}
