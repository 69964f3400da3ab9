/*
 * Shows the panel while rewards remain unclaimed. bindData fills in the play count, remaining
 * count, user coins, progress bar and title from the bean. Clicks on continue or close both
 * dismiss the dialog through the listener. Only the continue button also sends a tracking event,
 * and only once a non-null bean has been bound.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 奖励未全部领取后的对话框
 */
public class NoCompleteRewardContainer extends BaseRewardContainer implements View.OnClickListener {

    private TextView playTimeView;
    private DayRewardProgressBar rewardProgressBar;
    private final TextView remainingTimeView;
    private final TextView totalCoinView;
    private final TextView titleView;
    private AdModuleExcitationBean rewardBean;

    public NoCompleteRewardContainer(Context context, ViewGroup parent, RewardDialogListener listener) {
        super(context, parent, listener);
        playTimeView = findView(R.id.play_time_tv);
        rewardProgressBar = findView(R.id.reward_progress);
        remainingTimeView = findView(R.id.remaing_time_tv);
        totalCoinView = findView(R.id.total_coin_tv);
        titleView = findView(R.id.title);


        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // The bean is stored before the null check, so binding null also stops later continue
        // clicks from sending the tracking event.
        this.rewardBean = rewardBean;
        if (null == rewardBean) {
            return;
        }

        // These null checks let the layout omit these views, but the title view has no such check.
        if (null != playTimeView) {
            // The formatted text is parsed as HTML, so markup in the pattern or in the module
            // action styles the output. Locale.CHINESE fixes the number formatting.
            playTimeView.setText(Html.fromHtml(String.format(Locale.CHINESE,StringDecoder.decode(""),
                    rewardBean.getModuleAction(),
                    rewardBean.getTotalAwardCount(),
                    rewardBean.getTotalAward(),
                    RewardUnitHelper.getRewardUnit())));
        }

        if (null != remainingTimeView) {
            remainingTimeView.setText(Html.fromHtml(String.format(Locale.CHINESE,StringDecoder.decode(""), rewardBean.getUsableAwardCount())));
        }

        // The reward unit is passed before the user's coin value, so the pattern must take them in
        // that order.
        if (null != totalCoinView) {
            totalCoinView.setText(String.format(StringDecoder.decode(""), RewardUnitHelper.getRewardUnit(), rewardBean.getUserCoin()));
        }

        if (null != rewardProgressBar) {
            // Passes the total award and today's award to the bar, in that order.
            rewardProgressBar.setRewardProgress(rewardBean.getTotalAward(),rewardBean.getTodayAward());
        }

        titleView.setText(String.format(StringDecoder.decode(""),rewardBean.getModuleName()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Continue closes the dialog first, then reports the click.
        if (viewId == R.id.continue_play_btn) {
            if (null != listener) {
                listener.onClose();
            }

            if (null != rewardBean) {
                // 用户点击
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                StatisticsManager.getInstance(v.getContext()).trackEvent2(StringDecoder.decode(""), map);
            }
        } else if (viewId == R.id.close_btn) {
            if (null != listener) {
                listener.onClose();
            }
        }
        // Runs after either button's handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
