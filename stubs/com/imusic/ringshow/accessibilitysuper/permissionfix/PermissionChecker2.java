package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtils;

/**
 * Stand-in for the accessibility-permission SDK's PermissionChecker2 (com.imusic.ringshow
 * accessibilitysuper, not served by any registry). It answers from what the device reports:
 * state 3 means granted, 2 denied, 0 that the device offers no way to check the permission.
 * Permission types: 1 overlay window, 2 notifications; the others (auto start, lock screen,
 * background pop-up, background audio) are vendor settings that cannot be read, so they answer 0.
 */
public final class PermissionChecker2 {

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_DENIED = 2;
    public static final int STATE_GRANTED = 3;

    private PermissionChecker2() {
    }

    /**
     * @param source who asks (1 the repair list, 2 the grant summary); the answer does not depend on it
     */
    public static int queryState(Context context, int type, int source) {
        if (context == null) {
            return STATE_UNKNOWN;
        }
        switch (type) {
            case 1:
                return canDrawOverlays(context) ? STATE_GRANTED : STATE_DENIED;
            case 2:
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? STATE_GRANTED : STATE_DENIED;
            default:
                return STATE_UNKNOWN;
        }
    }

    public static int getPermissionState(Context context, int type, int source) {
        return queryState(context, type, source);
    }

    public static boolean canDrawOverlays(Context context) {
        return context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    public static boolean hasFloatWindowPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return context != null && AccessibilityUtils.isServiceEnabled(context);
    }
}
