// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own no-ad callback.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static boolean agreePrivacyStrategy = true;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

}
