/*
 * Shows an alert telling the user no ad is available and calls ICloseEvent once when the alert
 * closes.
 */
package com.xm.ark.support.functions.wheel.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.xm.ark.support.R;

/**
 * 没有可看的广告时的提示，关闭时通知调用方
 */
public class NoneAdvertisementDialog {
    private final Context context;
    private final ICloseEvent closeEvent;

    public NoneAdvertisementDialog(Context context, ICloseEvent closeEvent) {
        this.context = context;
        this.closeEvent = closeEvent;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.sceneadsdk_winning_dialog_no_ad_tip)
                .setPositiveButton(R.string.support_close, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> {
                    if (closeEvent != null) {
                        closeEvent.closed();
                    }
                })
                .show();
    }
}
