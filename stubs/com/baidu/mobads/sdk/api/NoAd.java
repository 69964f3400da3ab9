// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad/failure callback.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** Posts each answer to a load on the main thread, as the SDK does. */
final class NoAd {
    static final int CODE = 3040;
    static final String MSG = "no ad";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    static void post(Runnable answer) {
        HANDLER.post(answer);
    }
}
