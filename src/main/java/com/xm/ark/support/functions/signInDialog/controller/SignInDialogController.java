/*
 * Turns the sign-in dialog's network replies into EventBus events, so the dialog learns the
 * results by subscribing to them rather than through callbacks. One lazily created, process-wide
 * instance owns a single SignDialogNetController built on the application context. For the page
 * and double requests it posts a status 0 event before sending. It then posts status 1 with the
 * bean parsed by fastjson on success, or status 2 on error. The award request posts no starting
 * event and reports status 2 with the bean, or status 3.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInDialogController {
    private Context appContext;
    private final SignDialogNetController netController;

    private static volatile SignInDialogController instance;

    private SignInDialogController(Context context) {
        // Keeping the application context rather than the caller's one stops the static instance
        // from holding on to a possibly short-lived Activity.
        this.appContext = context.getApplicationContext();
        this.netController = new SignDialogNetController(appContext);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, so the context
     * passed on any later call is ignored.
     */
    public static SignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (SignInDialogController.class) {
                if (instance == null) {
                    instance = new SignInDialogController(context);
                }
            }
        }
        return instance;
    }

    public void hasShowCloseAd(int type) {
        // Status 0 is posted before the request is sent, so subscribers can show a waiting state
        // before a 1 or 2 arrives.
        EventBus.getDefault().post(new SignInShowAdEvent(0));
        netController.requestPage(type, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The org.json reply is turned back into text so that fastjson can map it onto the
                // bean class.
                SignInShowAdBean signInShowAdBean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
                EventBus.getDefault().post(new SignInShowAdEvent(1, signInShowAdBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInShowAdEvent(2));
            }
        });
    }


    public void postDouble() {

        EventBus.getDefault().post(new SignInDataEvent(0));

        netController.requestDouble(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInDoubleBean signInDoubleBean = JSON.parseObject(response.toString(), SignInDoubleBean.class);

                EventBus.getDefault().post(new SignInDataEvent(1, signInDoubleBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInDataEvent(2));
            }
        });

    }

    public void postJddSignInThreeTimesAward(){
        netController.requestJddAward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInJddAwardBean signInJddAwardBean = JSON.parseObject(response.toString(), SignInJddAwardBean.class);
                // A null bean or a coin count of 0 is handled like a network error, so subscribers
                // get status 2 only when coins were actually granted and status 3 otherwise.
                if (signInJddAwardBean != null && signInJddAwardBean.getCoinCount() != 0) {
                    EventBus.getDefault().post(new SignInJddDataEvent(2, signInJddAwardBean));
                } else {
                    EventBus.getDefault().post(new SignInJddDataEvent(3));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInJddDataEvent(3));
            }
        });
    }
}
