/*
 * Static switches read across the app. Every debug-related query here returns the app's debuggable
 * flag from AppUtils, so they can never disagree with one another. The privacy flag is plain
 * static state and stays false until setPrivacyFlag is called.
 */
package com.obraren.tool.utils;

import com.blankj.utilcode.util.AppUtils;

/**
 * Build-wide switches: debug state (the app's debuggable flag: debug builds talk to the test
 * environment and may take the channel from the channel config) and the privacy flag handed over by
 * AppConfig.
 */
public class ConfigUtils {

    private static boolean privacyFlag;

    public static void setPrivacyFlag(boolean flag) {
        privacyFlag = flag;
    }

    public static boolean isEnabled() {
        return privacyFlag;
    }

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    /**
     * @return true for the test environment (RequestParams.getBaseUrl's argument)
     */
    public static boolean getEnvironment() {
        // Worked example: a debuggable build returns true, which selects the test environment; a
        // release build returns false.
        return isDebug();
    }

    public static boolean isChannelEnabled() {
        return isDebug();
    }

    public static boolean useChannelConfig() {
        return isDebug();
    }
}
