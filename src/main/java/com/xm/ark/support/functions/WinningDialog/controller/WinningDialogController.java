/*
 * Holds a single process-wide controller that sends a transaction id through
 * WinningDialogNetController.requestDouble and reports the request's progress as
 * ThirdPartyDataEvent posts on the default EventBus. Subscribers see code 0 when the request
 * starts, then code 1 on a response or code 2 on a Volley error.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {


    /**
     * Volatile makes a fully built instance visible to every thread that passes the unlocked null
     * check in getIns.
     */
    private static volatile WinningDialogController instance;

    private Context appContext;

    private final WinningDialogNetController netController;

    private WinningDialogController(Context context) {
        // Keeps the application context so the static singleton does not hold on to an Activity.
        appContext = context.getApplicationContext();

        netController = new WinningDialogNetController(appContext);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }
        return instance;
    }

    public void thirdPartyDouble(String tranId) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));

        netController.requestDouble(tranId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
            }
        });
    }
}
