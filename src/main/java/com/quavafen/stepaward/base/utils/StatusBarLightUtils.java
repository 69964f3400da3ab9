/*
 * Switches status-bar icons and text between dark and light. A static block resolves, once per
 * class load, two Activity methods, a LayoutParams field and a View flag value by reflection, and
 * each one that is missing stays null or 0. setLightStatusBar uses the boolean Activity method
 * when it was found and otherwise falls back to the window path. Below API 23 that path merges
 * bits into a LayoutParams flags field; from API 23 it toggles the resolved flag in the decor
 * view's system UI visibility and sets the reflected layout field to 0.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>设置浅色状态栏（深色图标和文字）</p>
 */

public class StatusBarLightUtils {

    private static Method activityIntSetter;
    /**
     * Null when the lookup failed, in which case applyLightStatusBar takes the window route
     * instead.
     */
    private static Method activityBooleanSetter;
    private static Field layoutFlagsField;
    /**
     * Stays 0 if the lookup fails, and setViewLightStatusFlag then ORs and masks with 0, so it
     * changes nothing.
     */
    private static int lightStatusBarFlag;

    static {
        try {
            activityIntSetter = Activity.class.getMethod(StringDecoder.decrypt(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            activityBooleanSetter = Activity.class
                    .getMethod(StringDecoder.decrypt(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decrypt(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarFlag = View.class.getField(StringDecoder.decrypt("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏图标和文字的深浅
     *
     * @param activity Activity
     * @param light    是否以深色图标和文字显示
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        applyLightStatusBar(activity, light, true);
    }

    /**
     * Writes newFlags and pushes the params back to the window only when the stored value differs,
     * which avoids a redundant setAttributes call. It does nothing if the field was not found.
     */
    private static void setWindowExtraFlags(Window window, int newFlags) {
        WindowManager.LayoutParams wp = window.getAttributes();
        if (null != layoutFlagsField) {
            try {
                if (layoutFlagsField.getInt(wp) != newFlags) {
                    layoutFlagsField.set(wp, newFlags);
                    window.setAttributes(wp);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * setLightStatusBar passes true for shouldFallbackToWindow. If the reflective call is found
     * but throws, the error is printed and the window path is not tried.
     */
    private static void applyLightStatusBar(Activity activity, boolean light, boolean shouldFallbackToWindow) {
        if (activityBooleanSetter != null) {
            try {
                activityBooleanSetter.invoke(activity, light);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (shouldFallbackToWindow) {
            setWindowLightStatusBar(activity.getWindow(), light);
        }
    }

    public static void setWindowLightStatusBar(Window window, boolean light) {
        // The version decides the mechanism: a reflected LayoutParams field below API 23, and the
        // decor view's system UI flags from API 23 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WindowManager.LayoutParams lp = window.getAttributes();
            setFlagBits(lp, StringDecoder.decrypt(""), light);
        } else {
            View view = window.getDecorView();
            if (view != null) {
                setViewLightStatusFlag(view, light);
                setWindowExtraFlags(window, 0);
            }
        }
    }

    /**
     * 反射设置
     */
    private static boolean setFlagBits(WindowManager.LayoutParams lp, String flagField, boolean set) {
        try {
            Field field = lp.getClass().getDeclaredField(flagField);
            field.setAccessible(true);
            // The named field's value, read from this instance, is the bit mask, and the second
            // field is the flags word it is merged into. For example, with bits 0x4 and flag 0x1,
            // set gives 0x5 and clear gives 0x1.
            int bits = field.getInt(lp);
            Field declaredField = lp.getClass().getDeclaredField(StringDecoder.decrypt(""));
            declaredField.setAccessible(true);
            int flag = declaredField.getInt(lp);
            if (set) {
                flag |= bits;
            } else {
                flag &= ~bits;
            }
            // Writes and returns true only on a real change. Any reflection failure falls through
            // to false.
            if (declaredField.getInt(lp) != flag) {
                declaredField.setInt(lp, flag);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

    private static void setViewLightStatusFlag(View view, boolean light) {
        int newUiFlags = view.getSystemUiVisibility();
        if (light) {
            newUiFlags |= lightStatusBarFlag;
        } else {
            newUiFlags &= ~lightStatusBarFlag;
        }
        // setSystemUiVisibility is skipped when the OR or the mask leaves the value as it was.
        if (newUiFlags != view.getSystemUiVisibility()) {
            view.setSystemUiVisibility(newUiFlags);
        }
    }

}
