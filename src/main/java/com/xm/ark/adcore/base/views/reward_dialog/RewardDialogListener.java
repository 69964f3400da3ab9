/*
 * Callbacks a reward panel uses to close its dialog and forward recommendation clicks.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

/**
 * 奖励对话框事件监听
 */
public interface RewardDialogListener {
    void onClose();
    void onDismiss();
    boolean isComplete();
    void onRecommendClick(String protocol);
}
