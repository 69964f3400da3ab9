/*
 * Lets the user choose a start value, end value, interval value and day of the month, then saves
 * them and hands part of them back to the caller. initView first restores any nonzero stored
 * values into the text views and the four fields. Each row's click handler then opens either the
 * shared TrafficSettingDialog or a date picker, and the chosen value is written back into the
 * matching field. The finish button reads those fields: with a nonzero start value it saves all
 * four to MmkvStore and returns start and day with result code 11, and otherwise it shows a toast
 * and closes without a result.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;
import com.zensaza.traffic.weight.TrafficSettingDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;
import com.obraren.tool.utils.MmkvStore;

import java.util.Date;

import unnamed.DatePickerBuilder;
import unnamed.OnDateSelectedListener;

public class CourseSettingActivity extends AbstractActivity<ActivityCourseSettingBinding> {
    private Context context;
    /**
     * Each of these four fields holds 0 until a value is restored or picked, and 0 is read as "not
     * set". A startValue of 0 blocks saving and also blocks choosing an end value.
     */
    private float startValue = 0;
    private float endValue = 0;
    private int dayOfMonth = 0;
    private float intervalValue = 0;
    /**
     * One dialog instance serves the start, end and interval rows. Each click installs a new
     * listener on it, so only the callback of the row opened last applies.
     */
    private TrafficSettingDialog settingDialog;

    @Override
    protected ActivityCourseSettingBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityCourseSettingBinding.inflate(layoutInflater);
    }

    @Override
    protected void initView() {
        context = this;
        if (settingDialog == null) {
            settingDialog = new TrafficSettingDialog();
        }

        // Each block reads its entry with a default of 0 and fills the text view and field only
        // when the value is nonzero. An unset entry leaves the layout's own text and a field of 0.
        if (MmkvStore.getFloat(StringDecoder.decode(""), 0) != 0) {
            binding.tvStartValue.setText(MmkvStore.getFloat(StringDecoder.decode("")) + StringDecoder.decode(""));
            startValue = MmkvStore.getFloat(StringDecoder.decode(""));
        }
        if (MmkvStore.getFloat(StringDecoder.decode(""), 0) != 0) {
            binding.tvEndValue.setText(MmkvStore.getFloat(StringDecoder.decode("")) + StringDecoder.decode(""));
            endValue = MmkvStore.getFloat(StringDecoder.decode(""));
        }
        if (MmkvStore.getInt(StringDecoder.decode(""), 0) != 0) {
            binding.tvDayOfMonth.setText(MmkvStore.getInt(StringDecoder.decode("")) + StringDecoder.decode(""));
            dayOfMonth = MmkvStore.getInt(StringDecoder.decode(""));
        }
        if (MmkvStore.getFloat(StringDecoder.decode(""), 0) != 0) {
            binding.tvIntervalValue.setText(MmkvStore.getFloat(StringDecoder.decode("")) + StringDecoder.decode(""));
            intervalValue = MmkvStore.getFloat(StringDecoder.decode(""));
        }

        //点击设置开始值的弹窗
        binding.layoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                // The listener is replaced on every open because the dialog is shared with the end
                // and interval rows.
                settingDialog.setOnValueSelectedListener(new TrafficSettingDialog.OnValueSelectedListener() {
                    @Override
                    public void onValueSelected(String value, int textPicker) {
                        binding.tvStartValue.setText(value + StringDecoder.decode(""));
                        // Float.valueOf throws NumberFormatException if the picked text is not a
                        // number. The dialog closes only after the value has been stored.
                        startValue = Float.valueOf(value);
                        settingDialog.dismiss();
                    }
                });
                //1 开始值     3 间隔值    4 结束值
                settingDialog.show(getSupportFragmentManager(), " ");
                // The current startValue is passed to the picker, which is 0 before anything has
                // been chosen or restored.
                settingDialog.initPicker(1, startValue);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //返回键
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击设置日期的弹窗
        binding.layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //时间选择器
                DatePickerBuilder pvTime = new DatePickerBuilder(context, new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date, View v) {
                        dayOfMonth = date.getDate();
                        binding.tvDayOfMonth.setText(date.getDate() + StringDecoder.decode(""));
                    }
                });
                // The flag array turns on only the third of its six columns.
                pvTime.setType(new boolean[]{false, false, true, false, false, false}).build().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //完成按钮的点击事件
        binding.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //未设置开始值时提示并关闭页面
                if (startValue != 0) {
                    //设置成功后通过 setResult() 返回数据
                    Intent intent = new Intent();

                    // Only the start value and the day go into the result Intent. The end and
                    // interval values are only written to MmkvStore.
                    intent.putExtra(StringDecoder.decode(""), startValue);
                    intent.putExtra(StringDecoder.decode(""), dayOfMonth);
                    //保存自定义设置的值
                    //开始值
                    MmkvStore.putFloat(StringDecoder.decode(""), startValue);
                    //结束值
                    MmkvStore.putFloat(StringDecoder.decode(""), endValue);
                    //日期
                    MmkvStore.putInt(StringDecoder.decode(""), dayOfMonth);
                    //间隔值
                    MmkvStore.putFloat(StringDecoder.decode(""), intervalValue);
                    // The caller tells this saved result apart from other results by the code 11.
                    setResult(11, intent);

                    finish();
                } else {
                    // setResult is not called on this path, so the caller gets RESULT_CANCELED
                    // with no data.
                    ToastUtils2.showToast(context, StringDecoder.decode(""));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击设置结束值的弹窗
        binding.layoutEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                settingDialog.setOnValueSelectedListener(new TrafficSettingDialog.OnValueSelectedListener() {
                    @Override
                    public void onValueSelected(String value, int textPicker) {
                        // An end value is accepted only when a start value exists and the pick is
                        // not above it. With start 10, picking 12 shows a toast and leaves the
                        // dialog open, while picking 8 sets endValue to 8 and closes the dialog.
                        if (startValue == 0) {
                            ToastUtils2.showToast(context, StringDecoder.decode(""));
                        } else {
                            if (startValue < Float.valueOf(value)) {
                                ToastUtils2.showToast(context, StringDecoder.decode(""));
                            } else {
                                binding.tvEndValue.setText(value + StringDecoder.decode(""));
                                endValue = Float.valueOf(value);

                                settingDialog.dismiss();
                            }
                        }
                    }
                });
                //1 开始值     3 间隔值    4 结束值
                settingDialog.show(getSupportFragmentManager(), " ");
                // Picker code 4 is paired with the current endValue, in the same way the start row
                // passes code 1.
                settingDialog.initPicker(4, endValue);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击设置间隔值的弹窗
        binding.layoutInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }

                settingDialog.setOnValueSelectedListener(new TrafficSettingDialog.OnValueSelectedListener() {
                    @Override
                    public void onValueSelected(String value, int textPicker) {
                        binding.tvIntervalValue.setText(value + StringDecoder.decode(""));
                        // The interval is taken as picked, with no check against the start or end
                        // value.
                        intervalValue = Float.valueOf(value);
                        settingDialog.dismiss();
                    }
                });
                //1 开始值     3 间隔值    4 结束值
                settingDialog.show(getSupportFragmentManager(), " ");
                settingDialog.initPicker(3, intervalValue);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * All setup happens in initView, so this step is left empty.
     */
    @Override
    protected void initData() {
    }
}
