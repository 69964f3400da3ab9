/*
 * Shows a progress bar, a max-reward label and a current-reward label that drawChild slides
 * sideways to sit at the end of the fill. The child views come from layout inflation and are
 * looked up in onFinishInflate, so setRewardProgress needs those children to be present.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.ark.R;

public class DayRewardProgressBar extends RelativeLayout {

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView maxRewardText;

    private int progressPercent;

    public DayRewardProgressBar(Context context) {
        this(context, null);
    }

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean drawProgressText(Canvas canvas, View child, long drawingTime) {

        // Example: a 600 px bar at 40 percent gives 240 px. A 60 px label then gives a shift of
        // 210, measured from the label's own laid-out position.
        int progressPx = progressBar.getWidth() * progressPercent / 100;
        int halfTextWidth = progressText.getWidth() / 2;

        //向左平移1/2的文字宽度的距离
        canvas.save();
        canvas.translate(progressPx - halfTextWidth, 0);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == progressText) {
           return drawProgressText(canvas, child, drawingTime);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public void setRewardProgress(int maxReward, int curReward) {
        maxReward = Math.max(maxReward, 0);
        curReward = Math.max(curReward, 0);
        maxRewardText.setText(String.valueOf(maxReward));

        // Negative inputs were raised to 0 above, so a zero maximum yields 0 instead of a division
        // by zero. Max 50 and current 20 give 20 * 100 / 50 = 40.
        int progressPercent = (curReward > 0 && maxReward > 0) ? (curReward * 100 / maxReward): 0;
        this.progressPercent = progressPercent;
        progressBar.setProgress(progressPercent);
        progressText.setText(String.valueOf(curReward));

        // Redraws so that drawChild moves the label to the new percentage.
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        progressBar = findViewById(R.id.day_reward_progress_bar);
        progressText = findViewById(R.id.progress_tv);
        maxRewardText = findViewById(R.id.max_reward_tv);
    }
}
