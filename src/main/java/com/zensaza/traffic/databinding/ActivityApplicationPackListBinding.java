/*
 * View binding for activity_application_pack_list, holding a back ImageView, a title TextView and
 * a RecyclerView. Both inflate paths end in bind, which looks up each view by id under the root
 * and throws before construction if one is absent. The public fields therefore never hold null.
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

public final class ActivityApplicationPackListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityApplicationPackListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityApplicationPackListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root's own layout_ attributes are not applied
        // until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApplicationPackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView. The return value is always this
        // binding, never the parent.
        View root = inflater.inflate(R.layout.activity_application_pack_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApplicationPackListBinding bind(@NonNull View rootView) {
        ImageView backButton = rootView.findViewById(R.id.back_button);
        // findViewById searches the root and its descendants. A miss stops binding with the
        // resource name of the absent id.
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_button));
        }
        TextView titleText = rootView.findViewById(R.id.title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        // rootView itself must be a LinearLayout for this cast to succeed.
        return new ActivityApplicationPackListBinding((LinearLayout) rootView, backButton, titleText, recyclerView);
    }
}
