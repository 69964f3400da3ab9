/*
 * Singleton entry for report traffic. submitReport wraps a string payload into JSON and sends it
 * via AdPostController.postJson. It announces progress on the default EventBus with EventMessage
 * codes: 1 before sending, 2 on success and 3 on failure. postEvent is a fire-and-forget path that
 * forwards to AdPostController.logEvent.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventMessage;

public class AdReportManager {

    public static final String TAG = StringDecoder.decode("");

    /**
     * volatile for safe publication under double-checked locking in getIns, where the first
     * context passed wins.
     */
    private volatile static AdReportManager instance;

    private Context appContext;

    private AdPostController postController;

    private AdReportManager(Context ctx) {
        this.appContext = ctx.getApplicationContext();
        this.postController = new AdPostController(ctx);
    }

    public static AdReportManager getIns(Context context) {
        if (instance == null) {
            synchronized (AdReportManager.class) {
                if (instance == null) {
                    instance = new AdReportManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 提交上报数据
     */
    public void submitReport(String payload) {

        // Posted before the JSON is built, so subscribers see 1 even if building fails.
        EventBus.getDefault().post(new EventMessage(1));

        try {

            JSONObject json = new JSONObject();

            // If this put throws, the catch prints it and no request is sent, so subscribers see 1
            // and never 2 or 3.
            json.put(StringDecoder.decode(""), payload);

            postController.postJson(json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Delivered from Volley's response callback after the request finished.
                    EventBus.getDefault().post(new EventMessage(2));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new EventMessage(3));
                }
            }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 追加打点上报接口，仅做上报，无失败回调
     *
     * @param tag  打点 tag
     * @param json 打点 json
     */
    public void postEvent(String tag, JSONObject json) {
        postController.logEvent(tag, json);
    }
}
