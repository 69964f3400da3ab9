/*
 * View binding for activity_test, with one child field, the FrameLayout test_content, under a
 * LinearLayout root. bind throws if that id is absent, so testContent is never null.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout testContent;

    private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout testContent) {
        this.rootView = rootView;
        this.testContent = testContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is added to the parent by hand only when requested, so bind always
        // receives the layout root itself.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        FrameLayout testContent = rootView.findViewById(R.id.test_content);
        // A missing test_content stops binding with a NullPointerException that names the id.
        if (testContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.test_content));
        }
        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new ActivityTestBinding((LinearLayout) rootView, testContent);
    }
}
