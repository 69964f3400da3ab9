/*
 * Static helpers: init refreshes AppInfo, and isBlocked combines the notification switch with
 * AppStateChecker.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Start-up state checks of the SDK side.
 */
public class SdkInitializer {

    /** Reads the start-up state (channel, blocked) off the main thread at start (AppBootstrap.init). */
    public static void init() {
        AppInfo.refreshAppInfo();
    }

    /**
     * @return true when the app may not post its own notifications: the user turned them off, or
     * this user is restricted
     */
    public static boolean isBlocked(Context context) {
        // Short-circuits: when notifications are off, the result is true and AppStateChecker isn't
        // consulted.
        return !NotificationManagerCompat.from(context).areNotificationsEnabled() || AppStateChecker.isBlocked();
    }
}
