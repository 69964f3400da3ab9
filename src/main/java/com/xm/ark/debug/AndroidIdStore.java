/*
 * Persists the android id that is overridden from the debug panel, in private SharedPreferences
 * shared by the getter and the setter.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.base.BaseApplicationProxy;

/**
 * 调试面板里手动修改的 androidId
 */
public class AndroidIdStore {

    private static final String PREFS = "debug_android_id";
    private static final String KEY = "android_id";

    private static SharedPreferences prefs() {
        Context context = BaseApplicationProxy.getContext();
        // When there is no application context yet, there are no preferences. Reads then return
        // null and saves are silently dropped.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAndroidId() {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString(KEY, null);
    }

    public static void saveAndroidId(String androidId) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so getAndroidId sees the new value immediately.
            sp.edit().putString(KEY, androidId).apply();
        }
    }
}
