package com.umeng.socialize.utils;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for Umeng Share's ContextUtil (com.umeng.socialize, not served by any registry): the
 * running application's package name.
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }
}
