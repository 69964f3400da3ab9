/*
 * Shows the coins won for a right answer in an AlertDialog. show first dismisses any dialog this
 * instance opened before, so at most one is on screen, and destroy lets the owner close it.
 */
package com.xm.ark.support.functions.idiom_answer.view.result_dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.idiom_answer.data.AnswerResultData;

/**
 * 答对一题后的奖励结果
 */
public class IdiomResultDialog {
    private final Context context;
    private AlertDialog dialog;

    public IdiomResultDialog(Context context) {
        this.context = context;
    }

    public void show(AnswerResultData data, SceneAdPath adPath) {
        destroy();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.support_idiom_right)
                .setMessage(context.getString(R.string.support_idiom_extra_reward_coin, data.getAwardCoin()))
                .setPositiveButton(R.string.support_more, null)
                .show();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later destroy does nothing.
        dialog = null;
    }
}
