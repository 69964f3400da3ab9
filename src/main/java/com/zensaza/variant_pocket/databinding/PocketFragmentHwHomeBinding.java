/*
 * Binds the pocket_fragment_hw_home layout: a LinearLayout root with a usage BarChart, a
 * permission container and three text views. inflate inflates the layout unattached, optionally
 * adds it to a parent, and passes the root to bind. bind finds each ID under the root in
 * constructor order, fails on the first one absent with its resource name, then casts the root and
 * stores everything through the private constructor. After that the fields never change.
 */
package com.zensaza.variant_pocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.variant_pocket.R;

public final class PocketFragmentHwHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Stored without data; chart entries and styling come from the binding's owner.
     */
    @NonNull
    public final BarChart chartTrafficUsage;

    /**
     * This container and the three text views are bound separately, so hiding or showing the
     * container does not change which references are held.
     */
    @NonNull
    public final LinearLayout layoutUsagePermission;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final TextView tvOpenPermission;

    @NonNull
    public final TextView tvPermissionStatus;

    /**
     * The parameter order matches the lookup order in bind; adding a view means updating the
     * fields, this signature and the final call in bind together.
     */
    private PocketFragmentHwHomeBinding(@NonNull LinearLayout rootView, @NonNull BarChart chartTrafficUsage, @NonNull LinearLayout layoutUsagePermission, @NonNull TextView tvHelp, @NonNull TextView tvOpenPermission, @NonNull TextView tvPermissionStatus) {
        this.rootView = rootView;
        this.chartTrafficUsage = chartTrafficUsage;
        this.layoutUsagePermission = layoutUsagePermission;
        this.tvHelp = tvHelp;
        this.tvOpenPermission = tvOpenPermission;
        this.tvPermissionStatus = tvPermissionStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PocketFragmentHwHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a detached root with no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PocketFragmentHwHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is the layout root; inflating with true
        // would return the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.pocket_fragment_hw_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PocketFragmentHwHomeBinding bind(@NonNull View rootView) {
        // Assigning the result casts it to BarChart, so a different class under
        // chart_traffic_usage fails with ClassCastException; an absent ID gives null and the
        // exception below.
        BarChart chartTrafficUsage = rootView.findViewById(R.id.chart_traffic_usage);
        // getResourceName turns the integer ID into its full name for the message; later views are
        // not looked up after a failure.
        if (chartTrafficUsage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chart_traffic_usage));
        }
        LinearLayout layoutUsagePermission = rootView.findViewById(R.id.layout_usage_permission);
        if (layoutUsagePermission == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_usage_permission));
        }
        TextView tvHelp = rootView.findViewById(R.id.tv_help);
        if (tvHelp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_help));
        }
        // Hidden views are still found by ID, so whether the permission text is shown does not
        // affect binding.
        TextView tvOpenPermission = rootView.findViewById(R.id.tv_open_permission);
        if (tvOpenPermission == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_open_permission));
        }
        TextView tvPermissionStatus = rootView.findViewById(R.id.tv_permission_status);
        if (tvPermissionStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_permission_status));
        }
        // Reached only when all five lookups succeed; the root must itself be a LinearLayout or
        // this cast throws.
        return new PocketFragmentHwHomeBinding((LinearLayout) rootView, chartTrafficUsage, layoutUsagePermission, tvHelp, tvOpenPermission, tvPermissionStatus);
    }
}
