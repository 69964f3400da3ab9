// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad/failure callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static BDAdConfig current;
    private final String appName;
    private final String appsid;

    private BDAdConfig(String appName, String appsid) {
        this.appName = appName;
        this.appsid = appsid;
    }

    /**
     * init only keeps this object as current; the real init starts the SDK with these settings.
     */
    public void init() {
        current = this;
    }

    public static boolean isInitialized() {
        return current != null;
    }

    public static class Builder {
        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appName, appsid);
        }
    }
}
