/*
 * Sends one POST request whose JSON body carries a single transaction id, using the request
 * builder and URL helper inherited from BaseNetController. Success and failure go straight to the
 * Volley listeners the caller passes in.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {

    private static final String requestTag = StringDecoder.decode("");


    /**
     * Protected, so WinningDialogController in this package creates it rather than outside code.
     */
    protected WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Package-private; WinningDialogController is the caller shown, and it turns the listener
     * results into events.
     */
    void requestDouble(String tranId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);

        try {

            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), tranId);
            requestBuilder()
                    .Url(url)
                    .Json(paramsJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();

        } catch (Exception e) {

        }

    }
}
