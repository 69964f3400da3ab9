/*
 * Holds typed references to the 27 views of fragment_trafficking_control_hw: a bar chart, a custom
 * TrafficProgressView, image arrows, collapse and expand containers, and many usage and permission
 * text views. inflate inflates the layout and hands the root to bind. bind looks up every ID in a
 * fixed order, throws on the first one missing, then casts the root and builds the binding through
 * the private constructor. The binding only holds references; it sets no text, data or listeners,
 * and no view state lives in it.
 */
package com.zensaza.variant_pocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.traffic.view.TrafficProgressView;
import com.zensaza.variant_pocket.R;

public final class FragmentTraffickingControlHwBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A chart from the charting library, stored as found; all data and styling are applied by
     * whoever owns the binding.
     */
    @NonNull
    public final BarChart barChart;

    @NonNull
    public final ImageView ivAppList;

    /**
     * Both arrows are bound together, like layoutCollapsed and layoutExpanded below. bind fails if
     * either of a pair is absent, even if that view is hidden in the layout.
     */
    @NonNull
    public final ImageView ivCollapsedArrow;

    @NonNull
    public final ImageView ivExpandedArrow;

    /**
     * layoutCollapse, layoutCollapsed and layoutExpanded are three distinct IDs; names that differ
     * only by suffix must match the layout exactly.
     */
    @NonNull
    public final LinearLayout layoutCollapse;

    @NonNull
    public final LinearLayout layoutCollapsed;

    @NonNull
    public final LinearLayout layoutExpanded;

    /**
     * Typed as TrafficProgressView, so the layout must declare that class under
     * layout_usage_progress; its bar is driven through setProgress with a fraction from 0 to 1 and
     * a colour string.
     */
    @NonNull
    public final TrafficProgressView layoutUsageProgress;

    /**
     * tvOpenFloatWindow and tvCloseFloatWindow are bound independently; the binding keeps no state
     * about which one applies.
     */
    @NonNull
    public final TextView tvCloseFloatWindow;

    @NonNull
    public final TextView tvCourseSetting;

    @NonNull
    public final TextView tvDaysToReset;

    /**
     * tvGrantPermission, tvPermissionGranted and tvRequestUsageAccess are plain TextViews with no
     * listeners attached here, so click handling is set up by the binding's owner.
     */
    @NonNull
    public final TextView tvGrantPermission;

    @NonNull
    public final TextView tvMobileLabel;

    /**
     * The usage text fields come per period and network, today and month for mobile and wifi. They
     * show the layout's initial text until the caller fills them.
     */
    @NonNull
    public final TextView tvMonthMobileUsage;

    @NonNull
    public final TextView tvMonthWifiUsage;

    @NonNull
    public final TextView tvMonthWifiUsageDetail;

    @NonNull
    public final TextView tvOpenFloatWindow;

    @NonNull
    public final TextView tvPermissionGranted;

    /**
     * The three remain text views are not linked to layoutUsageProgress; keeping the percent text
     * consistent with the bar's fraction is up to the caller.
     */
    @NonNull
    public final TextView tvRemainCourse;

    @NonNull
    public final TextView tvRemainLabel;

    @NonNull
    public final TextView tvRemainPercent;

    @NonNull
    public final TextView tvRequestUsageAccess;

    @NonNull
    public final TextView tvResetDay;

    @NonNull
    public final TextView tvTodayMobileUsage;

    @NonNull
    public final TextView tvTodayWifiUsage;

    /**
     * tvWifiName and tvWifiNameDetail are separate views, as are tvMonthWifiUsage and its detail
     * view, so updating one never updates the other.
     */
    @NonNull
    public final TextView tvWifiName;

    @NonNull
    public final TextView tvWifiNameDetail;

    /**
     * Stores views that bind has already checked. The arguments come in the same order bind looks
     * them up, so adding a view means changing the field list, this signature, bind and its final
     * call together.
     */
    private FragmentTraffickingControlHwBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart, @NonNull ImageView ivAppList, @NonNull ImageView ivCollapsedArrow, @NonNull ImageView ivExpandedArrow, @NonNull LinearLayout layoutCollapse, @NonNull LinearLayout layoutCollapsed, @NonNull LinearLayout layoutExpanded, @NonNull TrafficProgressView layoutUsageProgress, @NonNull TextView tvCloseFloatWindow, @NonNull TextView tvCourseSetting, @NonNull TextView tvDaysToReset, @NonNull TextView tvGrantPermission, @NonNull TextView tvMobileLabel, @NonNull TextView tvMonthMobileUsage, @NonNull TextView tvMonthWifiUsage, @NonNull TextView tvMonthWifiUsageDetail, @NonNull TextView tvOpenFloatWindow, @NonNull TextView tvPermissionGranted, @NonNull TextView tvRemainCourse, @NonNull TextView tvRemainLabel, @NonNull TextView tvRemainPercent, @NonNull TextView tvRequestUsageAccess, @NonNull TextView tvResetDay, @NonNull TextView tvTodayMobileUsage, @NonNull TextView tvTodayWifiUsage, @NonNull TextView tvWifiName, @NonNull TextView tvWifiNameDetail) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.ivAppList = ivAppList;
        this.ivCollapsedArrow = ivCollapsedArrow;
        this.ivExpandedArrow = ivExpandedArrow;
        this.layoutCollapse = layoutCollapse;
        this.layoutCollapsed = layoutCollapsed;
        this.layoutExpanded = layoutExpanded;
        this.layoutUsageProgress = layoutUsageProgress;
        this.tvCloseFloatWindow = tvCloseFloatWindow;
        this.tvCourseSetting = tvCourseSetting;
        this.tvDaysToReset = tvDaysToReset;
        this.tvGrantPermission = tvGrantPermission;
        this.tvMobileLabel = tvMobileLabel;
        this.tvMonthMobileUsage = tvMonthMobileUsage;
        this.tvMonthWifiUsage = tvMonthWifiUsage;
        this.tvMonthWifiUsageDetail = tvMonthWifiUsageDetail;
        this.tvOpenFloatWindow = tvOpenFloatWindow;
        this.tvPermissionGranted = tvPermissionGranted;
        this.tvRemainCourse = tvRemainCourse;
        this.tvRemainLabel = tvRemainLabel;
        this.tvRemainPercent = tvRemainPercent;
        this.tvRequestUsageAccess = tvRequestUsageAccess;
        this.tvResetDay = tvResetDay;
        this.tvTodayMobileUsage = tvTodayMobileUsage;
        this.tvTodayWifiUsage = tvTodayWifiUsage;
        this.tvWifiName = tvWifiName;
        this.tvWifiNameDetail = tvWifiNameDetail;
    }

    /**
     * Returns the same LinearLayout that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTraffickingControlHwBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and its layout attributes are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTraffickingControlHwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build LayoutParams for the root from
        // the parent type without adding it; inflating with true would return the parent instead
        // of the root.
        View root = inflater.inflate(R.layout.fragment_trafficking_control_hw, parent, false);
        // parent is dereferenced here, so a null parent with attachToParent true throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTraffickingControlHwBinding bind(@NonNull View rootView) {
        // Each lookup searches the root and all descendants by ID. Hidden views are found too, so
        // a view's visibility in the layout does not matter here.
        BarChart barChart = rootView.findViewById(R.id.bar_chart);
        // The message carries the full resource name from getResourceName, and no later view is
        // looked up after a failure.
        if (barChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bar_chart));
        }
        // The checks follow the constructor's field order, so when several IDs are missing, the
        // one reported is the earliest in that order.
        ImageView ivAppList = rootView.findViewById(R.id.iv_app_list);
        if (ivAppList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_app_list));
        }
        ImageView ivCollapsedArrow = rootView.findViewById(R.id.iv_collapsed_arrow);
        if (ivCollapsedArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_collapsed_arrow));
        }
        ImageView ivExpandedArrow = rootView.findViewById(R.id.iv_expanded_arrow);
        if (ivExpandedArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_expanded_arrow));
        }
        // Declared as LinearLayout, so each of the three containers must be that class or a
        // subclass in the layout.
        LinearLayout layoutCollapse = rootView.findViewById(R.id.layout_collapse);
        if (layoutCollapse == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_collapse));
        }
        LinearLayout layoutCollapsed = rootView.findViewById(R.id.layout_collapsed);
        if (layoutCollapsed == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_collapsed));
        }
        LinearLayout layoutExpanded = rootView.findViewById(R.id.layout_expanded);
        if (layoutExpanded == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_expanded));
        }
        // The assignment casts the found view to TrafficProgressView; a different class under this
        // ID fails here with ClassCastException rather than returning null.
        TrafficProgressView layoutUsageProgress = rootView.findViewById(R.id.layout_usage_progress);
        if (layoutUsageProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_usage_progress));
        }
        TextView tvCloseFloatWindow = rootView.findViewById(R.id.tv_close_float_window);
        if (tvCloseFloatWindow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_close_float_window));
        }
        TextView tvCourseSetting = rootView.findViewById(R.id.tv_course_setting);
        if (tvCourseSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_course_setting));
        }
        TextView tvDaysToReset = rootView.findViewById(R.id.tv_days_to_reset);
        if (tvDaysToReset == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_days_to_reset));
        }
        // A missing permission view fails bind just as a missing chart does; no view in this
        // layout is optional.
        TextView tvGrantPermission = rootView.findViewById(R.id.tv_grant_permission);
        if (tvGrantPermission == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_grant_permission));
        }
        TextView tvMobileLabel = rootView.findViewById(R.id.tv_mobile_label);
        if (tvMobileLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_mobile_label));
        }
        TextView tvMonthMobileUsage = rootView.findViewById(R.id.tv_month_mobile_usage);
        if (tvMonthMobileUsage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_month_mobile_usage));
        }
        TextView tvMonthWifiUsage = rootView.findViewById(R.id.tv_month_wifi_usage);
        if (tvMonthWifiUsage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_month_wifi_usage));
        }
        TextView tvMonthWifiUsageDetail = rootView.findViewById(R.id.tv_month_wifi_usage_detail);
        if (tvMonthWifiUsageDetail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_month_wifi_usage_detail));
        }
        TextView tvOpenFloatWindow = rootView.findViewById(R.id.tv_open_float_window);
        if (tvOpenFloatWindow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_open_float_window));
        }
        TextView tvPermissionGranted = rootView.findViewById(R.id.tv_permission_granted);
        if (tvPermissionGranted == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_permission_granted));
        }
        TextView tvRemainCourse = rootView.findViewById(R.id.tv_remain_course);
        if (tvRemainCourse == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_remain_course));
        }
        TextView tvRemainLabel = rootView.findViewById(R.id.tv_remain_label);
        if (tvRemainLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_remain_label));
        }
        TextView tvRemainPercent = rootView.findViewById(R.id.tv_remain_percent);
        if (tvRemainPercent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_remain_percent));
        }
        // Each ID must also be unique under the root, since findViewById returns the first match
        // it reaches.
        TextView tvRequestUsageAccess = rootView.findViewById(R.id.tv_request_usage_access);
        if (tvRequestUsageAccess == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_request_usage_access));
        }
        TextView tvResetDay = rootView.findViewById(R.id.tv_reset_day);
        if (tvResetDay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reset_day));
        }
        TextView tvTodayMobileUsage = rootView.findViewById(R.id.tv_today_mobile_usage);
        if (tvTodayMobileUsage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_today_mobile_usage));
        }
        TextView tvTodayWifiUsage = rootView.findViewById(R.id.tv_today_wifi_usage);
        if (tvTodayWifiUsage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_today_wifi_usage));
        }
        TextView tvWifiName = rootView.findViewById(R.id.tv_wifi_name);
        if (tvWifiName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_wifi_name));
        }
        // This is the last lookup; once it passes, every required view has been found.
        TextView tvWifiNameDetail = rootView.findViewById(R.id.tv_wifi_name_detail);
        if (tvWifiNameDetail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_wifi_name_detail));
        }
        // Reached only when all 27 lookups succeed, so every public field is non-null; the root
        // must itself be a LinearLayout or this cast throws.
        return new FragmentTraffickingControlHwBinding((LinearLayout) rootView, barChart, ivAppList, ivCollapsedArrow, ivExpandedArrow, layoutCollapse, layoutCollapsed, layoutExpanded, layoutUsageProgress, tvCloseFloatWindow, tvCourseSetting, tvDaysToReset, tvGrantPermission, tvMobileLabel, tvMonthMobileUsage, tvMonthWifiUsage, tvMonthWifiUsageDetail, tvOpenFloatWindow, tvPermissionGranted, tvRemainCourse, tvRemainLabel, tvRemainPercent, tvRequestUsageAccess, tvResetDay, tvTodayMobileUsage, tvTodayWifiUsage, tvWifiName, tvWifiNameDetail);
    }
}
