/*
 * Process-wide entry point that turns the sign-in dialog's network calls into EventBus events.
 * Each public method first posts a state-0 event, then starts a request through
 * ZjtxSignDialogNetController. It posts state 1 with a bean that fastjson parses from the
 * response, or state 2 on a Volley error. Screens learn the outcome only by subscribing to
 * ZjtxSignInShowAdEvent or ZjtxSignInDataEvent.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDoubleBean;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInShowAdBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZjtxSignInDialogController {

    /**
     * The field is volatile so that the double-checked locking in getIns publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ZjtxSignInDialogController instance;

    /**
     * Only the context from the first call is used. Later calls return the existing instance and
     * ignore their argument.
     */
    public static ZjtxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (ZjtxSignInDialogController.class) {
                if (instance == null) {
                    instance = new ZjtxSignInDialogController(context);
                }
            }
        }
        return instance;
    }

    private Context appContext;
    private final ZjtxSignDialogNetController netController;

    private ZjtxSignInDialogController(Context context) {
        // Holding the application context keeps the singleton from retaining whichever activity
        // first asked for it.
        appContext = context.getApplicationContext();
        netController = new ZjtxSignDialogNetController(appContext);
    }

    // Event states: 0 loading, 1 success, 2 error
    public void hasShowCloseAd(int showCount) {
        // The loading event is posted before the request starts. If the net controller swallows a
        // build failure, no state 1 or 2 event ever follows.
        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(0));
        netController.requestShowAd(showCount, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSONObject is written back to text so that fastjson can map it onto
                        // ZjtxSignInShowAdBean.
                        ZjtxSignInShowAdBean signInShowAdBean = JSON.parseObject(response.toString(), ZjtxSignInShowAdBean.class);
                        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(1, signInShowAdBean));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(2));
                    }
                });
    }

    /**
     * Follows the same three-state pattern as hasShowCloseAd, but posts ZjtxSignInDataEvent and
     * parses the response into ZjtxSignInDoubleBean.
     */
    public void postDouble() {
        EventBus.getDefault().post(new ZjtxSignInDataEvent(0));

        netController.requestDouble(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ZjtxSignInDoubleBean signInDoubleBean = JSON.parseObject(response.toString(), ZjtxSignInDoubleBean.class);
                        EventBus.getDefault().post(new ZjtxSignInDataEvent(1, signInDoubleBean));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EventBus.getDefault().post(new ZjtxSignInDataEvent(2));
                    }
                });
    }
}
