/*
 * Maps a permission code to a status: 10 asks the notification manager directly, 32 and 100 go
 * through protected hooks, and any other code gets -2. Subclasses override the hooks to add their
 * own checks, and the stored context is shared with them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 权限检查：0 已开启，-1 未开启，-2 本机无法查询。各厂商的检查（HuaweiPermissionChecker）先查自家设置，
 * 查不到的再交给这里按系统提供的接口查询。
 */
public class PermissionChecker {

    protected final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * The first matching code decides, so 10, 32 and 100 only ever return 0 or -1, never -2.
     */
    public int checkPermission(int permission) {
        if (permission == 10) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : -1;
        }
        if (permission == 32) {
            return isPermission32Granted(context) ? 0 : -1;
        }
        if (permission == 100) {
            return isPermission100Granted(context) ? 0 : -1;
        }
        return -2;
    }

    /**
     * 锁屏显示：系统本身不设此权限，厂商未另加限制时即为开启
     */
    protected boolean isPermission32Granted(Context context) {
        return true;
    }

    /**
     * 后台弹出界面：Android 10 起只有持有悬浮窗权限的应用才能从后台启动界面
     */
    protected boolean isPermission100Granted(Context context) {
        // Below Android 10 this is true without reading the overlay setting, so on API 28 the
        // result is 0 whatever the user chose.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context);
    }
}
