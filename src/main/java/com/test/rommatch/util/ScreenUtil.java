/*
 * Reads screen width, height and density from RomPermissionManager's context, so that context must
 * be set before any call.
 */
package com.test.rommatch.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth() {
        Context ctx = RomPermissionManager.getInstance().getContext();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Context ctx = RomPermissionManager.getInstance().getContext();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        Context ctx = RomPermissionManager.getInstance().getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (density * dp + 0.5f);
    }
}
