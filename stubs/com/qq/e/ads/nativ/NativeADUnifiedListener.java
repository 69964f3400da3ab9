// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError adError);
}
