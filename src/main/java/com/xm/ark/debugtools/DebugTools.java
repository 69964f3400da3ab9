/*
 * Two identical entry points, each returning a new, empty DebugPanel for the context.
 */
package com.xm.ark.debugtools;

import android.content.Context;

/**
 * 调试面板入口
 */
public class DebugTools {

    public static DebugPanel getInstance(Context context) {
        return new DebugPanel(context);
    }

    public static DebugPanel with(Context context) {
        return new DebugPanel(context);
    }
}
