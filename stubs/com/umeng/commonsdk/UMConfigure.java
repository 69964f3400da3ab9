// Stand-in for the Umeng SDK (com.umeng.umsdk common + share), which no registry this build reaches
// serves. Statistics and sharing are recorded locally and sent nowhere.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean logEnabled;
    private static boolean preInitDone;
    private static boolean initDone;
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String key, String channelName) {
        ContextUtil.setContext(context);
        appKey = key;
        channel = channelName;
        preInitDone = true;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
        appKey = key;
        channel = channelName;
        initDone = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInit() {
        return initDone;
    }
}
