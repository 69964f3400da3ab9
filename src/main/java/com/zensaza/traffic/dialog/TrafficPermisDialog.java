/*
 * Shows a centred dialog that cannot be cancelled and prompts the user to open a permission. The
 * permissionGranted flag chooses which image and bottom text appear. It also chooses what the open
 * button does. In one branch the button checks an app op and may start a settings activity for a
 * result. In the other it goes through RomPermissionManager to a ROM-specific intent, falling back
 * to a generic settings intent. Both branches end by dismissing the dialog, and the close icon
 * only dismisses.
 */
package com.zensaza.traffic.dialog;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

public class TrafficPermisDialog extends DialogFragment {

    /**
     * Bound in initViews, so they stay null until onViewCreated has run.
     */
    private ImageView bgImageView,closeView;

    private TextView openView,bottomTextView;

    private Context context;

    private Activity activity;

    /**
     * Starts false. It selects both the visual state set in onViewCreated and the branch taken by
     * the open button.
     */
    private boolean permissionGranted = false;

    private void initViews(View view){
        bgImageView = view.findViewById(R.id.iv_bg_img);
        openView = view.findViewById(R.id.tv_to_open);
        closeView = view.findViewById(R.id.iv_close);
        bottomTextView = view.findViewById(R.id.tv_bottom_text);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Not-granted branch: it asks the AppOpsManager whether this UID and package are
                // allowed the op named by the decoded string.
                if (!permissionGranted) {
                    // AppOpsManager exists only from API 19. Older devices therefore open nothing
                    // here and go straight to dismiss.
                    if (Build.VERSION.SDK_INT >= 19) {
                        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED
                        // counts as granted, so MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT all
                        // lead to starting the activity.
                        boolean granted =
                                (appOpsManager.checkOpNoThrow(
                                        StringDecoder.decode(""),
                                        android.os.Process.myUid(),
                                        ContextUtil.getPackageName()) == AppOpsManager.MODE_ALLOWED);

                        if (!granted) {
                            Intent intent = new Intent(StringDecoder.decode(""));
                            // Started from the fragment, so any result is routed back to this
                            // fragment with request code 10.
                            startActivityForResult(intent, 10);
                        }
                    }
                }else {
                    // Granted branch: it initialises the manager with the host activity and an
                    // empty list and makes a request with an empty result callback. Only then does
                    // it look up an intent by id 1.
                    RomPermissionManager.getInstance().init(activity, new ArrayList<>(1)).requestPermission(activity, new CallbackForwarder(), result -> {
                    });
                    // A null lookup falls back to the generic settings intent, just as a failed
                    // start does in the catch below.
                    Intent intent = RomPermissionManager.getInstance().findIntentById(1);
                    if (intent != null) {
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            //可能在某些rom上失效，此时跳转到默认的设置界面
                            startActivity(RomPermissionManager.getInstance().buildSettingsIntent());
                        }
                    } else {
                        startActivity(RomPermissionManager.getInstance().buildSettingsIntent());
                    }
                }
                // Reached after either branch, including when the op is already allowed and no
                // activity was started.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Writes to views bound in initViews, so this and showDeniedState may only be called after
     * onViewCreated.
     */
    public void showGrantedState(){
        bgImageView.setImageResource(R.drawable.icon_traffic_permiss_del_bg);
        bottomTextView.setText(StringDecoder.decode(""));
    }
    public void showDeniedState(){
        bgImageView.setImageResource(R.drawable.icon_traffic_permis_app_bg);
        bottomTextView.setText(StringDecoder.decode(""));
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_traffic_permission,container,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are ignored, so the close icon and the open button are the
        // only ways to dismiss the dialog.
        setCancelable(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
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
        // Picks the image and bottom text that match the current flag each time the view is
        // created.
        if (permissionGranted){
            showGrantedState();
        }else {
            showDeniedState();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * This hook and the ones after it call the superclass first and then only forward the event to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
