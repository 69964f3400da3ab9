// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core;

import android.content.Context;

public final class AdSdk {
    private static MSAdConfig config;

    public static void init(Context context, MSAdConfig adConfig) {
        config = adConfig;
    }

    public static MSAdConfig getConfig() {
        return config;
    }
}
