// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.ads.nativ;

/** Playback events of a native video ad's media view (none are raised by the stand-in). */
public interface NativeADMediaListener {
}
