/*
 * Both guides open the common web page through ARouter, passing a "url" extra made by
 * RequestParams.appendBaseUrl from a path that StringDecoder returns. The context passed to
 * navigation is the one used to start the page.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParams;

/**
 * 打开说明网页：在通用网页页（/common/CommonWebActivity）里打开服务端的引导页
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    /**
     * 使用情况访问权限的开启说明
     */
    public static void openUsageGuide(Context context) {
        openGuide(context, StringDecoder.decode(""));
    }

    /**
     * 设置说明
     */
    public static void openSettingGuide(Context context) {
        openGuide(context, StringDecoder.decode(""));
    }

    private static void openGuide(Context context, String path) {
        ARouter.getInstance().build("/common/CommonWebActivity")
                .withString("url", RequestParams.appendBaseUrl(path))
                .navigation(context);
    }
}
