/*
 * View binding for R.layout.common_activity_web. inflate creates the layout and hands its root to
 * bind, which finds fl_container and iv_close and stores them with the root. bind can also wrap a
 * view tree that was inflated elsewhere.
 */
package cn.obraren.company.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.obraren.company.base.R;

public final class CommonActivityWebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivClose;

    private CommonActivityWebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.common_activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonActivityWebBinding bind(@NonNull View rootView) {
        FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
        // Views are checked in field order, so when both are missing the exception names
        // fl_container.
        if (flContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_container));
        }
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_close));
        }
        // The root itself must be a FrameLayout, otherwise this cast throws ClassCastException.
        return new CommonActivityWebBinding((FrameLayout) rootView, flContainer, ivClose);
    }
}
