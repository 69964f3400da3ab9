/*
 * Shows a modal result dialog 305 dp wide that dims the screen behind it and displays a message
 * passed to show(String). The message is stored in a field before the dialog is shown, so onCreate
 * can copy it into the result view. Both buttons dismiss the dialog, and the back key and outside
 * taps are disabled, so the buttons are the only way to close it.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.reward_download.view.AdDownloadDialog;
import com.xm.ark.adcore.utils.graphics.PxUtils;

public class CheckStandardDialog extends AdDownloadDialog implements View.OnClickListener {

    private String message;

    public CheckStandardDialog(Context context) {
        super(context, R.layout.scenesdk_standard_auto_check_dialog);
    }


    /**
     * Converts the fixed 305 dp width to pixels for this device and sets the dim behind the window
     * to 0.8, where 1.0 would be fully dark.
     */
    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = PxUtils.dip2px(305.0f);
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ok_btn) {
            dismiss();
        } else if (id == R.id.close_btn) {
            dismiss();
        }
        // The tracking call runs for every click, including any view id that matches neither
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSize();
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // A null message leaves the text that the layout defines for the result view.
        if (message != null) {
            final TextView messageView = (TextView) findViewById(R.id.result);
            messageView.setText(message);
        }
        // Turning off cancelable, together with the empty onBackPressed below, leaves the two
        // buttons as the only way to dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * 显示结果
     */
    public void show(final String message) {
        // The field has to be set before super.show(), because onCreate reads it during the show.
        this.message = message;
        super.show();
    }
}
