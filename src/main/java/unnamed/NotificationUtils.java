/*
 * Opens the system notification settings screen for this app and reports whether its notifications
 * are enabled. openNotificationSettings picks the intent action and extras by device model first,
 * then by API level, and starts it as a new task. isNotificationEnabled returns true below KitKat,
 * reads the app op through reflection on AppOpsManager below N, and asks NotificationManagerCompat
 * from N on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Method and static field names looked up by reflection in isNotificationEnabled; if either
     * lookup fails, that path returns false.
     */
    private static final String OP_METHOD_NAME = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String OP_FIELD_NAME = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * 打开通知栏设置
     *
     * @param context 上下文
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes before the API checks, so a matching model gets the package URI
        // intent on any API level.
        if (isMatchingDeviceModel()) {
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.setData(Uri.fromParts(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > 21) {
            // SDK_INT > 21 covers API 22 to 25 only; API 21 itself falls through to the else
            // branch.
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else {
            // Fallback for API 21 and below: the app is named by a package URI instead of extras.
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.setData(Uri.fromParts(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName(), null));
        }

        // Throws ActivityNotFoundException if no activity handles the intent; nothing here catches
        // it.
        context.startActivity(intent);
    }

    /**
     * 获取通知栏开关的状态
     *
     * @param context 上下文
     * @return 返回通知栏的开关状态
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // Below API 19 no check is made and notifications are assumed enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            final AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            // Below API 24 the op mode is read from AppOpsManager via reflection
            try {
                Class<?> appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
                // Invoked with the op value, uid and package; only MODE_ALLOWED counts as enabled,
                // so any other mode returns false.
                Method opMethod = appOpsManagerClass.getMethod(OP_METHOD_NAME, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                Field opField = appOpsManagerClass.getDeclaredField(OP_FIELD_NAME);
                // The field is read as a static, so the argument passed to get is ignored.
                int opValue = (Integer) opField.get(Integer.class);
                return ((Integer) opMethod.invoke(mAppOps, opValue, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflection or invocation failure is reported as notifications disabled.
                return false;
            }
        }

        // For API 24 and up NotificationManager can be used instead AppOpsManager
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 检查当前设备型号是否为特定机型
     */
    public static boolean isMatchingDeviceModel() {
        // Exact, case-sensitive comparison; calling equals on the decoded string avoids a
        // NullPointerException if Build.MODEL is null.
        return com.obraren.step_obraren.StringDecoder.decode("").equals(Build.MODEL);

    }

}
