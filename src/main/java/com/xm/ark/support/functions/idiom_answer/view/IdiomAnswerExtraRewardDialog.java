/*
 * Shows the chest in an AlertDialog with its coin amount and a close button. A receive button is
 * added only when the data says the reward can be received. That button calls
 * IdiomAnswerController.receiveExtraReward, whose outcome arrives as an EventBus event rather than
 * here.
 */
package com.xm.ark.support.functions.idiom_answer.view;

import android.app.AlertDialog;
import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.idiom_answer.controller.IdiomAnswerController;
import com.xm.ark.support.functions.idiom_answer.data.ExtraRewardData;

/**
 * 答题宝箱：可领取时点领取向服务端领取
 */
public class IdiomAnswerExtraRewardDialog {
    private final Context context;
    private AlertDialog dialog;

    public IdiomAnswerExtraRewardDialog(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(ExtraRewardData data, SceneAdPath adPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.support_idiom_extra_reward)
                .setMessage(context.getString(R.string.support_idiom_extra_reward_coin, data.getAwardCoin()))
                .setNegativeButton(R.string.support_close, null);
        // Without this button, the dialog can only be closed.
        if (data.isCanReceive()) {
            builder.setPositiveButton(R.string.support_receive,
                    (d, which) -> IdiomAnswerController.getIns(context).receiveExtraReward());
        }
        // isShowing reflects only the dialog from the latest show call.
        dialog = builder.show();
    }
}
