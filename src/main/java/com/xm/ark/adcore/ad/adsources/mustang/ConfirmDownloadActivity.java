/*
 * Shows a confirmation screen before downloading an advertised app. It reads an AdPlanDto from the
 * launching intent and fills the tip text with the app's name. Pressing OK hands the plan to the
 * MustangDownloadManager singleton and closes the screen, while cancel only closes it.
 */
package com.xm.ark.adcore.ad.adsources.mustang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.base.BaseActivity;
import com.obraren.step_obraren.StringDecoder;

public class ConfirmDownloadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which a caller must put a Serializable AdPlanDto; without it onCreate closes the
     * screen at once.
     */
    public static final String EXTRA_PLAN_DTO = StringDecoder.decode("");
    private AdPlanDto adPlan;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without an exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.ok_btn) {
            // download dereferences the plan's download info, so adPlan must be set; onCreate sets
            // it before any button gets a listener.
            MustangDownloadManager.getInstance(this).download(adPlan);
            finish();
        }
        // The click is reported to the analytics auto-track helper after either branch, and also
        // for any other view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_activity_mustang_confirm_download);
        Intent intent = getIntent();
        // Checking the extra before the cast keeps a null plan from reaching the OK button.
        if (intent == null || intent.getSerializableExtra(EXTRA_PLAN_DTO) == null) {
            finish();
            return;
        }

        adPlan = (AdPlanDto) intent.getSerializableExtra(EXTRA_PLAN_DTO);
        TextView downloadTip = (TextView) findViewById(R.id.download_tip);
        CommonAdDownloadInfo downloadInfo = adPlan.getCommonAdDownloadInfo();
        // The format string receives the app name as its only argument.
        downloadTip.setText(String.format(StringDecoder.decode(""), downloadInfo.getAppName()));

        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }
}
