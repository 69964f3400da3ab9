/*
 * Package-private Volley wrapper for the four idiom quiz endpoints. Each method builds a request
 * with the base controller's builder, using a URL from getUrl with a decoded path, a JSON body and
 * the caller's success and error listeners, then sends it.
 */
package com.xm.ark.support.functions.idiom_answer.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成语答题接口
 */
class IdiomAnswerNetController extends BaseNetController {

    IdiomAnswerNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Supplies the function name that the base class asks for, taken from a decoded string.
        return StringDecoder.decode("");
    }

    void requestHomeData(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl(StringDecoder.decode(""))).Json(new JSONObject())
                .Success(success).Fail(fail).Method(Request.Method.GET).build().request();
    }

    void requestAnswer(int subjectId, String answer, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject body = new JSONObject();
        // A JSONException on put is only printed, so the request still goes out with whatever
        // fields were added.
        try {
            body.put(StringDecoder.decode(""), subjectId);
            body.put(StringDecoder.decode(""), answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(StringDecoder.decode(""))).Json(body)
                .Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    void requestExtraRewardList(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl(StringDecoder.decode(""))).Json(new JSONObject())
                .Success(success).Fail(fail).Method(Request.Method.GET).build().request();
    }

    /**
     * Receiving the reward is a POST with an empty JSON body, while the home and list calls are
     * GETs.
     */
    void requestReceiveExtraReward(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl(StringDecoder.decode(""))).Json(new JSONObject())
                .Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }
}
