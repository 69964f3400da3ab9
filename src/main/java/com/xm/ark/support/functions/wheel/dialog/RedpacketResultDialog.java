/*
 * Shows a full-screen, non-cancelable result dialog with the awarded coin amount, a conversion
 * line and the user's current coin balance. show(String) stores the amount before super.show so
 * onStart can render it. onCreate looks up the views, and onStart fills them each time the dialog
 * starts, fetching the balance from the user service asynchronously. The continue button dismisses
 * the dialog, which RedPacketDialog relies on to close itself.
 */
package com.xm.ark.support.functions.wheel.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.reward_download.view.AdDownloadDialog;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

public class RedpacketResultDialog extends AdDownloadDialog implements View.OnClickListener {

    private TextView rewardText;

    private TextView remainMoneyText;

    /**
     * Must be a decimal integer string, because onStart parses it with Integer.valueOf.
     */
    private String rewardAmount;

    private TextView exchangeText;

    public RedpacketResultDialog(Context context) {
        super(context, R.style.SceneDialogFullScreen, R.layout.scenesdk_wheel_redpacket_result_dialog_layout);
        setCancelable(false);
    }

    /**
     * -1 is WindowManager.LayoutParams.MATCH_PARENT, so the window covers the whole screen.
     */
    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int matchParent = -1;
        layoutParams.width = matchParent;
        layoutParams.height = matchParent;
        window.setAttributes(layoutParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardText = findViewById(R.id.reward_tv);
        exchangeText = findViewById(R.id.tv_exchange);
        try {
            Typeface fromAsset = Typeface.createFromAsset(getContext().getAssets(),
                    StringDecoder.decode(""));
            rewardText.setTypeface(fromAsset);
        } catch (Exception e) {

        }
        initSize();
        StatusBarUtil.translateDialog(getWindow());
        remainMoneyText = findViewById(R.id.remain_money_tv);
        // Only the continue button dismisses; setCancelable(false) blocks the back key.
        findViewById(R.id.continue_btn).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        rewardText.setText(rewardAmount);
        // Amounts of 100 or more are divided by 10000 in float arithmetic and formatted: 2500
        // gives 0.25 and 150 gives 0.015. Smaller amounts get a fixed text instead.
        int money = Integer.valueOf(rewardAmount);
        if (money >= 100) {
            exchangeText.setText(String.format(StringDecoder.decode(""), money * 1.0f / 10000));
        } else {
            exchangeText.setText(StringDecoder.decode(""));
        }
        // The balance arrives asynchronously; on failure the balance text is left unchanged.
        ModuleService.getService(IUserService.class).getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                remainMoneyText.setText(String.format(StringDecoder.decode(""), userInfoBean.getUserCoin().getCoin()));
            }

            @Override
            public void onFail(String s) {

            }
        });


    }

    public void show(String amount) {
        rewardAmount = amount;
        super.show();
    }
}
