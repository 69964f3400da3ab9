/*
 * Small network controller that POSTs without a body to a commerce path resolved by the base
 * getHostCommerceNew. It hands the JSON response or error to the caller's listeners, and
 * AdConfigManager.fetchConfig is its caller here.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    protected CommerceNetController(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }


    private final String path = StringDecoder.decode("");


    /**
     * Protected, so it is reached from within this package, as AdConfigManager does; the base
     * requestBuilder uses the context given at construction.
     */
    protected void requestCommerce(Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getHostCommerceNew(path);

        requestBuilder()
                .Url(url)
                .Success(response)
                .Fail(error)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
