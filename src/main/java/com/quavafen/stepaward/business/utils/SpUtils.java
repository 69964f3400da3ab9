/*
 * Static get and put helpers over one app-wide SharedPreferences file, named by a decoded string
 * and reached through Utils.getApp. Each put opens an editor, writes a single key and calls apply.
 * The value is therefore readable at once, while the disk write happens later.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import com.obraren.step_obraren.StringDecoder;

/**
 * SharedPreferences 工具类
 */
public class SpUtils {

    public static final String PREFS_NAME = StringDecoder.decode("");

    /**
     * 获取Int
     */
    public static int getInt2(String key, int defValue) {
        // A key stored as another type throws ClassCastException here, unlike the getters in
        // PrefsHelper.
        return getPrefs().getInt(key, defValue);
    }

    /**
     * 获取Boolean
     */
    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    /**
     * 存储Long 数据
     */
    public static void putLong2(String key, long value) {
        getPrefs().edit()
                .putLong(key, value)
                .apply();
    }

    /**
     * 获取Long
     */
    public static long getLong2(String key) {
        // Missing keys read as 0.
        return getPrefs().getLong(key, 0);
    }

    /**
     * 存储Int 数据
     */
    public static void putInt2(String key, int value) {
        getPrefs().edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * Looked up on every call; getSharedPreferences returns the same cached object for a given
     * name within a process.
     */
    private static SharedPreferences getPrefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存储Boolean
     */
    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit()
                .putBoolean(key, value)
                .apply();
    }
}
