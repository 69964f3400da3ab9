/*
 * Reads device facts: IDs, install time, location, user agents, connectivity, and developer or
 * sharing settings. Most lookups return "", 0, null or false rather than throw when the context is
 * null, a permission is missing or the system call fails. The web user agent is cached by
 * initUserAgent, and getUserAgentWeb falls back to the http.agent property until then.
 */
package com.xm.ark.base.utils.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.xm.ark.debug.AndroidIdStore;

/**
 * 设备信息
 */
public class Machine {

    /**
     * Set once by initUserAgent and null until then.
     */
    private static String sUserAgentWeb;

    /**
     * 当前使用的 androidId：调试面板改过的优先，否则为设备的 androidId
     */
    public static String getAndroidId(Context context) {
        // A non-empty value from AndroidIdStore wins over the device value.
        String saved = AndroidIdStore.getAndroidId();
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        return getDeviceAndroidId(context);
    }

    /**
     * 设备真实的 androidId
     */
    public static String getDeviceAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE the method returns "" instead of calling the telephony service.
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getInstallTime(Context context) {
        try {
            // A null context or a lookup failure is caught and gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 最近一次已知位置 [纬度, 经度]，无权限或未知时为 null
     */
    public static double[] getLocation(Context context) {
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are checked, in the order returned. The first with a cached
            // fix wins, and no new fix is requested.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void initUserAgent(Context context) {
        // Skips work once a value is cached, so later calls cannot change it.
        if (sUserAgentWeb != null || context == null) {
            return;
        }
        try {
            sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // If WebView settings cannot be read, the http.agent value is cached instead.
            sUserAgentWeb = getUserAgentHttp();
        }
    }

    public static String getUserAgentWeb() {
        return sUserAgentWeb == null ? getUserAgentHttp() : sUserAgentWeb;
    }

    public static String getUserAgentHttp() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkOK(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Any connected active network counts; working internet access is not checked.
        return info != null && info.isConnected();
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        // A missing setting reads as 0, so false; the context must not be null here.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /**
     * 华为多屏协同/共享是否打开
     */
    public static boolean isOpenHwShare(Context context) {
        // The setting is read only on devices whose manufacturer is HUAWEI, ignoring case.
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        return Settings.System.getInt(context.getContentResolver(), "hw_share_enabled", 0) != 0;
    }
}
