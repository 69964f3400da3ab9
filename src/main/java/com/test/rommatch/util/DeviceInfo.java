/*
 * Static helpers that read device and app facts from Android APIs: build brand, model, SDK level,
 * OS release, locale language, display size, package version and a secure setting. The version and
 * secure-setting lookups return a neutral value (0 or the initial empty string) when they fail.
 * The system feature count is kept in a static field after the first non-zero read.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

public class DeviceInfo {

    /**
     * Zero means the count has not been read yet, so the lookup runs again on every call until it
     * returns a non-zero count.
     */
    private static int cachedFeatureCount = 0;

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSystemFeatureCount(Context context) {
        // A null context skips the lookup and returns whatever is cached, which is 0 before the
        // first successful read.
        if (cachedFeatureCount == 0 && context != null) {
            cachedFeatureCount = context.getPackageManager().getSystemAvailableFeatures().length;
        }
        return cachedFeatureCount;
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static int getVersionCode(Context context) {
        // Returns 0 without querying anything when there is no context or package manager.
        if (context == null || context.getPackageManager() == null) return 0;
        int versionCode = 0;
        try {
            // Flags of 0 ask for no extra package details, because only the version fields are
            // read. If the app's own package is not found, the stack trace is printed and 0 is
            // returned.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getSecureSetting(Context context) {
        String q = "";
        try {
            // Any exception, including one caused by a null context, is caught, so the caller gets
            // the initial value of q.
            q = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return q;
    }

    public static String getVersionName(Context context) {
        if (context == null || context.getPackageManager() == null) return "";
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The version name is inserted into a decoded format pattern. If the package is
            // missing, the result stays the initial empty string.
            name = String.format(StringDecoder.decode(""), info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenSize(Context context) {
        // Width and height are pixel values from the current resources' display metrics, and they
        // are passed to the decoded format pattern in that order.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        return String.format(StringDecoder.decode(""), w, h);
    }
}
