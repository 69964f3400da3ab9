/*
 * Reads each switch from global SDK state at call time and caches nothing, so a later net-mode or
 * audit change shows on the next call.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AuditController;

/**
 * The switches a loader chain tags its logs with: debug build, the server the SDK talks to
 * (SceneAdParams net mode) and the audit (review) mode.
 */
final class AdSwitchConfig {

    private AdSwitchConfig() {
    }

    static boolean isDebugMode() {
        return AdSdkFacade.isDebugMode();
    }

    static boolean isTestServer() {
        // True only for net mode 0, and isPreServer only for 2; any other mode makes both false.
        return AdSdkFacade.getNetMode() == 0;
    }

    static boolean isPreServer() {
        return AdSdkFacade.getNetMode() == 2;
    }

    static boolean isReviewMode() {
        return AuditController.getInstance().isAuditMode();
    }
}
