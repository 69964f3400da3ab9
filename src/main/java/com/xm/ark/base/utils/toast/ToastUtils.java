/*
 * Builds Toasts from the application context, passes them to Api25Toast.hook on API 25, and keeps
 * one static toast that showSingleToast replaces.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * Toast 工具：7.1 上打补丁，单例 Toast 避免重复堆叠
 */
public class ToastUtils {

    private static Toast sSingleToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Only API 25 (N_MR1) gets the hook.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Api25Toast.hook(toast);
        }
        return toast;
    }

    public static void showSingleToast(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        if (sSingleToast != null) {
            // Cancelling the old toast first makes rapid calls show only the newest text instead
            // of queuing them.
            sSingleToast.cancel();
        }
        sSingleToast = makeText(context, text, Toast.LENGTH_SHORT);
        sSingleToast.show();
    }
}
