/*
 * Opens pages through ARouter: openWebPage puts the URL, entrance and login flag on a route as
 * extras, and openDefaultPage calls it with an empty URL and login required.
 */
package com.quavafen.stepaward.business.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

public class WebRouter {

    public static void openWebPage(String url, boolean needLogin, String entrance) {
        ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), url)
                .withString(StringDecoder.decode(""), entrance)
                .withBoolean(StringDecoder.decode(""), needLogin)
                .navigation();

    }

    public static void openDefaultPage() {
        openWebPage("", true, StringDecoder.decode(""));
    }
}
