/*
 * Must run before any WebView is created in the process, because setDataDirectorySuffix throws
 * once WebView has been initialised. It does nothing below API 28, and nothing in the main
 * process, whose name equals the package name.
 */
package com.obraren.tool.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import unnamed.ProcessInfoUtils;

/**
 * WebView 初始化：Android 9 起同一应用的多个进程不能共用 WebView 数据目录，非主进程各用以进程名区分的目录。
 */
public class WebViewInitializer {

    public static void init(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = ProcessInfoUtils.getProcessName(context);
        // Worked example: a process named "<package>:push" gets the suffix "<package>:push"; an
        // empty name leaves the default directory.
        if (!TextUtils.isEmpty(processName) && !processName.equals(context.getPackageName())) {
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
