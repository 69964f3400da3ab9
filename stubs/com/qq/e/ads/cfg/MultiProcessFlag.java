// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private static boolean multiProcess;

    /**
     * Stored but never read here, while the SDK turns on multi-process support.
     */
    public static void setMultiProcess(boolean multi) {
        multiProcess = multi;
    }

}
