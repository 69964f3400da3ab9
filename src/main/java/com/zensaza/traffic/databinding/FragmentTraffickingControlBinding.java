/*
 * Gives typed access to the 32 child views of the fragment_trafficking_control layout: a BarChart
 * from the MPAndroidChart library, a TrafficProgressView, image views, linear layouts and text
 * views. As with the other bindings, inflate inflates the layout and bind resolves and checks
 * every child before the private constructor stores them. Each field name is the camel-case form
 * of its view ID; for example, tv_month_wifi_traffic_detail becomes tvMonthWifiTrafficDetail, so a
 * field's ID can be read from its name. No state other than these view references is kept, and
 * nothing here tracks which guide or permission views are currently shown.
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
import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.TrafficProgressView;

public final class FragmentTraffickingControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BarChart barChart;

    @NonNull
    public final ImageView ivAppList;

    @NonNull
    public final ImageView ivGuideCollapsed;

    @NonNull
    public final ImageView ivGuideExpanded;

    @NonNull
    public final ImageView ivPermissionGuide;

    @NonNull
    public final ImageView ivSettingGuide;

    @NonNull
    public final LinearLayout layoutCashEntry;

    @NonNull
    public final LinearLayout layoutGuideClose;

    @NonNull
    public final LinearLayout layoutGuideCollapsed;

    @NonNull
    public final LinearLayout layoutGuideExpanded;

    @NonNull
    public final LinearLayout layoutNetworkTest;

    @NonNull
    public final TrafficProgressView layoutUsageProgress;

    @NonNull
    public final TextView tvBillingDay;

    @NonNull
    public final TextView tvCash;

    @NonNull
    public final TextView tvCloseFloatWindow;

    @NonNull
    public final TextView tvCourseSetting;

    @NonNull
    public final TextView tvGrantAccess;

    @NonNull
    public final TextView tvMobileLegend;

    @NonNull
    public final TextView tvMonthTraffic;

    @NonNull
    public final TextView tvMonthWifiTraffic;

    @NonNull
    public final TextView tvMonthWifiTrafficDetail;

    @NonNull
    public final TextView tvOpenFloatWindow;

    @NonNull
    public final TextView tvOpenPermission;

    @NonNull
    public final TextView tvPermissionGranted;

    @NonNull
    public final TextView tvPlanTitle;

    @NonNull
    public final TextView tvRemainingDays;

    @NonNull
    public final TextView tvRemainingPercent;

    @NonNull
    public final TextView tvRemainingTraffic;

    @NonNull
    public final TextView tvTodayTraffic;

    @NonNull
    public final TextView tvTodayWifiTraffic;

    @NonNull
    public final TextView tvWifiName;

    @NonNull
    public final TextView tvWifiNameDetail;

    /**
     * The parameters are positional and twenty of them share the type TextView. Here and in the
     * argument list at the end of bind, two views of the same type swapped in position still
     * compile but bind the wrong view, so any added view must go in the same slot in both places.
     */
    private FragmentTraffickingControlBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart, @NonNull ImageView ivAppList, @NonNull ImageView ivGuideCollapsed, @NonNull ImageView ivGuideExpanded, @NonNull ImageView ivPermissionGuide, @NonNull ImageView ivSettingGuide, @NonNull LinearLayout layoutCashEntry, @NonNull LinearLayout layoutGuideClose, @NonNull LinearLayout layoutGuideCollapsed, @NonNull LinearLayout layoutGuideExpanded, @NonNull LinearLayout layoutNetworkTest, @NonNull TrafficProgressView layoutUsageProgress, @NonNull TextView tvBillingDay, @NonNull TextView tvCash, @NonNull TextView tvCloseFloatWindow, @NonNull TextView tvCourseSetting, @NonNull TextView tvGrantAccess, @NonNull TextView tvMobileLegend, @NonNull TextView tvMonthTraffic, @NonNull TextView tvMonthWifiTraffic, @NonNull TextView tvMonthWifiTrafficDetail, @NonNull TextView tvOpenFloatWindow, @NonNull TextView tvOpenPermission, @NonNull TextView tvPermissionGranted, @NonNull TextView tvPlanTitle, @NonNull TextView tvRemainingDays, @NonNull TextView tvRemainingPercent, @NonNull TextView tvRemainingTraffic, @NonNull TextView tvTodayTraffic, @NonNull TextView tvTodayWifiTraffic, @NonNull TextView tvWifiName, @NonNull TextView tvWifiNameDetail) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.ivAppList = ivAppList;
        this.ivGuideCollapsed = ivGuideCollapsed;
        this.ivGuideExpanded = ivGuideExpanded;
        this.ivPermissionGuide = ivPermissionGuide;
        this.ivSettingGuide = ivSettingGuide;
        this.layoutCashEntry = layoutCashEntry;
        this.layoutGuideClose = layoutGuideClose;
        this.layoutGuideCollapsed = layoutGuideCollapsed;
        this.layoutGuideExpanded = layoutGuideExpanded;
        this.layoutNetworkTest = layoutNetworkTest;
        this.layoutUsageProgress = layoutUsageProgress;
        this.tvBillingDay = tvBillingDay;
        this.tvCash = tvCash;
        this.tvCloseFloatWindow = tvCloseFloatWindow;
        this.tvCourseSetting = tvCourseSetting;
        this.tvGrantAccess = tvGrantAccess;
        this.tvMobileLegend = tvMobileLegend;
        this.tvMonthTraffic = tvMonthTraffic;
        this.tvMonthWifiTraffic = tvMonthWifiTraffic;
        this.tvMonthWifiTrafficDetail = tvMonthWifiTrafficDetail;
        this.tvOpenFloatWindow = tvOpenFloatWindow;
        this.tvOpenPermission = tvOpenPermission;
        this.tvPermissionGranted = tvPermissionGranted;
        this.tvPlanTitle = tvPlanTitle;
        this.tvRemainingDays = tvRemainingDays;
        this.tvRemainingPercent = tvRemainingPercent;
        this.tvRemainingTraffic = tvRemainingTraffic;
        this.tvTodayTraffic = tvTodayTraffic;
        this.tvTodayWifiTraffic = tvTodayWifiTraffic;
        this.tvWifiName = tvWifiName;
        this.tvWifiNameDetail = tvWifiNameDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTraffickingControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTraffickingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent only supplies layout parameters for the
        // root, and attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_trafficking_control, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws a
            // NullPointerException before any view is bound.
            parent.addView(root);
        }
        // The root is already in the parent at this point, so a failure in bind leaves it
        // attached.
        return bind(root);
    }

    @NonNull
    public static FragmentTraffickingControlBinding bind(@NonNull View rootView) {
        // Each lookup is followed by a null check. The assignment to the declared type also casts,
        // so a wrong view class throws ClassCastException and a missing ID throws the
        // NullPointerException with the resource name.
        BarChart barChart = rootView.findViewById(R.id.bar_chart);
        if (barChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bar_chart));
        }
        ImageView ivAppList = rootView.findViewById(R.id.iv_app_list);
        if (ivAppList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_app_list));
        }
        ImageView ivGuideCollapsed = rootView.findViewById(R.id.iv_guide_collapsed);
        if (ivGuideCollapsed == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_guide_collapsed));
        }
        ImageView ivGuideExpanded = rootView.findViewById(R.id.iv_guide_expanded);
        if (ivGuideExpanded == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_guide_expanded));
        }
        ImageView ivPermissionGuide = rootView.findViewById(R.id.iv_permission_guide);
        if (ivPermissionGuide == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_permission_guide));
        }
        ImageView ivSettingGuide = rootView.findViewById(R.id.iv_setting_guide);
        if (ivSettingGuide == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_setting_guide));
        }
        LinearLayout layoutCashEntry = rootView.findViewById(R.id.layout_cash_entry);
        if (layoutCashEntry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_cash_entry));
        }
        LinearLayout layoutGuideClose = rootView.findViewById(R.id.layout_guide_close);
        if (layoutGuideClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_guide_close));
        }
        LinearLayout layoutGuideCollapsed = rootView.findViewById(R.id.layout_guide_collapsed);
        if (layoutGuideCollapsed == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_guide_collapsed));
        }
        LinearLayout layoutGuideExpanded = rootView.findViewById(R.id.layout_guide_expanded);
        if (layoutGuideExpanded == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_guide_expanded));
        }
        LinearLayout layoutNetworkTest = rootView.findViewById(R.id.layout_network_test);
        if (layoutNetworkTest == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_network_test));
        }
        // The local is declared as TrafficProgressView, so the generic findViewById casts to that
        // class here.
        TrafficProgressView layoutUsageProgress = rootView.findViewById(R.id.layout_usage_progress);
        if (layoutUsageProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_usage_progress));
        }
        // From here to the end, twenty TextView lookups repeat the same pattern. A layout that
        // omits any of them, or places one outside the subtree of rootView, makes bind fail at the
        // first such ID in this order.
        TextView tvBillingDay = rootView.findViewById(R.id.tv_billing_day);
        if (tvBillingDay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_billing_day));
        }
        TextView tvCash = rootView.findViewById(R.id.tv_cash);
        if (tvCash == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_cash));
        }
        TextView tvCloseFloatWindow = rootView.findViewById(R.id.tv_close_float_window);
        if (tvCloseFloatWindow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_close_float_window));
        }
        TextView tvCourseSetting = rootView.findViewById(R.id.tv_course_setting);
        if (tvCourseSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_course_setting));
        }
        TextView tvGrantAccess = rootView.findViewById(R.id.tv_grant_access);
        if (tvGrantAccess == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_grant_access));
        }
        TextView tvMobileLegend = rootView.findViewById(R.id.tv_mobile_legend);
        if (tvMobileLegend == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_mobile_legend));
        }
        TextView tvMonthTraffic = rootView.findViewById(R.id.tv_month_traffic);
        if (tvMonthTraffic == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_month_traffic));
        }
        TextView tvMonthWifiTraffic = rootView.findViewById(R.id.tv_month_wifi_traffic);
        if (tvMonthWifiTraffic == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_month_wifi_traffic));
        }
        TextView tvMonthWifiTrafficDetail = rootView.findViewById(R.id.tv_month_wifi_traffic_detail);
        if (tvMonthWifiTrafficDetail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_month_wifi_traffic_detail));
        }
        TextView tvOpenFloatWindow = rootView.findViewById(R.id.tv_open_float_window);
        if (tvOpenFloatWindow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_open_float_window));
        }
        TextView tvOpenPermission = rootView.findViewById(R.id.tv_open_permission);
        if (tvOpenPermission == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_open_permission));
        }
        TextView tvPermissionGranted = rootView.findViewById(R.id.tv_permission_granted);
        if (tvPermissionGranted == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_permission_granted));
        }
        TextView tvPlanTitle = rootView.findViewById(R.id.tv_plan_title);
        if (tvPlanTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_plan_title));
        }
        TextView tvRemainingDays = rootView.findViewById(R.id.tv_remaining_days);
        if (tvRemainingDays == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_remaining_days));
        }
        TextView tvRemainingPercent = rootView.findViewById(R.id.tv_remaining_percent);
        if (tvRemainingPercent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_remaining_percent));
        }
        TextView tvRemainingTraffic = rootView.findViewById(R.id.tv_remaining_traffic);
        if (tvRemainingTraffic == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_remaining_traffic));
        }
        TextView tvTodayTraffic = rootView.findViewById(R.id.tv_today_traffic);
        if (tvTodayTraffic == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_today_traffic));
        }
        TextView tvTodayWifiTraffic = rootView.findViewById(R.id.tv_today_wifi_traffic);
        if (tvTodayWifiTraffic == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_today_wifi_traffic));
        }
        TextView tvWifiName = rootView.findViewById(R.id.tv_wifi_name);
        if (tvWifiName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_wifi_name));
        }
        TextView tvWifiNameDetail = rootView.findViewById(R.id.tv_wifi_name_detail);
        if (tvWifiNameDetail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_wifi_name_detail));
        }
        // Throws ClassCastException if the root of the given tree is not a LinearLayout, after all
        // 32 lookups have passed.
        return new FragmentTraffickingControlBinding((LinearLayout) rootView, barChart, ivAppList, ivGuideCollapsed, ivGuideExpanded, ivPermissionGuide, ivSettingGuide, layoutCashEntry, layoutGuideClose, layoutGuideCollapsed, layoutGuideExpanded, layoutNetworkTest, layoutUsageProgress, tvBillingDay, tvCash, tvCloseFloatWindow, tvCourseSetting, tvGrantAccess, tvMobileLegend, tvMonthTraffic, tvMonthWifiTraffic, tvMonthWifiTrafficDetail, tvOpenFloatWindow, tvOpenPermission, tvPermissionGranted, tvPlanTitle, tvRemainingDays, tvRemainingPercent, tvRemainingTraffic, tvTodayTraffic, tvTodayWifiTraffic, tvWifiName, tvWifiNameDetail);
    }
}
