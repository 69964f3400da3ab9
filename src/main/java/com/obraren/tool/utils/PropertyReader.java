/*
 * Reads system-level values by reflection on a class and methods whose names are decoded at run
 * time. getProperty falls back to its default when the call fails or returns empty.
 * getVersionPrefix combines two property reads. isTargetRom compares the string form of another
 * reflected call's result with a decoded constant, ignoring case.
 */
package com.obraren.tool.utils;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

/**
 * 反射读取属性配置的类
 */
public class PropertyReader {

    /**
     * 获取配置的属性值
     * @param key key
     * @param defaultValue defaultValue
     */
    private static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Method get = c.getDeclaredMethod(StringDecoder.decode(""), String.class);
            value = (String) get.invoke(c, key);
            // An empty or null result, and any throwable below, both leave defaultValue as the
            // return.
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName() {
        return getProperty(StringDecoder.decode(""), "");
    }

    /**
     * 判断是否是目标rom
     */
    public static boolean isTargetRom() {
        boolean matched = false;
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Method get = c.getMethod(StringDecoder.decode(""));
            Object o = get.invoke(c);
            // A throwing lookup, a null result that fails on toString, and a mismatch all give
            // false, silently.
            matched = StringDecoder.decode("").equalsIgnoreCase(o.toString());
        } catch (Throwable e) {
        }
        return matched;
    }

    public static String getVersionPrefix() {
        String name = getProperty(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The result runs from the first occurrence of the version name up to the first '('; e.g.
        // name "ab 2.1(x)" with version "2.1" gives start 3, end 6 and "2.1". An empty version
        // name makes indexOf return 0.
        int start = name.indexOf(getVersionName());
        int end = name.indexOf('(');
        if (start == -1 || end == -1 || start >= end) {
            return "";
        }
        return name.substring(start, end);
    }

}
