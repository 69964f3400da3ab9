/*
 * Shows a blocking notice page with a title and a detail body read from stored preferences, and
 * leaves the app only through its exit button. Other code opens it through launch, and when it is
 * destroyed it tells DeviceOperationManager that no operation page is showing any more.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringDecoder;

/**
 * 应用停运提示
 */
public class AppStopOperationActivity extends BaseActivity {
    private String title;
    private String detailContent;

    /**
     * Posts the start to the UI thread. NEW_TASK is needed because the caller may pass a
     * non-Activity context, such as the application context that DeviceOperationManager uses.
     */
    public static void launch(Context context) {
        ThreadUtils.runInUIThread(() -> {
            Intent it = new Intent(context, AppStopOperationActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);

        findViewById(R.id.operation_exit_app).setOnClickListener(v -> {
            // Finishes every activity in the app, this page included, and then reports the click
            // to the analytics SDK.
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The title and detail text come from a preference file, so they show whatever was last
        // written there, even with no network.
        SharePrefenceUtils utils = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));

        title = utils.getString(StringDecoder.decode(""));
        detailContent = utils.getString(StringDecoder.decode(""));

        ((FakeBoldTextView) findViewById(R.id.operation_title)).setText(title);
        WebView wvDetail = findViewById(R.id.operation_detail);
        String mimeType = StringDecoder.decode("");
        String encoding = StringDecoder.decode("");
        // The detail is rendered in the WebView with no base URL or history URL, using the mime
        // type and encoding read above.
        wvDetail.loadDataWithBaseURL(null, detailContent, mimeType, encoding, null);
        // Passes the same arguments to the analytics auto-track helper so that the WebView load is
        // recorded there too.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(wvDetail, null, detailContent, mimeType, encoding, null);
    }

    @Override
    protected void onDestroy() {
        // Clearing the shown flag lets the manager treat a later stop notice as not yet on screen.
        DeviceOperationManager.getInstance().setOperationShown(false);
        super.onDestroy();
    }

    /**
     * Back presses do nothing, so the exit button is the only way to leave.
     */
    @Override
    public void onBackPressed() {

    }
}
