/*
 * Builds, in code, a centred vertical column holding a load-error message and a retry button. The
 * button is created in the constructor, so a caller can attach its retry action through
 * setRefrshBtClickListner at any time after construction.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.support.R;

/**
 * 加载失败提示，带重试按钮
 */
public class CommonErrorView extends LinearLayout {
    /**
     * Kept as a field so the click listener can be set after the layout is built.
     */
    private final Button refreshButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.support_load_error);
        addView(message);
        refreshButton = new Button(context);
        refreshButton.setText(R.string.support_retry);
        addView(refreshButton);
    }

    /**
     * Replaces any earlier listener; passing null leaves the button with no action.
     */
    public void setRefrshBtClickListner(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
