/*
 * Holds typed references to the frag_mine_traffic_hw views: a LinearLayout root, an avatar image
 * and three text rows. inflate inflates the layout and passes the root to bind. bind finds each
 * view by ID under that root and throws as soon as one is absent. The private constructor only
 * stores the results, so instances come only from bind, directly or through inflate.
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
import com.zensaza.variant_pocket.R;

public final class FragMineTrafficHwBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view is assigned once in the constructor and is non-null for any binding
     * returned by bind.
     */
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView aboutView;

    @NonNull
    public final TextView feedbackView;

    @NonNull
    public final TextView settingView;

    private FragMineTrafficHwBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView aboutView, @NonNull TextView feedbackView, @NonNull TextView settingView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.aboutView = aboutView;
        this.feedbackView = feedbackView;
        this.settingView = settingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragMineTrafficHwBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and its layout attributes have no parent to
        // build LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragMineTrafficHwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the returned view is the layout root rather
        // than the parent; it is then added by hand. parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.frag_mine_traffic_hw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragMineTrafficHwBinding bind(@NonNull View rootView) {
        // findViewById searches the root and all its descendants. A missing ID throws at once with
        // the resource name, so a layout change surfaces here rather than on first use.
        ImageView avatar = rootView.findViewById(R.id.avatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatar));
        }
        // The checks run in constructor order, so when several IDs are missing, the message names
        // the first one.
        TextView aboutView = rootView.findViewById(R.id.about_view);
        if (aboutView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.about_view));
        }
        TextView feedbackView = rootView.findViewById(R.id.feedback_view);
        if (feedbackView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_view));
        }
        TextView settingView = rootView.findViewById(R.id.setting_view);
        if (settingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.setting_view));
        }
        // The root itself must be a LinearLayout; any other root class fails here with
        // ClassCastException.
        return new FragMineTrafficHwBinding((LinearLayout) rootView, avatar, aboutView, feedbackView, settingView);
    }
}
