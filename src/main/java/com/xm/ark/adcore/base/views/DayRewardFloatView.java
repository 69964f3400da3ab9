package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 页面上的每日奖励挂件：今日已得奖励与总进度，没有数据时隐藏
 */
public class DayRewardFloatView extends LinearLayout {
    private final TextView rewardText;
    private final ProgressBar progressBar;

    public DayRewardFloatView(Context context) {
        this(context, null);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rewardText = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(rewardText);
        addView(progressBar);
        setVisibility(GONE);
    }

    public void setData(AdModuleExcitationBean bean) {
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        int total = Math.max(bean.getTotalAward(), 0);
        int today = Math.max(bean.getTodayAward(), 0);
        rewardText.setText(today + "/" + total);
        progressBar.setMax(Math.max(total, 1));
        progressBar.setProgress(today);
        setVisibility(VISIBLE);
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
