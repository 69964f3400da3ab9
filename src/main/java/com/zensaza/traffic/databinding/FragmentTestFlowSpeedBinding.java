/*
 * Gives typed access to the eleven child views of the fragment_test_flow_speed layout. Callers get
 * an instance from an inflate overload, which inflates the layout and hands its root to bind, or
 * they call bind directly on a view tree they already have. bind looks up every child by ID and
 * throws a NullPointerException naming the first ID it cannot find. Only then does it pass the
 * root and all children to the private constructor. The object keeps no state beyond these
 * references, so it is usable for as long as the inflated tree is.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.SpeedCurveView;
import com.zensaza.traffic.view.SpeedDashboardView;

public final class FragmentTestFlowSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SpeedDashboardView speedView;

    @NonNull
    public final TextView currentSpeedText;

    @NonNull
    public final TextView downloadSpeedText;

    @NonNull
    public final TextView uploadSpeedText;

    @NonNull
    public final TextView latencyText;

    @NonNull
    public final TextView networkTypeText;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final SpeedCurveView speedChart;

    @NonNull
    public final TextView testButton;

    @NonNull
    public final TextView nearbySpeedButton;

    @NonNull
    public final LinearLayout secondFragment;

    /**
     * Private so that every instance comes from bind, which has already checked each argument for
     * null.
     */
    private FragmentTestFlowSpeedBinding(@NonNull LinearLayout rootView, @NonNull SpeedDashboardView speedView, @NonNull TextView currentSpeedText, @NonNull TextView downloadSpeedText, @NonNull TextView uploadSpeedText, @NonNull TextView latencyText, @NonNull TextView networkTypeText, @NonNull TextView resultText, @NonNull SpeedCurveView speedChart, @NonNull TextView testButton, @NonNull TextView nearbySpeedButton, @NonNull LinearLayout secondFragment) {
        this.rootView = rootView;
        this.speedView = speedView;
        this.currentSpeedText = currentSpeedText;
        this.downloadSpeedText = downloadSpeedText;
        this.uploadSpeedText = uploadSpeedText;
        this.latencyText = latencyText;
        this.networkTypeText = networkTypeText;
        this.resultText = resultText;
        this.speedChart = speedChart;
        this.testButton = testButton;
        this.nearbySpeedButton = nearbySpeedButton;
        this.secondFragment = secondFragment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: the root's own layout_ attributes get no
        // container to apply to, and the caller must attach the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters; attachToRoot stays false, so the
        // inflater never adds the view. When asked, the next step adds it with parent.addView,
        // which throws a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.fragment_test_flow_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so if a child is missing the exception is thrown while
        // the root already sits in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding bind(@NonNull View rootView) {
        // findViewById searches the whole subtree under rootView, so these views may be nested at
        // any depth. The checks run in field order, and the first missing ID ends the method,
        // leaving later IDs unchecked.
        SpeedDashboardView speedView = rootView.findViewById(R.id.speed_view);
        if (speedView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.speed_view));
        }
        TextView currentSpeedText = rootView.findViewById(R.id.current_speed_text);
        if (currentSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.current_speed_text));
        }
        TextView downloadSpeedText = rootView.findViewById(R.id.download_speed_text);
        if (downloadSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.download_speed_text));
        }
        TextView uploadSpeedText = rootView.findViewById(R.id.upload_speed_text);
        if (uploadSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.upload_speed_text));
        }
        TextView latencyText = rootView.findViewById(R.id.latency_text);
        if (latencyText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.latency_text));
        }
        TextView networkTypeText = rootView.findViewById(R.id.network_type_text);
        if (networkTypeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.network_type_text));
        }
        TextView resultText = rootView.findViewById(R.id.result_text);
        if (resultText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.result_text));
        }
        SpeedCurveView speedChart = rootView.findViewById(R.id.speed_chart);
        if (speedChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.speed_chart));
        }
        TextView testButton = rootView.findViewById(R.id.test_button);
        if (testButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.test_button));
        }
        TextView nearbySpeedButton = rootView.findViewById(R.id.nearby_speed_button);
        if (nearbySpeedButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nearby_speed_button));
        }
        LinearLayout secondFragment = rootView.findViewById(R.id.second_fragment);
        if (secondFragment == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_fragment));
        }
        // Throws ClassCastException if the root of the given tree is not a LinearLayout, and only
        // after all eleven lookups have succeeded.
        return new FragmentTestFlowSpeedBinding((LinearLayout) rootView, speedView, currentSpeedText, downloadSpeedText, uploadSpeedText, latencyText, networkTypeText, resultText, speedChart, testButton, nearbySpeedButton, secondFragment);
    }
}
