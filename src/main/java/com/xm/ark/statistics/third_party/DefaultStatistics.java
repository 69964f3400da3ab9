/*
 * Fallback uploader whose execUpload ignores the context, event id and data, so nothing is
 * reported.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import org.json.JSONObject;

/**
 * 宿主没有指定第三方统计时使用：不上报
 */
public class DefaultStatistics extends BaseThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String eventId, JSONObject jsonData) {
    }
}
