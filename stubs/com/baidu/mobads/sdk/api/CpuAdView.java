// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad/failure callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The content-feed view; without a server it shows nothing and each request answers loadDataError. */
public class CpuAdView extends FrameLayout {
    private CpuAdViewInternalStatusListener listener;

    public CpuAdView(Context context) {
        super(context);
    }

    public CpuAdView(Context context, String appsid, int channelId, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.listener = listener;
    }

    public void requestData() {
        // Shows no content: each request answers loadDataError, while the real view loads the
        // content feed into itself.
        CpuAdViewInternalStatusListener l = listener;
        if (l != null) {
            NoAd.post(() -> l.loadDataError(NoAd.MSG));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onContentImpression(String impressionId);
    }
}
