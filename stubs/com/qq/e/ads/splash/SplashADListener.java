// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
