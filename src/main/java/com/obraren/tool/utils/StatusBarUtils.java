/*
 * Makes the window draw behind the status bar. On API 21 and up, both setters clear the
 * translucent flag, set stable fullscreen layout visibility, enable drawing of system bar
 * backgrounds and set a color. On API 19 and 20 they only make the status bar translucent. The
 * status bar height comes from a dimension resource id found by reflection and is cached in a
 * static field.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

/**
 * 状态栏的操作
 */
public class StatusBarUtils {

    //状态栏高度
    private static int statusBarHeight = 0;


    /**
     * 设置状态栏亮色或者暗色
     * @param lightStatusBar true为白色字体，false为黑色字体
     */
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {

        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with the translucent flag cleared and the
            // background-drawing flag, added below, set.
            window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));
            // true leaves SYSTEM_UI_FLAG_LIGHT_STATUS_BAR off, for light content; false sets it,
            // requesting dark content.
            if (lightStatusBar) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // 特定ROM需再通过反射设置黑色字体
                if (DeviceInfo.getRomType() == 5) {
                    // Only for the matching ROM type, the reflective path also requests dark
                    // content, matching the flag set just above.
                    ImmersionUtils.setLightStatusBar(activity, true);
                }
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 低版本修改为透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 获取状态栏高度
     * @param resources resources
     */
    public static int getStatusBarHeight(Resources resources) {

        // Below API 19 this returns 0 without touching the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return loadStatusBarHeight(resources);
        }

        return 0;
    }


    /**
     * 设置状态栏颜色
     * @param activity activity
     * @param color color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Always requests dark status bar content, whatever color is passed in.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 低版本修改为透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 获取手机系统的状态栏高度
     *
     * @return 返回状态栏高度，如果获取失败，返回值为0
     */
    private static int loadStatusBarHeight(Resources res) {

        // The height is cached after the first positive read; a result of 0 from a failed lookup
        // is retried on the next call.
        if (statusBarHeight <= 0 && res != null) {

            try {
                // A public field of a reflectively instantiated class supplies a resource id,
                // which the given Resources converts to pixels.
                Class<?> c = Class.forName(StringDecoder.decode(""));

                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(""));
                // The field value is stringified and parsed; any parse or lookup failure is
                // printed and leaves the cache unchanged.
                int x = Integer.parseInt(field.get(obj).toString());

                statusBarHeight = res.getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }
}
