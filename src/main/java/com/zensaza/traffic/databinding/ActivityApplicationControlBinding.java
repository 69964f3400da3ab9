/*
 * View binding for the activity_application_control layout. inflate builds the view tree and bind
 * finds the back, edit and add buttons and the RecyclerView by id. bind fails at once if any view
 * is missing, so every public field is non-null. getRoot returns the top LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;

public final class ActivityApplicationControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView editButton;

    @NonNull
    public final TextView addButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private ActivityApplicationControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView editButton, @NonNull TextView addButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.editButton = editButton;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityApplicationControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApplicationControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding by hand makes the inflated root the returned
        // view; LayoutInflater would return the parent when attaching. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_application_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApplicationControlBinding bind(@NonNull View rootView) {
        ImageView backButton = rootView.findViewById(R.id.back_button);
        // Checks run in order, and the first missing id throws a NullPointerException that names
        // it through getResourceName.
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_button));
        }
        TextView editButton = rootView.findViewById(R.id.edit_button);
        if (editButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.edit_button));
        }
        TextView addButton = rootView.findViewById(R.id.add_button);
        if (addButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.add_button));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        // The cast requires the layout's root to be a LinearLayout; any other type throws
        // ClassCastException.
        return new ActivityApplicationControlBinding((LinearLayout) rootView, backButton, editButton, addButton, recyclerView);
    }
}
