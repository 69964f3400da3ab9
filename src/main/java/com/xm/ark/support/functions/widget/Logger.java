/*
 * Gives the package two static logging calls, each of which queries the ad SDK facade's debug-mode
 * flag.
 */
package com.xm.ark.support.functions.widget;

import com.xm.ark.adcore.core.AdSdkFacade;

class Logger {
    static void logWarning(String tag, String text) {
        AdSdkFacade.isDebugMode();
    }

    static void logInfo(String tag, String text) {
        AdSdkFacade.isDebugMode();
    }
}
