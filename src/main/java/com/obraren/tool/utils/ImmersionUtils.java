/*
 * Toggles a light status bar through reflected platform members whose names are decoded at run
 * time. The static block resolves an int-taking and a boolean-taking Activity method, a
 * LayoutParams field and a View flag value, leaving each null or 0 if the lookup fails.
 * setLightStatusBar goes through applyLightStatusBar, which invokes the boolean Activity method if
 * it was found. Otherwise it falls back to setWindowLightStatusBar. That method toggles
 * LayoutParams bits via setParamsFlag below API 23, or the decor view's system UI visibility from
 * API 23 on.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 沉浸式模式操作
 */
public class ImmersionUtils {

    /**
     * Resolved once in the static block; it stays null if Activity has no such public method
     * taking an int.
     */
    private static Method intFlagMethod;


    //亮暗模式的方法
    private static Method lightStatusBarMethod;

    /**
     * A public int field of LayoutParams; setLayoutFlag does nothing while this is null.
     */
    private static Field layoutFlagsField;

    /**
     * Stays 0 if the lookup fails, and then the OR and AND-NOT in setViewLightStatusBar leave the
     * visibility unchanged.
     */
    private static int lightStatusBarFlag;


    static {
        // Each lookup has its own try, so one missing member does not stop the others from being
        // resolved.
        try {
            intFlagMethod = Activity.class
                    .getMethod(StringDecoder.decode(""), Integer.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarMethod = Activity.class
                    .getMethod(StringDecoder.decode(""), Boolean.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            layoutFlagsField = LayoutParams.class
                    .getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarFlag = View.class
                    .getField(StringDecoder.decode(""))
                    .getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置亮暗模式
     */
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {

        // Passing true lets a missing Activity method fall back to setting the window directly.
        applyLightStatusBar(activity, lightStatusBar, true);
    }

    /**
     * 设置界面模式
     * @param window window
     * @param flags flags
     */
    private static void setLayoutFlag(Window window, int flags) {
        LayoutParams params = window.getAttributes();

        try {
            // Writes only when the value differs, so an already-matching window gets no
            // setAttributes call.
            if (layoutFlagsField != null && layoutFlagsField.getInt(params) != flags) {
                layoutFlagsField.set(params, flags);
                // The params object is changed in place, and setAttributes is what pushes the
                // change to the window.
                window.setAttributes(params);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏亮暗模式
     * @param activity activity
     * @param lightStatusBar lightStatusBar
     * @param setStatusBarColor 方法不存在时是否改用Window设置
     */
    private static void applyLightStatusBar(Activity activity, boolean lightStatusBar,
            boolean setStatusBarColor) {
        // When the Activity method exists, the window path is never used, even if the invocation
        // throws.
        if (lightStatusBarMethod != null) {
            try {
                lightStatusBarMethod.invoke(activity, lightStatusBar);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (setStatusBarColor) {
            setWindowLightStatusBar(activity.getWindow(), lightStatusBar);
        }
    }

    /**
     *
     * @param window window
     * @param lightStatusBar lightStatusBar
     */
    public static void setWindowLightStatusBar(Window window, boolean lightStatusBar) {
        // Below API 23 a bit in a LayoutParams field named by the decoded key is toggled;
        // otherwise the reflected View flag is toggled on the decor view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final WindowManager.LayoutParams attrs = window.getAttributes();
            setParamsFlag(attrs, StringDecoder.decode(""), lightStatusBar);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setViewLightStatusBar(decorView, lightStatusBar);
                // Resets the reflected layout-flags field to 0 after the visibility change; the
                // write is skipped when it is already 0.
                setLayoutFlag(window, 0);
            }
        }
    }

    /**
     * 设置flag
     * @param params params
     * @param key key
     * @param enable enable
     * @return 返回是否设置成功
     */
    private static boolean setParamsFlag(LayoutParams params, String key, boolean enable) {
        try {
            // getDeclaredField looks only at the params' exact class. The key field holds the bit
            // mask, and a second field holds the flag word the mask is applied to.
            Field f = params.getClass().getDeclaredField(key);
            f.setAccessible(true);
            int bits = f.getInt(params);
            Field f2 = params.getClass()
                    .getDeclaredField(StringDecoder.decode(""));
            f2.setAccessible(true);
            int values = f2.getInt(params);
            int oldValues = values;
            // E.g. mask 0x10 on word 0x01 gives 0x11 when enabling, and on word 0x11 gives 0x01
            // when disabling.
            if (enable) {
                values |= bits;
            } else {
                values &= ~(bits);
            }
            // Returns true only when the flag word actually changed; an unchanged word or any
            // exception yields false.
            if (oldValues != values) {
                f2.setInt(params, values);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *
     * @param view view
     * @param lightStatusBar lightStatusBar
     */
    private static void setViewLightStatusBar(View view, boolean lightStatusBar) {
        // The call is made only when the flag bit flips; e.g. oldVis 0x400 with flag 0x2000 and
        // light true gives 0x2400.
        int oldVis = view.getSystemUiVisibility();
        int vis = oldVis;
        if (lightStatusBar) {
            vis |= lightStatusBarFlag;
        } else {
            vis &= ~(lightStatusBarFlag);
        }
        if (oldVis != vis) {
            view.setSystemUiVisibility(vis);
        }

    }


}
