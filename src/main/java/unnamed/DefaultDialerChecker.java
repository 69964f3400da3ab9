/*
 * Reports whether this app's package is the system's default dialer, returning false for a null
 * context or an older platform.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.xm.ark.base.utils.log.LogUtils;

public class DefaultDialerChecker {


    /**
     * 需要API23以上
     */
    public static boolean isDefaultDialer(Context context){
        if (context == null)
            return false;
        // getDefaultDialerPackage needs API 23, so older devices always get false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (manager == null)
                return false;
            LogUtils.d("isDefaultDialerPackage " + manager.getDefaultDialerPackage());
            // TextUtils.equals returns false when no default dialer package is set.
            return TextUtils.equals(context.getPackageName(), manager.getDefaultDialerPackage());
        }
        return false;
    }
}
