/*
 * Caches display metrics in static fields. init copies density, pixel sizes and dpi from the
 * resources and derives scale factors against an 800 by 480 design size. It then reads the touch
 * slop and calls computeRealScreenSize. That method asks the Display for its full size by
 * reflection and derives navigation bar sizes and orientation. ensureInit runs init at most once;
 * readers of the public fields before init see the defaults.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

/**
 * 屏幕信息
 */
public class ScreenUtils2 {

    public static int screenWidth = 0; //屏幕高宽
    public static int screenHeight = 0;
    public static int densityDpi = 0; // 像素密度
    public static int orientation = 0; // 横竖屏
    /**
     * This default is kept when ViewConfiguration is null or throws an Error.
     */
    public static int touchSlop = 15;
    private static int realWidth = 0;
    private static int realHeight = 0;
    private static int navBarWidth;
    private static int navBarHeight;
    private static boolean initialized = false;
    public static float density = 1; // Android屏幕比率
    public static float scaledDensity;
    private static float designWidthScale = 1; // 缩放比例
    private static float designHeightScale = 1;
    private static Class displayClass;

    public static void init(Context context) {
        if (context == null || context.getResources() == null) {
            return;
        }

        // Set before the metrics are read, so ensureInit will not retry even if a later step
        // throws.
        initialized = true;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenUtils2.density = dm.density;
        ScreenUtils2.scaledDensity = dm.scaledDensity;
        ScreenUtils2.screenWidth = dm.widthPixels;
        ScreenUtils2.screenHeight = dm.heightPixels;
        ScreenUtils2.densityDpi = dm.densityDpi;
        boolean isHorizontal = screenWidth > screenHeight;
        // The design base swaps with orientation: landscape is 800 wide by 480 high, and portrait
        // is 480 by 800.
        final int designSize = isHorizontal ? 480 : 800;
        // Integer division runs before the float assignment, so fractions are dropped; e.g.
        // 1080/480 gives 2, not 2.25, and a width under 480 gives 0.
        ScreenUtils2.designWidthScale = screenWidth / (isHorizontal ? 800 : 480);
        ScreenUtils2.designHeightScale = screenHeight / designSize;

        try {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            if (configuration != null) {
                touchSlop = configuration.getScaledTouchSlop();
            }
        } catch (Error e) {
        }

        computeRealScreenSize(context);
    }

    public static int dp2px(float dpValue) {
        // Rounds to nearest by adding 0.5 before truncation; e.g. 10dp at density 2.75 is
        // 27.5+0.5, which gives 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static void ensureInit(Context context) {
        if (initialized) {
            return;
        }

        init(context);
    }

    public static int getOrientation() {
        // Returns 1 when the real width exceeds the app-visible width and 2 otherwise, using the
        // values from the last computeRealScreenSize.
        if (realWidth > screenWidth) {
            return 1;
        }
        return 2;
    }

    private static void computeRealScreenSize(Context context) {
        if (context != null) {
            WindowManager wm =
                    (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            Point point = new Point();

            try {
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(""));
                }
                // The Display method fills the Point, and the bar sizes subtract the
                // DisplayMetrics sizes, so init must set screenWidth and screenHeight first.
                Method method = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                method.invoke(display, point);
                realWidth = point.x;
                realHeight = point.y;
                navBarWidth = realWidth - screenWidth;
                navBarHeight = realHeight - screenHeight;
            } catch (Exception e) {
                // On failure the real size equals the visible size, which makes getOrientation
                // return 2.
                realWidth = screenWidth;
                realHeight = screenHeight;
                navBarHeight = 0;
            }
        }

        // Runs even when context is null, using whatever real size was last stored.
        orientation = getOrientation();
    }

}
