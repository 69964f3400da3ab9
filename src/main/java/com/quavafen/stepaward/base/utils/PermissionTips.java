/*
 * Shows the tip as a long toast on the application context, so it is not tied to an activity; a
 * null context or an empty tip shows nothing.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 权限说明：权限引导已在显示时，用一条长提示说明为何需要该权限
 */
public final class PermissionTips {

    private PermissionTips() {
    }

    public static void show(Context context, String tips) {
        if (context == null || TextUtils.isEmpty(tips)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), tips, Toast.LENGTH_LONG).show();
    }
}
