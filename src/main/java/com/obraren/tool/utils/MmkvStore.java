package com.obraren.tool.utils;

import com.tencent.mmkv.MMKV;

import com.obraren.step_obraren.StringDecoder;

/**
 * MMKV工具类
 */
public class MmkvStore {

    private static MMKV mmkv = MMKV
            .mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE);

    /**
     * 设置数据类Double
     * @param key        key
     * @param value      value
     */
    public static void putDouble(String key, double value) {
        mmkv.encode(key, value);
    }

    /**
     * 获取数据类Double
     * @param key key
     */
    public static double getDouble(String key) {
        return getDouble(key, 0.0);
    }

    /**
     * 获取数据类Boolean
     * @param key key
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    /**
     * 设置数据类Long
     * @param key        key
     * @param value      value
     */
    public static void putLong(String key, long value) {
        mmkv.encode(key, value);
    }

    /**
     * 获取数据类Int
     * @param key key
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 设置数据类Int
     * @param key        key
     * @param value      value
     */
    public static void putInt(String key, Integer value) {
        mmkv.encode(key, value.intValue());
    }

    /**
     * 设置数据类String
     * @param key        key
     * @param value      value
     */
    public static void putString(String key, String value) {
        mmkv.encode(key, value);
    }

    /**
     * 获取数据类Double
     * @param key key
     * @return double
     */
    public static double getDouble(String key, double defaultValue) {
        return mmkv.decodeDouble(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    /**
     * 获取数据类Long
     * @param key key
     */
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * 获取数据类Boolean
     * @param key key
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取数据类String
     * @param key key
     */
    public static String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        mmkv.encode(key, value);
    }

    /**
     * 获取数据类String
     * @param key key
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * 获取数据类Long
     * @param key key
     * @return long
     */
    public static long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    /**
     * 获取数据类Int
     * @param key key
     */
    public static int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    /**
     * 设置数据类Boolean
     * @param key        key
     * @param value      value
     */
    public static void putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

}
