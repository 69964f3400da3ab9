/*
 * Backs wheel screens with a progress dialog that is created lazily, a launch target taken from
 * the host activity's intent, and a one-time label shown on resume. onCreate stores the launch
 * target. setDialogMessage, showDialog and hideDialog share mDialog, and whichever runs first
 * builds it through createDialog. onDestroy marks the fragment destroyed, dismisses and drops the
 * dialog, then hands the stored target to LaunchHelper. Subclasses fill in the empty getLayoutId,
 * initView and initData hooks.
 */
package com.xm.ark.support.functions.wheel.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.IDialogLoading;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.utils.DialogUtils;
import com.obraren.step_obraren.StringDecoder;

public class BaseWheelFragment extends BaseFragment implements IDialogLoading {
    /**
     * Set only after the label has been added, so repeated onResume calls add it at most once per
     * fragment instance.
     */
    protected boolean mIsInitTestTip = false;
    private String launchTarget;
    private boolean destroyed;

    protected AlertDialog mDialog;

    // Adds a one-time label on top of the window; tapping it removes it.
    private void showTestTip() {
        // The label is added only while AdSdkFacade reports the network enabled; otherwise nothing
        // happens and the next resume checks again.
        if (AdSdkFacade.isNetEnabled() && !mIsInitTestTip) {
            final Context context = getContext().getApplicationContext();
            final TextView textView = new TextView(context);
            textView.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(5, 5, 5, 5);
            textView.setText(StringDecoder.decode("") + AppUtils.getAppName(context, context.getPackageName()));

            // Attaching to the decor view puts the label over the whole window content; the 50 top
            // margin is in pixels, as FrameLayout margins are.
            ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params1.topMargin = 50;
            params1.gravity = Gravity.LEFT;
            viewGroup.addView(textView, params1);

            // The label removes itself on tap and reports the click to SensorsData.
            textView.setOnClickListener(v -> {
                viewGroup.removeView(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mIsInitTestTip = true;

        }
    }

    /**
     * Builds the dialog if needed but does not show it, so a later showDialog reuses this instance
     * and its message.
     */
    protected void setDialogMessage(String msg) {
        if (mDialog == null) {
            mDialog = createDialog();
        }

        mDialog.setMessage(msg);
    }
    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Becomes true in onDestroy and is never reset.
     */
    public boolean isDestory() {
        return destroyed;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 here; subclasses give their own layout id.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected AlertDialog createDialog() {
        // Factory used by both setDialogMessage and showDialog whenever mDialog is null.
        return DialogUtils.createProcessDialog(getContext());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent may be null, in which case launchTarget stays null and onDestroy dispatches
        // nothing.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            launchTarget = intent.getStringExtra(StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cleanup so any showDialog call arriving afterwards returns early instead of
        // recreating the dialog.
        destroyed = true;

        if (mDialog != null) {
            mDialog.dismiss();
            // Nulling the field lets isDialogShow report false and keeps the destroyed fragment
            // from holding the dialog.
            mDialog = null;
        }

        // An empty or missing target is skipped; clearing it afterwards means a target is
        // dispatched at most once.
        if (!TextUtils.isEmpty(launchTarget)) {
            LaunchHelper.dispatchLaunch(getContext(), launchTarget);
            launchTarget = null;
        }


    }

    @Override
    public void showDialog() {
        // Skips showing on a fragment that is destroyed or whose activity is finishing, since the
        // window is going away.
        if (isDestory() || (getActivity() != null && getActivity().isFinishing())){
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }

        // isDialogShow prevents a second show call on a dialog already visible.
        if (!isDialogShow()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        // Does nothing when the dialog was never created or is hidden; the instance is kept for
        // reuse.
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the mIsInitTestTip flag inside limits the label to one addition.
        showTestTip();
    }
}
