package com.imusic.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the accessibility-permission SDK's AccessibilityUtils (com.imusic.ringshow
 * accessibilitysuper, not served by any registry): whether one of this app's accessibility
 * services is switched on, read from the secure settings, and the SDK's working folder.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    public static boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String service : enabled.split(":")) {
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    public static File getBaseDir() {
        return new File(Environment.getExternalStorageDirectory(), "accessibilitysuper");
    }
}
