/*
 * Reads the connected Wi-Fi network name, starting from a decoded default. That default is
 * returned when no branch sets a name or an exception occurs. Android 8.1 (O_MR1) reads the name
 * from the active network's extra info, and all other versions read it from WifiManager's
 * connection info.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class WifiUtils {
    public static String getWifiSsid(Context context) {
        String ssid = StringDecoder.decode("");
        try {
            // The condition leaves out exactly O_MR1, which the next branch handles.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O|| Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    ssid = wifiInfo.getSSID();
                } else {
                    // From KitKat on, a decoded substring is removed from the SSID; earlier
                    // versions return it unchanged.
                    ssid = wifiInfo.getSSID().replace(StringDecoder.decode(""), "");
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connectManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
                NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no active network. The
                // NullPointerException that follows is caught below, and the default is returned.
                if (networkInfo.isConnected()) {
                    if (networkInfo.getExtraInfo() != null) {
                        ssid = networkInfo.getExtraInfo().replace(StringDecoder.decode(""), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }
}
