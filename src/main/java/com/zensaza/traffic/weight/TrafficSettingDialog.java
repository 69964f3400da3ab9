/*
 * Shows a bottom dialog for entering one number, with a title chosen by a type code. initPicker
 * sets the type and the initial value before the dialog is shown. onViewCreated binds the views,
 * sets the title and writes the value into the field. Confirm returns the raw text and the type
 * through OnValueSelectedListener without dismissing the dialog. Cancel dismisses it.
 */
package com.zensaza.traffic.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

public class TrafficSettingDialog extends DialogFragment{

    /**
     * Taken from the inflater in onCreateView, and used by the toast on empty input.
     */
    private Context context;

    private TextView cancelView,confirmView,titleView,unitView;

    private EditText numberEdit;

    /**
     * 弹窗类型，决定标题文案（1、3、4）
     */
    private int type;

    /**
     * Initial field value. It is printed with Java float formatting, so 5 shows as "5.0". After
     * the system recreates the fragment, this and type fall back to 0.0f and 0 because they are
     * plain fields.
     */
    private float number = 0.0f;

    /**
     * Called directly by the confirm handler, so it must be set before confirm is pressed.
     */
    private OnValueSelectedListener callback;

    private void initViews(View view){
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        numberEdit = view.findViewById(R.id.et_traffic_num);
        titleView = view.findViewById(R.id.tv_dialog_title_text);
        unitView = view.findViewById(R.id.tv_unit);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, but a lone space passes and is
                // forwarded. Empty input only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(numberEdit.getText().toString())){
                    ToastUtils2.show(context,StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The text is not parsed here, so "0.0" or "abc" both reach the listener together
                // with the type given to initPicker.
                callback.onValueSelected(numberEdit.getText().toString(),type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        // Clears the window background so only the layout's own shape is drawn. The window is then
        // anchored to the bottom at full width below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_traffic_setting,container,false);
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

        // Runs once the dialog is showing and sizes the window to the full screen width and the
        // content's height.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Any type other than 1, 3 or 4, including the default 0, keeps the layout's own title.
        // Only type 1 also changes the unit label.
        switch (type){
            case 1:
                titleView.setText(StringDecoder.decode(""));
                unitView.setText(StringDecoder.decode(""));
                break;
            case 3:
                titleView.setText(StringDecoder.decode(""));
                break;
            case 4:
                titleView.setText(StringDecoder.decode(""));
                break;
        }
        StringDecoder.decode("");
        String temp = "" + number;
        // With state saving off, the field does not restore its own earlier text after recreation,
        // so the value set on the next line is what appears.
        numberEdit.setSaveEnabled(false);
        // For example, initPicker(3, 2.5f) shows "2.5", and a dialog shown without initPicker
        // shows "0.0".
        numberEdit.setText("" + number);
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

    public void setOnValueSelectedListener(OnValueSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * 弹窗类型（1 开始值、3 间隔值、4 结束值）和输入框的初始值
     */
    public void initPicker(int type, float number) {
        // Only stores the values, which take effect in onViewCreated. Calling this after the view
        // exists does not change what is on screen.
        this.type = type;
        this.number = number;
    }

    /**
     * num is the raw field text. type is the code passed to initPicker.
     */
    public interface OnValueSelectedListener{
        void onValueSelected(String num ,int type);
    }
}
