// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the stand-in loaders: a load answers, on the main thread, with the platform error
 * "no ad" and then the loader's general error callback.
 */
public abstract class NoAdLoader {
    /** Error code of a request that found no ad. */
    public static final int NO_AD = 204;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    protected abstract void answerNoAd(AdPlatformError error);

    public void loadAd() {
        HANDLER.post(() -> {
            if (!destroyed) {
                answerNoAd(new AdPlatformError("no ad", NO_AD));
            }
        });
    }

    /** No ad was filled: no price. */
    public String eCPM() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
