/*
 * Builds its own content in code, a single centred TextView that fills the frame, so no layout
 * file is needed. The click listener sits on the frame, and a plain TextView does not take clicks,
 * so a tap anywhere on the view counts. showLoadFail and hideLoadFail only toggle visibility.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * "Loading failed, tap to retry" placeholder: hidden until showLoadFail; a tap asks the listener to
 * load again.
 */
public class LoadFailView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText(R.string.app_load_fail);
        text.setTextColor(0xFF666666);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            // With no listener set, a tap does nothing; the field is read on each click, so the
            // listener can be set or replaced at any time.
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        });
        setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void showLoadFail() {
        setVisibility(VISIBLE);
    }

    public void hideLoadFail() {
        setVisibility(GONE);
    }
}
