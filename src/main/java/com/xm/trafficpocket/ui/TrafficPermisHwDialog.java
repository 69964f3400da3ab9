/*
 * Shows a centred dialog that the user cannot cancel, which sends them to grant either
 * usage-access or floating-window permission; the floatingWindow flag picks which one. The flag
 * must be set through setFloatingWindow before the view is created. onViewCreated reads it to
 * choose the background image and caption, and the open button's click handler reads it again to
 * choose the settings route. Both buttons dismiss the dialog. The overridden lifecycle methods
 * call super and then forward each event to the Sensors Analytics fragment tracker.
 */
package com.xm.trafficpocket.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.fragment.CallbackForwarder;
import com.test.rommatch.util.RomPermissionManager;
import com.umeng.socialize.utils.ContextUtil;
import com.zensaza.variant_pocket.R;

import java.util.ArrayList;

public class TrafficPermisHwDialog extends DialogFragment {

    /**
     * Only the floating-window route uses this field. It is null when the no-argument constructor
     * is used, and it is passed unchanged to RomPermissionManager.
     */
    private Activity activity;
    private ImageView closeButton;
    private ImageView backgroundImage;
    private TextView openButton;
    private TextView bottomText;

    private Context context;

    /**
     * Stays false unless setFloatingWindow is called, and it selects both the tip that is shown
     * and the settings screen that is opened.
     */
    private boolean floatingWindow;

    public TrafficPermisHwDialog() {
        this(null);
    }

    public TrafficPermisHwDialog(Activity activity) {
        this.activity = activity;
        floatingWindow = false;
    }


    /**
     * Needs initViews to have run first, because backgroundImage and bottomText are null until
     * then.
     */
    public void showAppPermissionTip() {
        backgroundImage.setImageResource(R.mipmap.icon_traffic_permis_app_bg);
        bottomText.setText("开启应用使用权限");
    }

    public void showFloatingWindowTip() {
        backgroundImage.setImageResource(R.mipmap.icon_traffic_permiss_del_bg);
        bottomText.setText("开启应用悬浮窗权限");
    }

    public void setFloatingWindow(boolean bool) {
        floatingWindow = bool;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_traffic_permission_hw, container, false);

        // A transparent window background means only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Back presses and outside touches then do not close the dialog, so only the close and
        // open buttons dismiss it.
        setCancelable(false);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Picks the tip after initViews so that the image and text views already exist.
        if (floatingWindow) {
            showFloatingWindowTip();
        } else {
            showAppPermissionTip();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initViews(View view) {
        backgroundImage = view.findViewById(R.id.iv_bg_img);
        openButton = view.findViewById(R.id.tv_to_open);
        closeButton = view.findViewById(R.id.iv_close);
        bottomText = view.findViewById(R.id.tv_bottom_text);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Usage-access route: checks the GET_USAGE_STATS app op for this process's uid. It
                // opens the usage-access settings screen only when the result is not MODE_ALLOWED,
                // and when access is already granted the click just dismisses the dialog.
                if (!floatingWindow) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                        boolean granted = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ContextUtil.getPackageName()) == AppOpsManager.MODE_ALLOWED;
                        if (!granted) {
                            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            startActivityForResult(intent, 0x0a);
                        }

                    }
                } else {
                    // floating window permission
                    RomPermissionManager.getInstance().init(activity, new ArrayList<>(1))
                            .requestPermission(activity, new CallbackForwarder(), it -> {
                            });
                    // Looks up the intent registered under id 1 after init and requestPermission
                    // have run. If the lookup returns null, or if startActivity throws, the
                    // handler falls back to the generic settings intent.
                    Intent intent = RomPermissionManager.getInstance().findIntentById(1);
                    if (intent != null) {
                        try {
                            TrafficPermisHwDialog.this.startActivity(intent);
                        } catch (Exception e) {
                            TrafficPermisHwDialog.this.startActivity(RomPermissionManager.getInstance().buildSettingsIntent());
                        }
                    } else {
                        startActivity(RomPermissionManager.getInstance().buildSettingsIntent());
                    }
                }
                // Runs on every path, so the dialog closes once a settings screen has been
                // launched or once the permission is found to be held already.
                TrafficPermisHwDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking override calls super first and then reports the event to
        // FragmentTrackHelper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
