/*
 * A retain dialog shown while the user is turning on permissions. Close and give-up record
 * analytics events and dismiss. Open records an event and sets the static
 * PermissionListActivity.isOpen from the launch count and the accessibility service state. It then
 * opens the permission page through RomPermissionManager and dismisses. The window is sized to 310
 * dp wide each time the dialog resumes.
 */
package com.test.rommatch.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtils;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.EventTracker;
import com.test.rommatch.util.PrefStore;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.ScreenUtil;
import com.obraren.step_obraren.StringDecoder;

/**
 * 权限开启挽留弹窗
 */
public class PermissionRetainDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission_retain;
    }


    @Override
    public void handleClick(int id) {
        // The close icon and the give-up button behave the same way. Each sends two tracking
        // events before dismissing.
        if (id == R.id.close_iv || id == R.id.giveup) {
            trackEvent(StringDecoder.decode(""));
            trackEvent(StringDecoder.decode(""));
            dismiss();
        } else if (id == R.id.open) {
            trackEvent(StringDecoder.decode(""));
            // isOpen is false only when both of these hold: fewer than 2 launches and the
            // accessibility service is off. For example, launch count 1 with the service off gives
            // false, launch count 1 with it on gives true, and launch count 3 gives true.
            if (PrefStore.getLaunchCount()<2 && !AccessibilityUtils.isServiceEnabled(RomPermissionManager.getInstance().getContext())) {
                PermissionListActivity.isOpen = false;
            } else {
                PermissionListActivity.isOpen = true;
            }
            // isOpen is assigned before the permission page opens, so the activity can read it
            // when it returns.
            RomPermissionManager.getInstance().openPermissionPage(getActivity(), 100, true);
            dismiss();
        }
    }

    /**
     * Every event goes out under one fixed event key, with the constant 15 and the given value.
     */
    private void trackEvent(String value) {
        EventTracker.trackMapEvent(StringDecoder.decode(""), 15, value);
    }

    @Override
    public void initViews(View view) {
        bindClickListener(R.id.close_iv);
        bindClickListener(R.id.open);
        bindClickListener(R.id.giveup);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

        // Set before super.onResume so the dialog window already has its 310 dp width and
        // wrap-content height.
        setWindowSize(ScreenUtil.dpToPx(310), ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}
