/*
 * Stores launch timestamps through SharePrefenceUtils. One method writes the current time only
 * while the stored value is not positive, so the first value written survives later calls; the
 * other overwrites its key on every call.
 */
package com.xm.ark.adcore.utils.ap;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class StartupTimestamp {

    /**
     * 用户第一次启动的时间
     */
    public static void recordFirstLaunchIfAbsent(Context context) {
        SharePrefenceUtils utils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long value = utils.getLong(StringDecoder.decode(""));

        // A missing or zero value counts as not yet recorded, so the time is written once and
        // later calls leave it unchanged.
        if (value <= 0) {
            utils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    /**
     * 记录用户启动的最新一次时间
     */
    public static void recordLaunch(Context context) {
        new SharePrefenceUtils(context,
                StringDecoder.decode("")).putLong(
                StringDecoder.decode(""), System.currentTimeMillis());
    }
}
