/*
 * Shows a bottom dialog with one installed app's icon and label and an input field, then hands the
 * typed text and that app to a TrafficSetCallback. The caller sets the app with setAppInfo and the
 * listener with setCallback before showing it. onCreateView inflates the layout and places the
 * window at the bottom. onViewCreated binds the views through initViews and fills in the app
 * details. Cancel dismisses the dialog. Confirm checks the field and forwards it, but does not
 * dismiss the dialog itself.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * @Description: 应用流量设置
 */
public class AppTrafficSetDialog extends DialogFragment {

    private ImageView appIconView;

    private TextView titleView;

    private EditText trafficNumEdit;

    private TextView cancelView,confirmView;

    /**
     * The confirm handler calls this directly, so it must be set before the user can press
     * confirm.
     */
    private TrafficSetCallback callback;

    /**
     * Source of the icon and label and the object passed back on confirm. It is a plain field, so
     * after the system recreates the fragment it is null and onViewCreated closes the dialog.
     */
    private ApplicationPackAgeBean appInfo;

    /**
     * Taken from the inflater in onCreateView and used later by the toast, Glide and the package
     * manager lookups.
     */
    private Context context;

    /**
     * Searches the given view tree, so it can only run once onCreateView has inflated the layout.
     */
    private void initViews(View view){
        appIconView = view.findViewById(R.id.iv_app_img);
        titleView = view.findViewById(R.id.tv_title_text);
        trafficNumEdit = view.findViewById(R.id.et_traffic_num);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only an exactly empty string is rejected; a lone space such as " " is not equal
                // to "" and is forwarded. On rejection the dialog stays open and the click is
                // still reported before returning.
                if (trafficNumEdit.getText().toString().equals("")){
                    ToastUtils2.show(context, StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The text is passed unparsed, so "12.5" arrives as the string "12.5" together
                // with the app it was entered for.
                callback.onConfirm(trafficNumEdit.getText().toString(),appInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    public void setCallback(TrafficSetCallback callback) {
        this.callback = callback;
    }
    public void setAppInfo(ApplicationPackAgeBean app){
        appInfo = app;
    }

    /**
     * Inflates without attaching, since the dialog hosts the view. It clears the window background
     * so only the layout's own shape is drawn, and anchors the window to the bottom at full width.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_app_traffic_set,container,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs once the dialog is showing and sets the size directly on the window: full screen
        // width, and only as tall as the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (appInfo == null) {
            // 被系统重建时没有应用信息，直接关闭
            dismiss();
            return;
        }

        // Views are bound only after the null check, so the lines below always have an app to
        // read.
        initViews(view);
        // The icon Drawable comes from the app's ApplicationInfo through the package manager, and
        // Glide then puts it into the image view.
        Glide.with(context).load(appInfo.getPackageInfo().applicationInfo.loadIcon(context.getPackageManager())).into(appIconView);
        titleView.setText(appInfo.getPackageInfo().applicationInfo.loadLabel(context.getPackageManager()));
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

    /**
     * Receives the raw field text and the app it was entered for.
     */
    public interface TrafficSetCallback{
        void onConfirm(String num,ApplicationPackAgeBean applicationPackAgeBean);
    }



}
