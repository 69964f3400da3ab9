// Stand-in for the scene content SDK (com.bx.xmsdk), which no registry serves. It shows content pages
// from its maker's server; here it only keeps its settings (no network, no content).
package com.bx.xmsdk;

import android.app.Application;

public final class XMSdk {
    private static boolean debug;
    private static String appKey;
    private static String appSecret;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void init(Application application, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
