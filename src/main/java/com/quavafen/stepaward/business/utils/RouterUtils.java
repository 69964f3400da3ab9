/*
 * Opens a routed page by prefixing url with a decoded base and passing the Uri to ARouter, but
 * only while no user token is stored.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import com.obraren.step_obraren.StringDecoder;

import unnamed.UserInfoHolder;

public class RouterUtils {

    public static void navigate(String url, Context context) {
        if (context == null) {
            return;
        }
        // TextUtils.isEmpty counts a null token as empty.
        if (TextUtils.isEmpty(UserInfoHolder.getToken())) {
            String prefix = StringDecoder.decode("");
            ARouter.getInstance().build(Uri.parse(prefix + url)).navigation();
        }
    }
}
