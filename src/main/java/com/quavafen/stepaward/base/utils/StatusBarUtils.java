/*
 * Reads the status bar height and styles the status bar for an Activity's window. The height is
 * found once by reading a resource id by reflection, resolved through Resources and cached in a
 * static field that later calls return. Both style methods use one version split: from API 21 they
 * draw behind a transparent or colored bar with layout-stable fullscreen flags, on API 19 and 20
 * they only add the translucent-status flag, and below that they do nothing.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class StatusBarUtils {

    /**
     * A value of 0 or less means the height is not resolved yet, and getStatusBarHeightPx repeats
     * the lookup while it stays that way.
     */
    private static int statusBarHeight = 0;

    /**
     * 获取状态栏高度,单位dp
     */
    public static int getStatusBarHeightDp(Resources res) {
        return ScreenUtils2.pxToDp(getStatusBarHeightPx(res));
    }

    /**
     * 获取状态栏高度,单位px,4.4以下返回0
     */
    public static int getStatusBarHeightCompat(Resources res) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeightPx(res) : 0;
    }

    /**
     * 获取状态栏高度,单位px
     */
    public static int getStatusBarHeightPx(Resources res) {
        // A null Resources returns the cached value, which is 0 until a lookup succeeds. A failed
        // lookup also leaves 0, so the next call tries again.
        if (statusBarHeight <= 0) {
            if (res == null) {
                return statusBarHeight;
            }

            try {
                Class<?> clazz = Class.forName(StringDecoder.decrypt(""));
                Object obj = clazz.newInstance();
                Field field = clazz.getField(StringDecoder.decrypt(""));
                // The static field is read and then parsed through toString, so its value must
                // print as a plain integer resource id.
                int resourceId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏样式
     *
     * @param lightStyle true：状态栏文字为白色；false：状态栏文字为深色
     */
    public static void setStatusBarStyle(Activity activity, boolean lightStyle) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        Window window = activity.getWindow();
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (lightStyle) {
                // lightStyle true leaves out the light-status-bar bit, so icons stay white. The
                // else branch adds that bit.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                //设置状态栏文字为深色
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                // 该ROM类型还需单独设置深色状态栏文字
                if (DeviceUtils2.getRomType() == 5) {
                    // Passes true, which reaches either the Activity method or the window flag
                    // code in StatusBarLightUtils.
                    StatusBarLightUtils.setLightStatusBar(activity, true);
                }
            }

            // setStatusBarColor only takes effect with this flag set and translucent status
            // cleared. Transparent lets the fullscreen-laid-out content show through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏背景颜色
     *
     * @param color ARGB背景色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        Window window = activity.getWindow();
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Unlike setStatusBarStyle, this always sets the light-status-bar bit, so icons are
            // dark whatever the color.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
