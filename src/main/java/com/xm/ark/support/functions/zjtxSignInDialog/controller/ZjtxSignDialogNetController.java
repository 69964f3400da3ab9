/*
 * Issues the sign-in dialog's two server requests through BaseNetController's request builder.
 * Each request passes the caller's Volley success and error listeners straight through, so the
 * result is delivered only through those callbacks. The constructor is protected and the methods
 * are package-private, so ZjtxSignInDialogController in the same package is the intended caller.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ZjtxSignDialogNetController extends BaseNetController {
    private static final String LOG_TAG = StringDecoder.decode("");

    protected ZjtxSignDialogNetController(Context context) {
        super(context);
    }
    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * The show count is appended to the second getUrl argument. For example, a count of 3 adds "3"
     * to the end of that string. The request is sent with method code 0, the value Volley uses for
     * GET, and an empty JSON body.
     */
    void requestShowAd(int showCount, Response.Listener<JSONObject> successListener,
                       Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""),
                StringDecoder.decode("") + showCount);
        // Any exception while building or queuing the request is caught and dropped. In that case
        // neither listener is ever called.
        try {
            JSONObject json = new JSONObject();
            requestBuilder().Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(0)
                    .build().request();
        } catch (Exception e) {
        }
    }

    /**
     * The URL here takes no parameter. Method code 1 is Volley's value for POST, and the request
     * carries an empty JSON object as its body.
     */
    void requestDouble(Response.Listener<JSONObject> successListener,
                       Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder().Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(1)
                    .build().request();
        } catch (Exception e) {
        }
    }
}
