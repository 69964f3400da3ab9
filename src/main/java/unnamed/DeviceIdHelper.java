/*
 * Returns the SIM subscriber ID from TelephonyManager, or null when the service is missing or the
 * call throws.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备标识：SIM 卡的用户标识（IMSI），无权限或取不到时为 null（流量统计按全部用户查询）
 */
public final class DeviceIdHelper {

    private DeviceIdHelper() {
    }

    @SuppressWarnings("MissingPermission")
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
