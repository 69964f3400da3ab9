/*
 * A base DialogFragment that subclasses finish by giving a layout id, wiring views in initViews
 * and reacting to clicks in handleClick. onCreateView inflates the layout with no title bar.
 * onViewCreated then calls initViews, where bindClickListener routes clicks through onClick into
 * handleClick. The helpers for the window background, the window size and view lookup act on the
 * live dialog and view. Each lifecycle override calls super first and then reports the event to
 * the Sensors Data analytics helpers.
 */
package com.test.rommatch.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.lang.ref.WeakReference;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    private WeakReference<FragmentActivity> activityRef;

    /**
     * 设置布局id
     *
     * @return int
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     *
     * @param view view
     */
    public abstract void initViews(View view);


    @Override
    public void dismiss() {
        // The reference is cleared before dismissing. dismissAllowingStateLoss lets the dialog
        // close even after the host has saved its state, where a plain dismiss would throw.
        if (activityRef != null) {
            activityRef.clear();
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * Returns null until onCreateView has produced a view and again once the view is gone, so
     * callers must handle null.
     */
    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        if (getView() == null) {
            return null;
        }

        return getView().findViewById(id);
    }

    /**
     * Expects getDialog() to be non-null, so call it once the dialog exists, as initViews does.
     * Only a missing window is skipped.
     */
    public void setBackgroundColor(@ColorInt int color) {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Does nothing when there is no dialog or no window yet. A subclass calls it from onResume,
     * when both exist.
     */
    public void setWindowSize(int width, int height) {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        window.setLayout(width, height);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The dialog logic runs before the click is reported to analytics.
        handleClick(view.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here, ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getLayoutId(), container);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Subclasses get the inflated view here, so findViewById and bindClickListener already
        // work inside initViews.
        initViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void bindClickListener(@IdRes int id) {
        View v = findViewById(id);
        // An id that is absent from the layout is ignored, so no listener is bound.
        if (v == null) {
            return;
        }
        v.setOnClickListener(this);
    }

    /**
     * Receives the id of any view that was registered through bindClickListener.
     */
    public abstract void handleClick(@IdRes int id);

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle callback calls super first and then reports the same event to Sensors
        // Data.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
