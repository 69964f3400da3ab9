package com.qmuiteam.qmui.util;

import android.content.Context;

/**
 * Stand-in for QMUI's display helper as the first commit names it (obfuscated class oO0oOO0O of
 * com.qmuiteam.qmui.util; the served QMUI has no class of that name): the status bar height and
 * dp to pixels, from the device's resources.
 */
public final class oO0oOO0O {

    private oO0oOO0O() {
    }

    /**
     * @return the status bar height in pixels, 0 when the system does not say
     */
    public static int oO000O(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @return dp converted to pixels, rounded
     */
    public static int o0Oo0OO0(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
