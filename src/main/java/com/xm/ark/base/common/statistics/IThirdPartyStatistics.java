/*
 * Implementations receive the Context, event id and JSON payload on each call and decide how to
 * upload them.
 */
package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * A product's own statistics channel: every tracked event is handed to it as well.
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventId, JSONObject jsonData);
}
