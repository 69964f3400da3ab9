/*
 * Provides device queries: the status bar height found by reflection and cached, a network type
 * label from the active connection, a ROM type code from system properties, and a connectivity
 * check. getRomType picks its source by Android version. Above N_MR1 it reads properties through
 * readProperty, a reflective lookup that falls back to a default. Otherwise it loads a properties
 * file under the system root directory. setViewHeightToStatusBar reuses getStatusBarHeight and its
 * cache.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import com.obraren.step_obraren.StringDecoder;

public class DeviceUtils2 {

    private static final String romKeyA = StringDecoder.decode("");
    private static final String romKeyB = StringDecoder.decode("");
    private static final String romKeyC = StringDecoder.decode("");
    private static final String romKeyD = StringDecoder.decode("");
    private static final String romKeyE = StringDecoder.decode("");
    private static final String romKeyF = StringDecoder.decode("");
    private static final String romKeyG = StringDecoder.decode("");
    private static final String romKeyH = StringDecoder.decode("");
    private static final String romKeyI = StringDecoder.decode("");
    private static final String romKeyJ = StringDecoder.decode("");
    private static final String romKeyK = StringDecoder.decode("");
    private static final String romKeyL = StringDecoder.decode("");
    private static String cachedText = "";
    // -1 means the status bar height has not been read yet
    private static int mStatusBarHeight = -1;

    /**
     * Gets a resource id by creating an instance of a class found by name and reading one of its
     * fields, then converts that dimension to pixels. On any failure the field stays -1, so the
     * next call tries again.
     */
    public static int getStatusBarHeight(Context context) {
        if (mStatusBarHeight != -1) {
            return mStatusBarHeight;
        }
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecoder.decode(""));
            // The field value is turned into an int through its string form.
            int x = Integer.parseInt(field.get(obj).toString());
            mStatusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStatusBarHeight;
    }

    /**
     * Returns "" when there is no active network or any step throws. Otherwise it returns one of
     * several decoded labels, chosen by transport type and, for mobile, by subtype group.
     */
    public static String getNetworkType(Context context) {
        String netWorkType;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "";
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netWorkType = StringDecoder.decode("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // The first group of subtypes shares one label and the second group shares
                // another. Any other mobile subtype, including ones not listed, gets the default
                // label.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netWorkType = StringDecoder.decode("");
                        break;
                    default:
                        netWorkType = StringDecoder.decode("");
                }
            } else {
                netWorkType = StringDecoder.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return netWorkType;
    }

    /**
     * Calls a method found by reflection, passing the key and the default. Any exception during
     * the lookup or the call returns defaultValue.
     */
    private static String readProperty(String key, String defaultValue) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> SystemPropertiesClass;
            SystemPropertiesClass = Class.forName(StringDecoder.decode(""));
            @SuppressLint("DiscouragedPrivateApi")
            Method method = SystemPropertiesClass.getMethod(StringDecoder.decode(""), String.class, String.class);
            return (String) method.invoke(SystemPropertiesClass, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void setViewHeightToStatusBar(Context context, View view) {
        // Does nothing before KitKat. Views that have no layout params are also left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int statusHeight = DeviceUtils2.getStatusBarHeight(context);
            if (lp != null) {
                lp.height = statusHeight;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 获取当前rom类型
     */
    public static int getRomType() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // readProperty is given "" as its default here, so an absent key and an empty value
            // both count as not set.
            if (!TextUtils.isEmpty(readProperty(romKeyI, "")) || !TextUtils.isEmpty(readProperty(romKeyJ, "")) || !TextUtils.isEmpty(readProperty(romKeyK, ""))) {
                return 3;
            } else if (!TextUtils.isEmpty(readProperty(romKeyA, "")) || !TextUtils.isEmpty(readProperty(romKeyB, "")) || !TextUtils.isEmpty(readProperty(romKeyC, ""))) {
                return 2;
            } else if ((!TextUtils.isEmpty(readProperty(romKeyD, "")) && readProperty(romKeyD, "").contains(romKeyE)) || !TextUtils.isEmpty(readProperty(romKeyF, "")) || !TextUtils.isEmpty(readProperty(romKeyG, "")) || !TextUtils.isEmpty(readProperty(romKeyH, ""))) {
                return 5;
            } else {
                return 1;
            }
        } else {
            FileInputStream isRaw = null;
            Properties prop = null;
            try {
                isRaw = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
                prop = new Properties();
                prop.load(isRaw);
                // In the file, a key counts as soon as it is present, even with an empty value.
                if (prop.getProperty(romKeyA) != null || prop.getProperty(romKeyB) != null || prop.getProperty(romKeyC) != null) {
                    return 2;
                } else if (prop.getProperty(romKeyD) != null && prop.getProperty(romKeyD).contains(romKeyE) || prop.getProperty(romKeyF) != null || prop.getProperty(romKeyG) != null || prop.getProperty(romKeyH) != null) {
                    return 5;
                } else if (prop.getProperty(romKeyI) != null || prop.getProperty(romKeyJ) != null || prop.getProperty(romKeyK) != null) {
                    return 3;
                } else {
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after a return has been chosen inside try, so the stream is closed and
                // the properties are cleared in every case.
                try {
                    if (null != isRaw) {
                        isRaw.close();
                    }
                    if (null != prop) {
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when opening or loading the file threw, since each branch in try
            // returns.
            return 1;
        }
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active network. Only
     * NoSuchFieldError is caught, so other exceptions reach the caller.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
                NetworkInfo ni = null;
                if (cm != null) {
                    ni = cm.getActiveNetworkInfo();
                }
                return ni != null && ni.isConnected();
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return false;
    }
}
