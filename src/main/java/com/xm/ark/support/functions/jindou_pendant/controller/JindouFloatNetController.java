/*
 * Sends a reward claim as a POST with an empty JSON body and passes the outcome to the caller's
 * Volley listeners. The base class supplies the request builder and URL handling.
 */
package com.xm.ark.support.functions.jindou_pendant.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 金豆挂件领奖接口
 */
class JindouFloatNetController extends BaseNetController {

    JindouFloatNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * The request is built and sent in one call. Success and failure go straight to the listeners
     * given here, so each caller handles its own result.
     */
    void requestReward(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl(StringDecoder.decode(""))).Json(new JSONObject())
                .Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }
}
