/*
 * Looks up the label and icon of an installed app through PackageManager by package name. Both
 * methods return null when context or package name is null, or when the lookup throws, for example
 * with NameNotFoundException for a package that is not installed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

@SuppressLint({"NewApi"})
public final class AppInfoUtils {
    public static String getAppName(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationLabel returns a CharSequence; a label that is not a String makes the
            // cast throw, and the catch turns that into null.
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkgName, 0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(pkgName, 0).loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
