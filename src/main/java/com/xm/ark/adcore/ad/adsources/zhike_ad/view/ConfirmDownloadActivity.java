/*
 * Asks the user to confirm an ad app download before it starts. It reads a serialized
 * CommonAdDownloadInfo from the launching intent and shows a tip built from the app name. The OK
 * button hands the URL, name, package and notify flag to ZhikeDownloadManager, while cancel just
 * closes. Every close skips the transition animation.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.base.BaseActivity;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ZhikeDownloadManager;

/**
 * 下载前再确认
 */
public class ConfirmDownloadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller must put a Serializable CommonAdDownloadInfo;
     * without it the screen closes at once.
     */
    public static final String EXTRA_DOWNLOAD_INFO = StringDecoder.decode("");
    private CommonAdDownloadInfo downloadInfo;

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation; it must come right after super.finish().
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_activity_confirm_download);
        Intent intent = getIntent();
        // Bailing out here keeps downloadInfo non-null for onClick.
        if (intent == null || intent.getSerializableExtra(EXTRA_DOWNLOAD_INFO) == null) {
            finish();
            return;
        }
        downloadInfo = (CommonAdDownloadInfo) intent.getSerializableExtra(EXTRA_DOWNLOAD_INFO);
        TextView downloadTip = findViewById(R.id.download_tip);
        downloadTip.setText(String.format(StringDecoder.decode(""), downloadInfo.getAppName()));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.ok_btn) {
            ZhikeDownloadManager.getInstance(this).startDownload(downloadInfo.getDownloadUrl(), downloadInfo.getAppName(), downloadInfo.getPackageName(), downloadInfo.isNeedNotify());
            finish();
        }
        // Reports the click to Sensors analytics for every button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
