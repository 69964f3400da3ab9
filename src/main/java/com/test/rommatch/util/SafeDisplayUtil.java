package com.test.rommatch.util;

import android.content.Context;

import com.qmuiteam.qmui.util.oO0oOO0O;

public class SafeDisplayUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        return oO0oOO0O.oO000O(context);
    }

    public static int toPixels(Context context, int value) {
        if (context == null) return 0;
        return oO0oOO0O.o0Oo0OO0(context, value);
    }
}
