/*
 * Network controller that wraps a caller's JSON under one decoded key and POSTs it through the
 * base builder to a host resolved by getHostXmsensors. logEvent instead hands events to
 * StatisticsFlushManager and makes no direct request here.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsFlushManager;

public class AdPostController extends BaseNetController {


    private final String path = StringDecoder.decode("");

    protected AdPostController(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    protected void postJson(JSONObject params, Response.Listener<JSONObject> response,
                            Response.ErrorListener error) {

        // The base class joins the host and the fixed path field into the URL.
        String url = getHostXmsensors(path);

        // If putting params fails, the exception is printed and neither listener is called, so
        // callers get no result.
        try {
            JSONObject postData = new JSONObject();
            postData.put(StringDecoder.decode(""), params);
            requestBuilder()
                    .Url(url)
                    .Json(postData)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录打点事件
     * @param eventId 事件 id
     * @param params 事件json
     */
    public void logEvent(String eventId, JSONObject params) {
        // Reports go through StatisticsFlushManager's instance for mContext, and no listener is
        // involved.
        StatisticsFlushManager.getInstance(mContext).report(eventId, params);
    }
}
