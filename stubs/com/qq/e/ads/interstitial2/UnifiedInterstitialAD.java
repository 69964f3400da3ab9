// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.NoAd;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    /**
     * Only the listener is kept; the activity, posId, extra and token are ignored here, unlike the
     * SDK, which loads for that posId.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> extra, String token) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void loadAD() {
        NoAd.post(() -> listener.onNoAD(NoAd.error()));
    }

    public void loadFullScreenAD() {
        NoAd.post(() -> listener.onNoAD(NoAd.error()));
    }

    /** Never loaded, so never valid. */
    public boolean isValid() {
        return false;
    }

    /**
     * Empty here, so nothing appears, while the SDK shows the loaded interstitial.
     */
    public void show() {
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
