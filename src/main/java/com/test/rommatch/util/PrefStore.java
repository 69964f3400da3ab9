/*
 * Reads and writes one private SharedPreferences file, fetched through the app-wide Utils context
 * on every call. Writes use apply, so they reach disk asynchronously but are visible to later
 * reads at once.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 权限引导模块的本地存储：字符串值与权限列表页的打开次数
 */
public final class PrefStore {

    private static final String PREFS_NAME = "rom_permission_prefs";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private PrefStore() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString2(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString2(String key) {
        // A missing key reads as an empty string rather than null.
        return prefs().getString(key, "");
    }

    /**
     * @return 权限列表页打开过的次数
     */
    public static int getLaunchCount() {
        return prefs().getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void increaseLaunchCount() {
        // A missing count reads as 0, so the first call stores 1.
        prefs().edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }
}
