// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core;

public class MSAdConfig {
    private String appId;
    private boolean test;
    private boolean debug;
    private int downloadConfirm;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder isTest(boolean test) {
            config.test = test;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder downloadConfirm(int mode) {
            config.downloadConfirm = mode;
            return this;
        }

        public MSAdConfig build() {
            return config;
        }
    }
}
