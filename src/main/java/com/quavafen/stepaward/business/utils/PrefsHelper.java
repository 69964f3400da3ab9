/*
 * Wraps one named SharedPreferences file and a single Editor created with it. The put methods only
 * stage values on that editor. Nothing is written until apply, which hands editor.commit to
 * ThreadUtil.runOnWorkThread. Getters read the stored file, so staged but unapplied values are not
 * yet visible, and a key of the wrong type yields the default. Every factory call builds a new
 * object rather than reusing one.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

import unnamed.ThreadUtil;

public final class PrefsHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsHelper() {
    }

    /**
     * Returns null on a null context or if opening throws, so callers must check the result.
     */
    public static PrefsHelper open(Context context, String name, int mode) {
        if (context == null) {
            return null;
        }
        try {
            PrefsHelper instance = new PrefsHelper();
            instance.prefs = context.getSharedPreferences(name, mode);
            instance.editor = instance.prefs.edit();
            return instance;
        } catch (Exception e) {
            return null;
        }
    }

    public static PrefsHelper getDefault(Context context) {
        return open(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    private static void commitAsync(final SharedPreferences.Editor editor) {
        ThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });

    }

    /**
     * Opens the same decoded file name in private mode as getDefault.
     */
    public static PrefsHelper getInstance(Context context) {
        return open(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
        } catch (ClassCastException e) {
            // hidden key names are all "": a key kept under another type reads as the default
            return defValue;
        }
    }

    /**
     * Commits everything staged since the last commit; the call returns before the write finishes.
     */
    public void apply() {
        if (editor != null) {
            commitAsync(editor);
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs != null ? prefs.getInt(key, defValue) : defValue;
        } catch (ClassCastException e) {
            // hidden key names are all "": a key kept under another type reads as the default
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    public String getString(String key, String defValue) {
        try {
            return prefs != null ? prefs.getString(key, defValue) : defValue;
        } catch (ClassCastException e) {
            // hidden key names are all "": a key kept under another type reads as the default
            return defValue;
        }
    }
}
