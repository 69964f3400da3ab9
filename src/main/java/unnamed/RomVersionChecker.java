/*
 * Reads a system property through reflection and compares its numeric value with 3.0.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * vivo 系统版本检查：Funtouch OS 3.0 起的系统自带标准的权限管理页，不必跳过旧版的权限项
 */
public final class RomVersionChecker {

    private RomVersionChecker() {
    }

    public static boolean isExemptVersion() {
        String version = systemProperty("ro.vivo.os.version");
        // A missing property reads as empty or null and gives false.
        if (version == null || version.isEmpty()) {
            return false;
        }
        try {
            // "3.0" or "4.5" gives true and "2.5" gives false; a value like "3.1.0" fails to parse
            // and also gives false.
            return Float.parseFloat(version) >= 3.0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection, and
            // any failure returns null.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
