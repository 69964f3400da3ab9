// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/** Posts each answer to a load on the main thread, as the SDK does. */
public final class NoAd {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    public static AdError error() {
        return AdError.noAd();
    }

    public static void post(Runnable answer) {
        HANDLER.post(answer);
    }
}
