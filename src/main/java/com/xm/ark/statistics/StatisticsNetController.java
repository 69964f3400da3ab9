/*
 * A BaseNetController subclass whose sendAsync runs each event on a CommonCachedExecutors
 * background thread. That thread hands the event and its properties to the shared
 * StatisticsFlushManager's report. dispatch does the same hand-off on the calling thread, and the
 * function name reported to the base class is a decoded string.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;
import unnamed.StatisticsFlushManager;

/**
 * 统计net
 */
public class StatisticsNetController extends BaseNetController {

    protected StatisticsNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 异步发送
     *
     * @param event      eventName
     */
    public void sendAsync(String event, JSONObject properties) {
        CommonCachedExecutors.runInThread(() -> doSend(event,  properties));
    }

    private void doSend(String event, JSONObject properties) {
        dispatch(event, properties);
    }

    public void dispatch(String event, JSONObject properties) {
        StatisticsFlushManager.getInstance(mContext).report(event, properties);
    }
}
