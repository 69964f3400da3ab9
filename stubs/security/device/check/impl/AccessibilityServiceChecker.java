// Stand-in for the device security-check SDK (security.device.check.impl), which no registry serves:
// checks that answer from what the device itself reports.
package security.device.check.impl;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class AccessibilityServiceChecker {

    /** Whether accessibility is switched on and some accessibility service is enabled. */
    public static boolean isServiceEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled == 1 && !TextUtils.isEmpty(services);
    }
}
