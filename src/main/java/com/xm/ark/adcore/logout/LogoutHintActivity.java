/*
 * A screen that blocks the back key and shows either an in-progress panel or a finished panel,
 * chosen from a flag and time saved in shared preferences. The entry point is showLogoutHint,
 * which on the UI thread turns tracking on, runs the configured pre-hint hook and starts this
 * activity. Both exit buttons clear the operation-shown flag, dispatch a false result and close
 * every activity. Cancelling goes through a confirm panel. Confirming clears the privacy flags and
 * fetches config; on success it resets cancel-account state and dispatches a true result, and on
 * failure it shows a toast.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.AdConfigManager;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.deviceActivate.operation.DeviceOperationManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.DateFormatUtils;

public class LogoutHintActivity extends BaseActivity {

    /**
     * Only one of these three panels is meant to be visible at a time: initView reveals one of the
     * first two, and the cancel handlers swap the in-progress panel with the confirm panel.
     */
    private View logoutingView;
    private View logoutedView;
    private View cancelConfirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, since every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        initView();
    }

    /**
     * 屏蔽back键
     */
    @Override
    public void onBackPressed() {

    }

    private void initView() {
        logoutingView = findViewById(R.id.view_logouting);
        logoutedView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);

        SharePrefenceUtils sp = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
        // A missing flag counts as false, so with no saved state the finished panel is shown.
        boolean isLogouting = sp.getBoolean(StringDecoder.decode(""), false);
        long logoutTime = sp.getLong(StringDecoder.decode(""));

        TextView tvLogoutingTitle = (TextView) findViewById(R.id.tv_logouting_title);
        TextView tvLogoutedTitle = (TextView) findViewById(R.id.tv_logouted_title);
        // Only the InfoClear style overrides these texts; other styles keep the texts from the
        // layout.
        if (AdSdkFacade.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            tvLogoutingTitle.setText(StringDecoder.decode(""));
            tvLogoutedTitle.setText(StringDecoder.decode(""));

            TextView tvCancelDesc = (TextView) findViewById(R.id.tv_cancel_desc);
            tvCancelDesc.setText(StringDecoder.decode(""));
            TextViewUtils.setTextMedium(tvCancelDesc);
        }
        // Medium weight is applied in both styles, including to the confirm title, which never
        // gets new text.
        TextViewUtils.setTextMedium(tvLogoutingTitle);
        TextViewUtils.setTextMedium(tvLogoutedTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        findViewById(R.id.btn_logouting_exit).setOnClickListener(view -> onExitClick(view));
        TextView btnLogoutingCancel = (TextView) findViewById(R.id.btn_logouting_cancel);
        if(AdSdkFacade.getLogoutUiStyle() == LogoutUiStyle.InfoClear){
            btnLogoutingCancel.setText(StringDecoder.decode(""));
        }
        btnLogoutingCancel.setOnClickListener(view -> onShowLogoutingClick(view));
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(view -> onCancelLogoutClick(view));
        findViewById(R.id.btn_cancel_ok).setOnClickListener(view -> onCancelConfirmClick(view));
        findViewById(R.id.btn_logouted_exit).setOnClickListener(view -> onLoggedOutExitClick(view));

        // This flag alone decides which panel appears; the same saved time feeds both
        // descriptions.
        if (isLogouting) {
            logoutingView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(""));
            // The saved time is formatted with a decoded pattern and placed after a decoded
            // prefix.
            sb.append(DateFormatUtils.formatTime(logoutTime, StringDecoder.decode("")));
            if (AdSdkFacade.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                sb.append(StringDecoder.decode(""));
                // The newline splits the description into two lines, with the second part
                // depending on the UI style.
                sb.append("\n");
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode(""));
                sb.append("\n");
                sb.append(StringDecoder.decode(""));
            }
            TextView tvLogoutingDesc = (TextView) findViewById(R.id.tv_logouting_desc);
            tvLogoutingDesc.setText(sb);
        } else {
            logoutedView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(""));
            sb.append(DateFormatUtils.formatTime(logoutTime, StringDecoder.decode("")));
            if (AdSdkFacade.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode(""));
            }
            TextView tvLogoutedDesc = (TextView) findViewById(R.id.tv_logouted_desc);
            tvLogoutedDesc.setText(sb);
        }
    }

    public static void markLogoutInProgress(Context context) {
        // This call only enables tracking; the context argument is not read.
        AdSdkFacade.setTrackingEnabled(true);
    }

    /**
     * 在主线程打开注销提示页
     */
    public static void showLogoutHint(Context context) {
        // The hook, the flag change and the activity start all run in this order on the UI thread.
        ThreadUtils.runInUIThread(() -> {
            markLogoutInProgress(context);
            // Any failure in creating or running the hook is printed and ignored, so the hint
            // screen still opens.
            try {
                ((IBeforeLogoutHint) AdSdkFacade.getAdParams().getBeforeLogoutHint().newInstance()).run();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * 退出App
     */
    @SensorsDataInstrumented
    private void onExitClick(View v) {
        resetLoginStateAndExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示取消注销的确认界面
     */
    @SensorsDataInstrumented
    private void onShowLogoutingClick(View v) {
        // INVISIBLE hides the panel but keeps its layout space, so swapping panels does not shift
        // the screen.
        logoutingView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 取消取消注销
     */
    @SensorsDataInstrumented
    private void onCancelLogoutClick(View v) {
        logoutingView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 确认取消注销
     */
    @SensorsDataInstrumented
    private void onCancelConfirmClick(View v) {
        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The privacy flags are cleared before the config fetch, and that change stays in place even
     * if the fetch fails.
     */
    private void requestLogout() {
        DeviceActivateManager2.getInstance().updatePrivacyAgreed(false, false);
        AdConfigManager.getIns(LogoutHintActivity.this).fetchConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The cancel-account state is reset first, then the screen closes, then the shown
                // flag is cleared and a true result is sent to listeners.
                DeviceOperationManager.getInstance().updateCancelAccount(false, false, 0L);
                LogoutHintActivity.this.finish();
                DeviceOperationManager.getInstance().setOperationShown(false);
                DeviceOperationManager.getInstance().dispatchResult(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // On failure the activity stays open on the confirm panel, so the user can press
                // confirm again.
                Toast.makeText(LogoutHintActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 退出App
     */
    @SensorsDataInstrumented
    private void onLoggedOutExitClick(View v) {
        resetLoginStateAndExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resetLoginStateAndExit() {
        // The shown flag is cleared before the false result is dispatched, and only then are all
        // activities finished, which also closes this screen.
        DeviceOperationManager.getInstance().setOperationShown(false);
        DeviceOperationManager.getInstance().dispatchResult(false);
        ActivityUtils.finishAllActivities();
    }
}
