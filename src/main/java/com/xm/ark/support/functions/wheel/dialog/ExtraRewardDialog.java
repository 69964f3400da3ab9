/*
 * Shows a full-screen dialog with a reward box's text, a claim button and a close button. Call
 * setExtraData before show so the text and the id used by the claim button are in place. The claim
 * button sends the request through WheelController and closes at once, without waiting for the
 * server's answer.
 */
package com.xm.ark.support.functions.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.wheel.controller.WheelController;
import com.xm.ark.support.functions.wheel.data.WheelDataBean;

/**
 * 抽奖次数宝箱：显示宝箱奖励，点领取向服务端领取
 */
public class ExtraRewardDialog extends Dialog {
    private final TextView rewardText;
    private WheelDataBean.ExtConfigs extraData;

    public ExtraRewardDialog(Context context) {
        super(context, R.style.SceneDialogFullScreen);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        rewardText = new TextView(context);
        rewardText.setTextColor(0xFFFFFFFF);
        content.addView(rewardText);
        Button receive = new Button(context);
        receive.setText(R.string.support_more);
        // With no data set, the claim button only closes the dialog and sends nothing.
        receive.setOnClickListener(v -> {
            if (extraData != null) {
                // Passes the application context rather than the dialog's own context.
                WheelController.getIns(getContext().getApplicationContext()).requestWheelGetReward(extraData.getId());
            }
            dismiss();
        });
        content.addView(receive);
        Button close = new Button(context);
        close.setText(R.string.support_close);
        close.setOnClickListener(v -> dismiss());
        content.addView(close);
        setContentView(content);
    }

    /**
     * Null data or a null reward shows empty text and turns the claim into a plain close.
     */
    public void setExtraData(WheelDataBean.ExtConfigs data, SceneAdPath adPath) {
        this.extraData = data;
        rewardText.setText(data == null || data.getReward() == null ? "" : data.getReward());
    }

    /**
     * Closes the dialog if it is showing and clears the data, so a later tap on claim sends
     * nothing.
     */
    public void destroy() {
        if (isShowing()) {
            dismiss();
        }
        extraData = null;
    }
}
