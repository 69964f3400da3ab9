/*
 * Shows a platform AlertDialog built from the reward bean's two text lines. Its stay button has a
 * null listener, so it only dismisses the dialog; its exit button finishes the activity passed at
 * construction.
 */
package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.support.R;

/**
 * 退出挽留：提示还有奖励可领，可继续留下或退出页面
 */
public class DayRewardExitTipDialog {
    private final Activity activity;

    public DayRewardExitTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(AdModuleExcitationBean bean) {
        String line1 = bean.getTextLine1();
        String line2 = bean.getTextLine2();
        // When the second line is empty the message is the first line alone; otherwise it is the
        // two lines joined by a newline.
        String message = TextUtils.isEmpty(line2) ? line1 : line1 + "\n" + line2;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.support_more, null)
                .setNegativeButton(R.string.support_exit, (dialog, which) -> activity.finish())
                .show();
    }
}
