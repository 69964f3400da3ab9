/*
 * Each call reads a long counter from a named SharePrefenceUtils store and writes it back plus
 * one, so clicks add up across launches. A null context is skipped and nothing is counted.
 */
package com.xm.ark.adcore.utils.startup;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * Start-up bookkeeping of ad clicks: how many ads were clicked since install.
 */
public final class StartupHelper {

    private StartupHelper() {
    }

    public static void onAdClick(Context context) {
        if (context == null) {
            return;
        }
        SharePrefenceUtils utils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        String key = StringDecoder.decode("");
        utils.putLong(key, utils.getLong(key) + 1);
    }
}
