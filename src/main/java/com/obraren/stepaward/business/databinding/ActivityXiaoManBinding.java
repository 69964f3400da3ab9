/*
 * View binding for R.layout.activity_xiao_man. inflate creates the layout and hands its root to
 * bind, which finds iv_back, layout_content and tv_title and stores them with the root. The
 * constructor is private, so bind is the only way to get an instance, and it never returns one
 * holding a null view.
 */
package com.obraren.stepaward.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.obraren.stepaward.business.R;

public final class ActivityXiaoManBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final TextView tvTitle;

    private ActivityXiaoManBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull FrameLayout layoutContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutContent = layoutContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityXiaoManBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, root layout attributes from the layout file are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityXiaoManBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here and attaching happens below, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_xiao_man, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityXiaoManBinding bind(@NonNull View rootView) {
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        // Checks run in field order: iv_back, then layout_content, then tv_title. The first
        // missing one is the view named in the exception.
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
        }
        FrameLayout layoutContent = rootView.findViewById(R.id.layout_content);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_content));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
        }
        // The given root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityXiaoManBinding((ConstraintLayout) rootView, ivBack, layoutContent, tvTitle);
    }
}
