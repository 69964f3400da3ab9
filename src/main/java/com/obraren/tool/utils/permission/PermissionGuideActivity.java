/*
 * Shows a full-screen text explaining why a permission is needed, requests that one permission
 * through PermissionX right away, hands the result to the caller's callback and finishes. launch
 * puts the callback in a static field and the tips and permission in the intent. onCreate takes
 * the callback out and clears the field, so each callback is delivered at most once, and an
 * activity recreated later delivers to nobody. Calling launch twice before the first activity is
 * created keeps only the second callback.
 */
package com.obraren.tool.utils.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;

/**
 * 权限引导页：显示申请权限的原因，随即申请该权限，结果交回调用方后关闭
 */
public class PermissionGuideActivity extends AppCompatActivity {

    private static final String EXTRA_TIPS = "tips";
    private static final String EXTRA_PERMISSION = "permission";

    /**
     * Static because a callback object cannot travel in the intent; it keeps the caller's objects
     * reachable until onCreate clears it.
     */
    private static RequestCallback pendingCallback;

    /**
     * @param tips       申请的原因
     * @param callback   (是否全部授予, 授予的, 拒绝的)
     * @param permission 要申请的权限
     */
    public static void launch(FragmentActivity activity, String tips, RequestCallback callback, String permission) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_TIPS, tips);
        intent.putExtra(EXTRA_PERMISSION, permission);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels: at a density of 2.0 that is 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        tips.setPadding(padding, padding, padding, padding);
        tips.setText(getIntent().getStringExtra(EXTRA_TIPS));
        setContentView(tips);

        String permission = getIntent().getStringExtra(EXTRA_PERMISSION);
        final RequestCallback callback = pendingCallback;
        // Cleared before the request so the static field does not keep the caller alive while the
        // permission prompt is open.
        pendingCallback = null;
        // A missing or empty permission reports not granted with two empty lists and closes at
        // once.
        if (permission == null || permission.isEmpty()) {
            deliver(callback, false, new ArrayList<>(), new ArrayList<>());
            return;
        }
        PermissionX.init(this).permissions(permission)
                .request((allGranted, grantedList, deniedList) -> deliver(callback, allGranted, grantedList, deniedList));
    }

    private void deliver(RequestCallback callback, boolean allGranted, java.util.List<String> granted, java.util.List<String> denied) {
        if (callback != null) {
            callback.onResult(allGranted, granted, denied);
        }
        // Finishes after delivering, whether or not there was a callback, so the page never stays
        // open once a result exists.
        finish();
    }
}
