/*
 * Builds its whole view tree in code in the constructor, so the text setters work before show is
 * called. A click goes to two optional listeners, the button-click one first and then the confirm
 * one; neither button dismisses the dialog, so a listener or the caller must do it. The aliased
 * setters only forward to the main ones.
 */
package com.xm.ark.adcore.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认弹窗：标题、内容、确认与取消按钮
 */
public class CommonConfirmDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mContentView;
    private final Button mConfirmButton;
    private final Button mCancelButton;
    private OnButtonClickListener mOnButtonClickListener;
    private OnConfirmListener mOnConfirmListener;

    public CommonConfirmDialog(Context context) {
        super(context);
        // 16 dp converted to pixels and truncated: at density 2.0 it is 32 px, used for the outer
        // padding and for the gap above and below the content.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so this is 17 sp.
        mTitleView.setTextSize(17);
        root.addView(mTitleView);
        mContentView = new TextView(context);
        mContentView.setPadding(0, pad, 0, pad);
        root.addView(mContentView);
        LinearLayout buttons = new LinearLayout(context);
        mCancelButton = new Button(context);
        mCancelButton.setText(android.R.string.cancel);
        mConfirmButton = new Button(context);
        mConfirmButton.setText(android.R.string.ok);
        // Width 0 with weight 1 on each button splits the row equally, with cancel on the left.
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        mConfirmButton.setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onConfirm();
            }
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
        mCancelButton.setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onCancel();
            }
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onCancel();
            }
        });
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside no longer close the dialog, but the back key still cancels it because a
        // Dialog stays cancelable by default.
        setCanceledOnTouchOutside(false);
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    /**
     * For String arguments this overload wins over Dialog.setTitle(CharSequence), so it sets the
     * title text view, not the window title.
     */
    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setContentText(String content) {
        mContentView.setText(content);
    }

    public void setMessage(String message) {
        setContentText(message);
    }

    public void setConfirmText(String text) {
        mConfirmButton.setText(text);
    }

    public void setPositiveButton(String text) {
        setConfirmText(text);
    }

    public void setCancelText(String text) {
        mCancelButton.setText(text);
    }

    public void setNegativeButton(String text) {
        setCancelText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        // Replaces any earlier confirm listener; only one listener of each kind is held.
        mOnConfirmListener = listener;
    }

    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
