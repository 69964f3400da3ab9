/*
 * Stores one boolean flag per permission name in a private preferences file. isDeniedBefore
 * combines that flag with the live grant check to tell whether an earlier request was refused.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/** Remembers which runtime permissions the launch flow has asked for. */
public final class PermissionStore {

    private static final String PREFS = "launch_permission_requests";

    private PermissionStore() {
    }

    /** Asked for before, and still not granted. */
    public static boolean isDeniedBefore(String permission) {
        Context context = Utils.getApp();
        // Both parts must hold: a permission never marked returns false even when denied, and a
        // marked one returns false once it has been granted.
        return prefs(context).getBoolean(permission, false)
                && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static void markRequested(String permission) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs(Utils.getApp()).edit().putBoolean(permission, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
