/*
 * Caches screen metrics in static fields so other code can read the screen size and convert
 * between dp and pixels without a Context. The static block seeds density from system resources so
 * that dpToPx works before init. init reads the app's display metrics and touch slop, then asks
 * the display for its real size by reflection to derive bar sizes and orientation. initIfNeeded
 * runs init only until one call has passed the null checks.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class ScreenUtils2 {

    private static Class displayClass;
    public static int densityDpi;
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1.0F;
    public static int touchSlop = 15;
    private static float widthScale = 1.0F;
    private static float heightScale = 1.0F;
    private static boolean initialized;
    public static float scaledDensity;
    public static int orientation;
    private static int navBarHeight;
    private static int navBarWidth;
    private static int realWidth;
    private static int realHeight;

    static {
        Resources system = Resources.getSystem();
        if (system != null) {
            density = system.getDisplayMetrics().density;
        }
    }

    public ScreenUtils2() {
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void init(Context context) {
        if (context != null && context.getResources() != null) {
            initialized = true;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            densityDpi = metrics.densityDpi;
            boolean isLandscape = screenWidth > screenHeight;
            // Baselines are 480x800 in portrait and 800x480 in landscape; both operands below are
            // ints, so a 1080-wide portrait screen gives 1080 / 480 = 2 before the result is
            // widened to float.
            int baseWidth = isLandscape ? 800 : 480;
            int baseHeight = isLandscape ? 480 : 800;
            widthScale = screenWidth / baseWidth;
            heightScale = screenHeight / baseHeight;

            try {
                ViewConfiguration configuration = ViewConfiguration.get(context);
                if (configuration != null) {
                    touchSlop = configuration.getScaledTouchSlop();
                }
            } catch (Error ignored) {
            }

            updateRealSize(context);
        }

    }

    public static int computeOrientation() {
        // Returns 1 when the real width exceeds the metrics width, e.g. 2340 against 2210,
        // otherwise 2.
        return realWidth > screenWidth ? 1 : 2;
    }

    private static void updateRealSize(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Display dp = wm.getDefaultDisplay();

            try {
                if (displayClass == null) {
                    // The reflected class is looked up once and kept in displayClass for later
                    // calls.
                    displayClass = Class.forName(StringDecoder.decode(""));
                }

                Point point = new Point();
                Method method = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                method.invoke(dp, point);
                realWidth = point.x;
                realHeight = point.y;
                // The differences are the space the metrics leave out, e.g. a real height of 2340
                // minus 2210 gives 130.
                navBarWidth = realWidth - screenWidth;
                navBarHeight = realHeight - screenHeight;
            } catch (Exception e) {
                // On any reflection failure the real size falls back to the metrics size.
                realWidth = screenWidth;
                realHeight = screenHeight;
                navBarHeight = 0;
            }
        }

        orientation = computeOrientation();
    }

    public static void initIfNeeded(Context context) {
        if (!initialized) {
            init(context);
        }

    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest whole number: 10
        // dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * density + 0.5F);
    }

    public static int pxToDp(float px) {
        return (int) (px / density + 0.5F);
    }

}
