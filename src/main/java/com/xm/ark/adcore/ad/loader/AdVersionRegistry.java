/*
 * Looks up the version code and name of an ad network integration, keyed by a platform-name
 * string. VERSION_BY_KEY decides which names are known. loadVersionInfo reads two static fields,
 * by reflection, from the class named by AdVersion.getBuildConfigName(), and memoizes the outcome,
 * success or failure, in versionInfoCache. getDefaultVersionInfo skips reflection and returns the
 * target code and name stored on the AdVersion constant.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本注册表
 *
 */
public class AdVersionRegistry {

    public static final Map<String, AdVersion> VERSION_BY_KEY = new HashMap<>();
    /**
     * Per-platform cache. A key present with a null value records a failed reflective read, so
     * later calls return null immediately instead of retrying.
     */
    public static final Map<String, VersionInfo> versionInfoCache = new HashMap<>();
    /**
     * These are the names of the two static fields read from the build-config class; if either is
     * absent, getDeclaredField throws and loadVersionInfo caches null.
     */
    public static final String CODE_FIELD_NAME = StringDecoder.decode("");
    public static final String NAME_FIELD_NAME = StringDecoder.decode("");

    static {
        // 当新增某个平台时，需要进行注册
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.CSJ);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.GDT);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.AdTalk);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.BAIDU);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.HongYi);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.OneWay);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.Plb);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.Sigmob);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.TongWan);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.Tuia);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.WangMai);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.YiXuan);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.TopOn);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.Inmobi);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.MobTech);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.Qiooh);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.OPPO);
        VERSION_BY_KEY.put(StringDecoder.decode(""), AdVersion.VIVO);
    }

    /**
     * The order of checks matters. An unregistered name returns null without touching the cache;
     * next, any cached entry is returned, even a null one; only then is reflection attempted. A
     * blank build-config class name also returns null without caching, so that case is evaluated
     * again on every call.
     */
    public static VersionInfo loadVersionInfo(String sourcePlatformName) {
        AdVersion adVersion = VERSION_BY_KEY.get(sourcePlatformName);

        // 当平台未注册时
        if (adVersion == null) {
            return null;
        }

        // 从缓存中查找
        if (versionInfoCache.containsKey(sourcePlatformName)) {
            return versionInfoCache.get(sourcePlatformName);
        }

        String buildConfigClass = adVersion.getBuildConfigName();
        if (TextUtils.isEmpty(buildConfigClass)) {
            return null;
        }

        VersionInfo versionInfo = new VersionInfo();
        try {
            Class<?> clazz = Class.forName(buildConfigClass);

            Field csjCodeField = clazz.getDeclaredField(CODE_FIELD_NAME);
            Field csjNameField = clazz.getDeclaredField(NAME_FIELD_NAME);

            csjCodeField.setAccessible(true);
            csjNameField.setAccessible(true);

            // get(null) reads a static field. On an instance field it throws, and the catch below
            // turns that into a cached null.
            Object csjVersionCode = csjCodeField.get(null);
            Object csjVersionName = csjNameField.get(null);

            // The cast unboxes the value, so the code field must hold an Integer; any other type
            // throws ClassCastException and takes the failure path.
            versionInfo.code = (int) csjVersionCode;
            versionInfo.name = (String) csjVersionName;

            versionInfoCache.put(sourcePlatformName, versionInfo);
            return versionInfo;
        } catch (Exception e) {
            versionInfo = null;
            String tag = StringDecoder.decode("");
            String logPrefix = StringDecoder.decode("");
            String logSuffix = StringDecoder.decode("");
            String logMsg = logPrefix + sourcePlatformName + logSuffix + e.getMessage();

            return null;
        } finally {
            // Runs on both paths. After success it stores the same object again; after the catch
            // has set versionInfo to null, it stores null, which is what makes a failure stick for
            // later calls.
            versionInfoCache.put(sourcePlatformName, versionInfo);
        }
    }

    /**
     * Never returns null. An unregistered name yields a fresh VersionInfo with code 0 and a null
     * name, the Java field defaults.
     */
    @NonNull
    public static VersionInfo getDefaultVersionInfo(String sourcePlatformName) {
        VersionInfo versionInfo = new VersionInfo();
        AdVersion adVersion = VERSION_BY_KEY.get(sourcePlatformName);

        if (adVersion == null) {
            return versionInfo;
        }

        versionInfo.code = adVersion.getTargetCode();
        versionInfo.name = adVersion.getTargetName();
        return versionInfo;
    }

    /**
     * A plain mutable holder. The cached instance is shared, so changing its fields changes what
     * every later loadVersionInfo call returns for that platform.
     */
    public static final class VersionInfo {
        public int code;
        public String name;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
