/*
 * Asks the user for a set of runtime permissions through a helper Activity and reports the outcome
 * to one callback. startPermissionRequest answers at once when the platform is below API 23 or
 * every permission is already held. Otherwise it stores the callback in a static field and
 * launches this Activity with the permission array in its extras. onCreate reads the array back
 * and requests only the missing ones. onRequestPermissionsResult decides whether any were refused
 * and whether a refusal is permanent, calls the callback, clears it and finishes. Because the
 * callback is static, a second request started before the first completes replaces the first
 * caller's callback.
 */
package com.xm.ark.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求权限Activity
 *
 */
public class PermissionRequestActivity extends Activity {

    /**
     * Bundle key written by startPermissionRequest and read by onCreate; both sides must use this
     * same key for the array to arrive.
     */
    private static final String EXTRA_PERMISSIONS = StringDecoder.decode("");

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; results with any
     * other code skip the callback but still finish the Activity.
     */
    private final int requestCode = 10000;
    private String[] permissions;

    /**
     * Static so the value set by the static launcher is visible to the Activity instance. It holds
     * one pending caller at a time and is nulled once onRequestPermissionsResult has reported.
     */
    private static PermissionResultCallback callback;

    /**
     * 发起权限申请
     *
     * @param context     上下文
     * @param permissions 权限
     * @param callback2    回调
     */
    public static void startPermissionRequest(Context context, String[] permissions, PermissionResultCallback callback2) {

        // Before API 23 permissions are granted at install time, so the request is reported as
        // granted and not refused, with no prompt.
        if (Build.VERSION.SDK_INT < 23) {
            callback2.onResult(true, false);
            return;
        }

        // A single missing permission is enough to launch the Activity. An empty array leaves
        // granted true and reports success.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }

        if (granted) {
            callback2.onResult(true, false);
            return;
        }

        // Stored before startActivity so it is already in place when the new instance's onCreate
        // runs.
        callback = callback2;

        Intent intent = new Intent(context, PermissionRequestActivity.class);
        // NEW_TASK lets the start succeed when context is not an Activity; CLEAR_TOP closes
        // anything above an existing instance of this Activity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putStringArray(EXTRA_PERMISSIONS, permissions);
        intent.putExtras(bundle);

        context.startActivity(intent);

        // Only an Activity can override its transition; passing 0, 0 opens the helper without an
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        // Overridden so every exit path, including the early returns, closes without a transition
        // animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        // With no array there is nothing to ask for, and the Activity closes at once without
        // invoking the callback.
        if (this.permissions == null || this.permissions.length == 0) {
            finish();
            return;
        }

        requestMissingPermissions();
    }


    /**
     * 请求权限
     */
    private void requestMissingPermissions() {
        // 判断权限是否已经授权，未授权，发起授权申请
        final List<String> requestPermissions = new ArrayList<>();

        // Rechecked because grants can change between launch and creation. For example, if three
        // permissions were passed and one is now held, only the other two reach the system dialog.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }

        if (!requestPermissions.isEmpty()) {
            // 请求授权
            String[] permission_array = new String[requestPermissions.size()];
            requestPermissions.toArray(permission_array);

            // The outcome arrives later in onRequestPermissionsResult, which reports it and
            // finishes.
            ActivityCompat.requestPermissions(this, permission_array, requestCode);

        } else {
            // 回调，已经全部授权
            callback.onResult(true, false);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == this.requestCode) {
            // 是否有权限被拒绝（请求被取消时结果为空，也算未授权）
            boolean result_failed = grantResults.length == 0;
            // Stops at the first non-granted entry; results {GRANTED, DENIED} mark the request as
            // failed.
            for (int ele : grantResults) {
                if (ele != PackageManager.PERMISSION_GRANTED) {
                    result_failed = true;
                    break;
                }
            }

            if (result_failed) {
                if (callback != null) {
                    // 被拒绝
                    boolean shouldShowRationale = false;
                    // Walks the permissions that were actually requested. shouldShowRationale
                    // becomes true, and is passed as the isDenyAgain argument, when any
                    // still-denied permission gets false from
                    // shouldShowRequestPermissionRationale. One such permission is enough: of two
                    // denied permissions, if only one is blocked the result is still true.
                    for (String permssion : permissions) {
                        if (ContextCompat.checkSelfPermission(this, permssion) != PackageManager.PERMISSION_GRANTED
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permssion)) {
                            // 1.第一次请求权限时，用户拒绝了，下一次：shouldShowRequestPermissionRationale()返回true
                            // 2.第二次请求权限时，用户拒绝了，并选择了“不在提醒”的选项时：shouldShowRequestPermissionRationale()返回false
                            // 3.设备策略禁止当前应用获取这个权限的授权：shouldShowRequestPermissionRationale()返回false

                            // 判断在请求权限时，是否勾选了"不再询问"
                            shouldShowRationale = true;
                            break;
                        }
                    }
                    // 回调，有权限被拒绝
                    callback.onResult(false, shouldShowRationale);
                    // Cleared so the static field stops referencing the caller and a later result
                    // cannot report a second time.
                    callback = null;
                }
            } else {
                // 回调，已经全部授权
                if (callback != null) {
                    callback.onResult(true, false);
                    callback = null;
                }
            }
        }
        // Runs for every request code and outcome, so the Activity never stays open after the
        // dialog.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the analytics push auto-tracking helper; its extras are not
        // otherwise read here.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
