/*
 * Builds and sends the sign-in dialog's three HTTP requests through the request builder inherited
 * from BaseNetController. One is a GET for the page display info, keyed by a cycle number; the
 * other two are POSTs, one for the doubling and one for the three-time award. Each method resolves
 * its URL with getUrl from a decoded path tail and attaches an empty JSON body. It passes the
 * caller's success and error listeners straight to the builder, so results reach the caller only
 * through those listeners.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignDialogNetController extends BaseNetController {
    static private final String tag = StringDecoder.decode("");

    protected SignDialogNetController(Context context) {
        super(context);
    }


    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 请求签到广告展示信息
     */
    void requestPage(int cycleNum, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String urlTail = StringDecoder.decode("");
        // The cycle number is appended as text to the decoded query tail, so cycleNum 3 gives that
        // tail followed by "3", and getUrl then joins it onto the URL.
        String paramsTail = StringDecoder.decode("") + cycleNum;

        String url = getUrl(urlTail, paramsTail);
        try {
            JSONObject requestBody = new JSONObject();
            requestBuilder().Url(url).Json(requestBody).Success(success).Fail(fail).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
        }
    }

    /**
     * 翻倍
     */
    void requestDouble(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String urlTail = StringDecoder.decode("");
        String url = getUrl(urlTail);
        try {
            JSONObject requestBody = new JSONObject();
            requestBuilder().Url(url).Json(requestBody).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }
    }


    /**
     * Jdd 连续签到三次的奖励
     */
    void requestJddAward(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String urlTail = StringDecoder.decode("");
        String url = getUrl(urlTail);
        try {
            JSONObject requestBody = new JSONObject();
            requestBuilder().Url(url).Json(requestBody).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }
    }

}
