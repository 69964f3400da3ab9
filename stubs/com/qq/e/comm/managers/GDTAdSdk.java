// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;

    /**
     * Only the id is stored here, while the SDK initializes itself for that app id.
     */
    public static void init(Context context, String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static GDTAdManager getGDTAdManger() {
        return GDTAdManager.INSTANCE;
    }

    public static final class GDTAdManager {
        static final GDTAdManager INSTANCE = new GDTAdManager();

        public boolean isInitialized() {
            return appId != null;
        }

        /** The buyer id for server-side bidding; none without the SDK. */
        public String getBuyerId(java.util.Map<String, Object> options) {
            return "";
        }
    }
}
