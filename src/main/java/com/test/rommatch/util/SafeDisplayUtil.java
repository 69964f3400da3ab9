/*
 * Wraps the QMUIDisplayHelper status-bar and dp-to-pixel lookups so that a null context yields 0
 * instead of reaching the helper.
 */
package com.test.rommatch.util;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class SafeDisplayUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        return QMUIDisplayHelper.getStatusBarHeight(context);
    }

    public static int toPixels(Context context, int value) {
        if (context == null) return 0;
        return QMUIDisplayHelper.dp2px(context, value);
    }
}
