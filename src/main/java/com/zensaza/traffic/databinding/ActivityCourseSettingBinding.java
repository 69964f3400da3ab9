/*
 * View binding for activity_course_setting. It holds a back icon, four LinearLayout rows for
 * start, end, interval and date, each paired with a TextView for its value, and a finish TextView.
 * bind resolves all ten child views by id in declaration order and throws on the first one
 * missing, so a binding object exists only when every view is present. Rows and their value views
 * are separate fields, so click handling on a row and the text in its value view can be set
 * independently.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;

public final class ActivityCourseSettingBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is kept private while the child views
     * are public.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * Row container from layout_start. Its value text sits in tvStartValue.
     */
    @NonNull
    public final LinearLayout layoutStart;

    @NonNull
    public final TextView tvStartValue;

    /**
     * Row from layout_end, paired with tvEndValue.
     */
    @NonNull
    public final LinearLayout layoutEnd;

    @NonNull
    public final TextView tvEndValue;

    /**
     * Row from layout_interval, paired with tvIntervalValue.
     */
    @NonNull
    public final LinearLayout layoutInterval;

    @NonNull
    public final TextView tvIntervalValue;

    /**
     * Row from layout_date. Its text view is tvDayOfMonth rather than a view whose id ends in
     * value.
     */
    @NonNull
    public final LinearLayout layoutDate;

    @NonNull
    public final TextView tvDayOfMonth;

    /**
     * btnFinish is a TextView in this layout, not a Button.
     */
    @NonNull
    public final TextView btnFinish;

    /**
     * bind checks all ten views before passing them in; the constructor only stores them.
     */
    private ActivityCourseSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout layoutStart, @NonNull TextView tvStartValue, @NonNull LinearLayout layoutEnd, @NonNull TextView tvEndValue, @NonNull LinearLayout layoutInterval, @NonNull TextView tvIntervalValue, @NonNull LinearLayout layoutDate, @NonNull TextView tvDayOfMonth, @NonNull TextView btnFinish) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutStart = layoutStart;
        this.tvStartValue = tvStartValue;
        this.layoutEnd = layoutEnd;
        this.tvEndValue = tvEndValue;
        this.layoutInterval = layoutInterval;
        this.tvIntervalValue = tvIntervalValue;
        this.layoutDate = layoutDate;
        this.tvDayOfMonth = tvDayOfMonth;
        this.btnFinish = btnFinish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCourseSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterwards only when asked, so the result
        // wraps the inflated root rather than the parent. A null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_course_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCourseSettingBinding bind(@NonNull View rootView) {
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        // Each lookup below follows the same pattern. The exception message carries the full
        // resource name of the missing id, in package:type/entry form.
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
        }
        LinearLayout layoutStart = rootView.findViewById(R.id.layout_start);
        if (layoutStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_start));
        }
        TextView tvStartValue = rootView.findViewById(R.id.tv_start_value);
        if (tvStartValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_start_value));
        }
        LinearLayout layoutEnd = rootView.findViewById(R.id.layout_end);
        if (layoutEnd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_end));
        }
        TextView tvEndValue = rootView.findViewById(R.id.tv_end_value);
        if (tvEndValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_end_value));
        }
        LinearLayout layoutInterval = rootView.findViewById(R.id.layout_interval);
        if (layoutInterval == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_interval));
        }
        TextView tvIntervalValue = rootView.findViewById(R.id.tv_interval_value);
        if (tvIntervalValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_interval_value));
        }
        LinearLayout layoutDate = rootView.findViewById(R.id.layout_date);
        if (layoutDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_date));
        }
        TextView tvDayOfMonth = rootView.findViewById(R.id.tv_day_of_month);
        if (tvDayOfMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_day_of_month));
        }
        TextView btnFinish = rootView.findViewById(R.id.btn_finish);
        if (btnFinish == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_finish));
        }
        // The argument order must match the constructor. The LinearLayout cast fails if the layout
        // root is another view type.
        return new ActivityCourseSettingBinding((LinearLayout) rootView, ivBack, layoutStart, tvStartValue, layoutEnd, tvEndValue, layoutInterval, tvIntervalValue, layoutDate, tvDayOfMonth, btnFinish);
    }
}
