/*
 * Network endpoint for fetching a WeChat task. It builds the task URL from a fixed path plus the
 * task id and issues a GET through the base class's request builder, handing success and failure
 * straight to the caller's Volley listeners.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * describe: 微信任务网络接口
 */

public class WechatTaskNetController extends BaseNetController {
    private static final String taskPath = StringDecoder.decode("");

    protected WechatTaskNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * The task id is appended to the path with no separator or encoding, so it must already be
     * URL-safe. The JSON body sent is empty.
     */
    void fetchWxTask(String taskId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(taskPath + taskId);
        JSONObject json = new JSONObject();
        requestBuilder()
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.GET)
                .build().request();
    }
}
