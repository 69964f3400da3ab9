// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this(context, adSize, posId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener,
                           String token) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, while the SDK applies it to video in the loaded ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        NoAd.post(() -> listener.onNoAD(NoAd.error()));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
