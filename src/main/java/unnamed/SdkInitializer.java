package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Start-up state checks of the SDK side.
 */
public class SdkInitializer {

    /**
     * @return true when the app may not post its own notifications: the user turned them off, or
     * this user is restricted
     */
    public static boolean isBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled() || AppStateChecker.isBlocked();
    }
}
