/*
 * Gathers device details through static methods: a cached IMEI read, guarded by the Android
 * version and a runtime permission check, and a WebView user-agent string cached after its first
 * main-thread read. It also returns model, brand and OS version strings and an integer ROM
 * category. getRomType sorts the ROM into a group by probing groups of property keys. On Android
 * 8.0 and later it reads them through a reflective system-property lookup; on older releases it
 * parses a properties file under the system root directory. The key names and reflective targets
 * all come from StringDecoder when the class loads.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceInfo {

    /**
     * Property keys probed by getRomType; a ROM falls into a group when any one of that group's
     * keys is present.
     */
    private static final String propKeyGroupA1 = StringDecoder.decode("");
    private static final String propKeyGroupA2 = StringDecoder.decode("");
    private static final String propKeyGroupA3 = StringDecoder.decode("");
    /**
     * Unlike the other keys, whose mere presence is enough, propKeyVersion counts toward group B
     * only when its value contains propKeyValueMarker.
     */
    private static final String propKeyVersion = StringDecoder.decode("");
    private static final String propKeyValueMarker = StringDecoder.decode("");

    private static final String propKeyGroupB1 = StringDecoder.decode("");
    private static final String propKeyGroupB2 = StringDecoder.decode("");
    private static final String propKeyGroupB3 = StringDecoder.decode("");

    private static final String propKeyGroupC1 = StringDecoder.decode("");
    private static final String propKeyGroupC2 = StringDecoder.decode("");
    private static final String propKeyGroupC3 = StringDecoder.decode("");

    private static final String propKeyGroupD1 = StringDecoder.decode("");
    private static final String propKeyGroupD2 = StringDecoder.decode("");
    private static final String propKeyGroupD3 = StringDecoder.decode("");

    /**
     * @return 设备标识符，不支持10以上设备
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // Only a non-empty IMEI is reused, so a call that found nothing, or lacked the permission,
        // is retried on the next call.
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        // 10设备不支持获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        String permission = StringDecoder.decode("");
        // Without the permission the method returns an empty string and leaves the cache
        // untouched.
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // getImei exists only from API 26, so older releases fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cachedImei = telephonyManager.getImei();
            } else {
                cachedImei = telephonyManager.getDeviceId();
            }
            return cachedImei;
        }
        return "";
    }

    /**
     * 获取Rom类型
     */
    public static int getRomType() {
        // From API 26 onward each key is read live through getSystemProperty with an empty
        // default, so a missing key counts as absent. Groups are checked in the order C, A, B, D,
        // and the first match wins.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) { // >7.1 通过系统属性判断
            if (!TextUtils.isEmpty(getSystemProperty(propKeyGroupC1, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(propKeyGroupC2, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(propKeyGroupC3, ""))) {
                return GROUP_C_ROM;
            }
            if (!TextUtils.isEmpty(getSystemProperty(propKeyGroupA1, ""))
                    || !TextUtils.isEmpty(getSystemProperty(propKeyGroupA2, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(propKeyGroupA3, ""))) {
                return GROUP_A_ROM;
            }
            // Group B matches either when the version property is non-empty and contains the
            // marker, or when any B key is non-empty.
            if ((!TextUtils.isEmpty(getSystemProperty(propKeyVersion, "")) &&
                    getSystemProperty(propKeyVersion, "").contains(propKeyValueMarker))
                    || !TextUtils.isEmpty(getSystemProperty(propKeyGroupB1, ""))
                    || !TextUtils.isEmpty(getSystemProperty(propKeyGroupB2, ""))
                    || !TextUtils.isEmpty(getSystemProperty(propKeyGroupB3, ""))) {
                return GROUP_B_ROM;
            }

            if (!TextUtils.isEmpty(getSystemProperty(propKeyGroupD1, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(propKeyGroupD2, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(propKeyGroupD3, ""))) {
                return GROUP_D_ROM;
            }

            return NATIVE_ROM;
        }
        // Older releases parse the properties file directly. Here a key counts as present whenever
        // getProperty is non-null, even if its value is empty, and the groups are checked in the
        // order A, B, C, D.
        FileInputStream fileInputStream = null;
        Properties properties = null;
        try {
            File file = new File(Environment.getRootDirectory(),
                    StringDecoder.decode(""));
            fileInputStream = new FileInputStream(file);
            properties = new Properties();
            properties.load(fileInputStream);
            if (null != properties.getProperty(propKeyGroupA1) || null != properties.getProperty(propKeyGroupA2)
                    || null != properties.getProperty(propKeyGroupA3)) {
                return GROUP_A_ROM;
            }

            if ((null != properties.getProperty(propKeyVersion) && properties.getProperty(propKeyVersion).contains(propKeyValueMarker))
                    || null != properties.getProperty(propKeyGroupB1)
                    || null != properties.getProperty(propKeyGroupB2)
                    || null != properties.getProperty(propKeyGroupB3)) {
                return GROUP_B_ROM;
            }

            if (null != properties.getProperty(propKeyGroupC1) || null != properties.getProperty(propKeyGroupC2)
                    || null != properties.getProperty(propKeyGroupC3)) {
                return GROUP_C_ROM;
            }

            if (null != properties.getProperty(propKeyGroupD1) || null != properties.getProperty(propKeyGroupD2)) {
                return GROUP_D_ROM;
            }

            if (null != properties.getProperty(propKeyGroupD3)) {
                return GROUP_D_ROM;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open or parse the file falls back to the native ROM code.
            return NATIVE_ROM;
        } finally {
            // Runs whether a group matched, the load failed or nothing matched, so the stream is
            // closed on every path.
            try {
                if (null != fileInputStream) {
                    fileInputStream.close();
                }
                if (null != properties) {
                    properties.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return NATIVE_ROM;
    }

    /**
     * Codes returned by getRomType; 1 means that no group matched.
     */
    private final static int GROUP_C_ROM = 3;
    private final static int GROUP_B_ROM = 5;
    private final static int GROUP_A_ROM = 2;
    private final static int GROUP_D_ROM = 6;
    private final static int NATIVE_ROM = 1;

    private static String cachedUserAgent;
    private static String cachedImei = "";
    private static int cachedRomType = -1;

    /**
     * 仅在主线程中创建WebView获取UA
     */
    public static String getUserAgent(Context context) {
        // A WebView is only built on the main thread. On any other thread, or after a construction
        // failure, the cached value is returned as it stands, which stays null until a main-thread
        // call succeeds.
        if (TextUtils.isEmpty(cachedUserAgent)) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    cachedUserAgent = new WebView(context).getSettings().getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedUserAgent;
    }

    /**
     * @return 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @return 获取手机Android 版本
     */
    public static String getOsVersion() {
        // SystemPropertyUtils decides whether a ROM-specific version prefix replaces
        // Build.VERSION.RELEASE.
        if (SystemPropertyUtils.isTargetRom()) {
            return SystemPropertyUtils.getVersionPrefix();
        }
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * @return 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    private static String getSystemProperty(String propName, String dVal/*default*/) {
        try {
            // Finds a method taking two Strings by reflection and calls it with the key and the
            // default; the receiver argument is ignored if that method is static. Any lookup or
            // invocation failure yields dVal.
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Method get = cls.getMethod(StringDecoder.decode(""), new Class[]{String.class, String.class});
            return (String) get.invoke(cls, propName, dVal);
        } catch (Exception e) {
            return dVal;
        }
    }
}
