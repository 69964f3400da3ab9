/*
 * A floating frame showing a DayRewardIcon. setData stores the reward bean and updates the icon,
 * and the reward dialog opens on a tap or, in auto mode, whenever setData gets data. One
 * RewardDialog is created lazily and reused until destroy dismisses and drops it.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 每日奖励悬浮入口：显示奖励图标，点击（或自动模式下收到数据时）弹出奖励对话框
 */
public class DayRewardFloatView extends FrameLayout {

    private final DayRewardIcon rewardIcon;
    private AdModuleExcitationBean rewardBean;
    private RewardDialog rewardDialog;
    private boolean auto;

    public DayRewardFloatView(Context context) {
        this(context, null);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rewardIcon = new DayRewardIcon(context);
        addView(rewardIcon);
        // The whole frame is clickable, but taps do nothing before any data arrives.
        setOnClickListener(v -> showDialog());
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setData(AdModuleExcitationBean bean) {
        // A null bean is stored too, which turns later taps into no-ops while the icon keeps its
        // last amount.
        rewardBean = bean;
        if (bean == null) {
            return;
        }
        rewardIcon.setReward(bean.getTotalAward());
        // setAuto must be called before setData for auto mode to apply to that data.
        if (auto) {
            showDialog();
        }
    }

    private void showDialog() {
        if (rewardBean == null) {
            return;
        }
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(getContext());
        }
        // A tap while the dialog is already open is ignored, so no second show stacks on it.
        if (!rewardDialog.isShowing()) {
            // The second argument is true when the bean has no usable awards left, that is, a
            // count of zero or below.
            rewardDialog.showReward(rewardBean, rewardBean.getUsableAwardCount() <= 0);
        }
    }

    public void destroy() {
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        // A later showDialog builds a new dialog.
        rewardDialog = null;
    }
}
