/*
 * Binds the pocket_fragment_hw_function layout: a LinearLayout root holding a guide TextView and a
 * RecyclerView. inflate inflates the layout and passes the root to bind. bind checks both IDs,
 * throws on the first one absent, then casts the root, so a returned binding always has both
 * fields set.
 */
package com.zensaza.variant_pocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zensaza.variant_pocket.R;

public final class PocketFragmentHwFunctionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView guideButton;

    /**
     * The binding gives this RecyclerView no adapter or layout manager; configuring it is left to
     * the caller.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private PocketFragmentHwFunctionBinding(@NonNull LinearLayout rootView, @NonNull TextView guideButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.guideButton = guideButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PocketFragmentHwFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and nothing builds LayoutParams for it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PocketFragmentHwFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand, so the binding always wraps the
        // layout root rather than the parent; a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.pocket_fragment_hw_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PocketFragmentHwFunctionBinding bind(@NonNull View rootView) {
        // guide_button is looked up before recycler_view, so if both are missing, the message
        // names guide_button.
        TextView guideButton = rootView.findViewById(R.id.guide_button);
        if (guideButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guide_button));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        // The cast requires the root to be a LinearLayout.
        return new PocketFragmentHwFunctionBinding((LinearLayout) rootView, guideButton, recyclerView);
    }
}
