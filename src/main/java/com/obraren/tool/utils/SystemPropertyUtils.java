/*
 * Both lookups use reflection because the classes they reach are not in the public SDK. Any
 * failure, including a missing class on other devices, turns into the negative answer rather than
 * an exception, so callers never need to catch anything.
 */
package com.obraren.tool.utils;

import java.lang.reflect.Method;

/**
 * Reads system properties to tell a HarmonyOS device and its OS version, which DeviceInfo reports in
 * place of the Android release there.
 */
public class SystemPropertyUtils {

    /**
     * @return true on HarmonyOS
     */
    public static boolean isTargetRom() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called as a static method, so the receiver passed to invoke is
            // ignored.
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            // String.valueOf turns a null brand into "null", which does not match, so the result
            // is false.
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * @return the HarmonyOS version, or "" when unknown
     */
    public static String getVersionPrefix() {
        return get("hw_sc.build.platform.version", "");
    }

    /**
     * Returns defaultValue both when the property is unset and when the reflective call fails, so
     * the two cases cannot be told apart.
     */
    static String get(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method method = properties.getMethod("get", String.class, String.class);
            return (String) method.invoke(properties, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
