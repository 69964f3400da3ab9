// Stand-in for the Umeng SDK (com.umeng.umsdk common + share), which no registry this build reaches
// serves. Statistics and sharing are recorded locally and sent nowhere.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
