/*
 * Reports a statistics event through QzxSignInNetController and brackets it with WheelEvent posts
 * on the default EventBus, so subscribers see one event before the request and another once it
 * ends. The controller is a lazily built singleton that holds the application context.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.WheelEvent;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QzxSignInDialogController {
    private Context appContext;
    private static volatile QzxSignInDialogController instance;

    private QzxSignInNetController netController;
    private static String statUrl = StringDecoder.decode("");

    private QzxSignInDialogController(Context context) {
        this.appContext = context.getApplicationContext();

        this.netController = new QzxSignInNetController(context.getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile field; only the first call's context is used.
     */
    public static QzxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (QzxSignInDialogController.class) {
                if (instance == null) {
                    instance = new QzxSignInDialogController(context);
                }
            }
        }

        return instance;
    }

    public void requestQzxStatistics(String eventId, JSONObject extra) {

        // Posted before the request is queued, so it always comes before the result event: code 3
        // with null on success, or code 2 on error. If building the request fails, only this first
        // event is posted.
        EventBus.getDefault().post(new WheelEvent(1));

        netController.postStatistics(eventId, extra, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new WheelEvent(3, null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new WheelEvent(2));
            }
        });
    }

}
