/*
 * Builds a single tip label in code and pins it to the bottom centre of the frame; no XML layout
 * is involved.
 */
package com.xm.ark.adcore.ad.reward_download.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.R;

/**
 * The download guide over a native ad: installing the advertised app earns a reward.
 */
public class FullRewardView extends FrameLayout {

    public FullRewardView(Context context) {
        super(context);
        TextView tip = new TextView(context);
        tip.setText(R.string.sceneadsdk_full_reward_tip);
        tip.setTextColor(0xFFFFFFFF);
        // ARGB colours: white text on orange with alpha 0xCC, about 80% opaque.
        tip.setBackgroundColor(0xCCFF6A00);
        tip.setPadding(16, 8, 16, 8);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
