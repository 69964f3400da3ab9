/*
 * View binding for frag_mine_traffic: four TextViews (agreement, feedback, route and setting)
 * under a LinearLayout root. inflate builds the tree and hands the root to bind, which looks up
 * each TextView by id in that order. bind throws on the first missing view, so a returned binding
 * always has all four.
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

public final class FragMineTrafficBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public final fields are assigned once in the constructor and never change, so they can
     * be read directly without getters.
     */
    @NonNull
    public final TextView agreementView;

    @NonNull
    public final TextView feedbackView;

    @NonNull
    public final TextView routeView;

    @NonNull
    public final TextView settingView;

    private FragMineTrafficBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementView, @NonNull TextView feedbackView, @NonNull TextView routeView, @NonNull TextView settingView) {
        this.rootView = rootView;
        this.agreementView = agreementView;
        this.feedbackView = feedbackView;
        this.routeView = routeView;
        this.settingView = settingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragMineTrafficBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes from the XML are ignored until the view
        // is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragMineTrafficBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attach false. When attachToParent is true the root is added by
        // hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.frag_mine_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragMineTrafficBinding bind(@NonNull View rootView) {
        TextView agreementView = rootView.findViewById(R.id.agreement_view);
        // Lookups stop at the first absent id, and the message gives that id's resource name.
        if (agreementView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agreement_view));
        }
        TextView feedbackView = rootView.findViewById(R.id.feedback_view);
        if (feedbackView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_view));
        }
        TextView routeView = rootView.findViewById(R.id.route_view);
        if (routeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.route_view));
        }
        TextView settingView = rootView.findViewById(R.id.setting_view);
        if (settingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.setting_view));
        }
        // Casting the root to LinearLayout requires the layout root to be one.
        return new FragMineTrafficBinding((LinearLayout) rootView, agreementView, feedbackView, routeView, settingView);
    }
}
