/*
 * Sends one statistics event as a JSON POST through Volley. The event ID, the caller's extra data,
 * the device Android ID and a request header are nested under one key, next to two numeric fields
 * set to zero.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QzxSignInNetController extends BaseNetController {
    private final String tag = getClass().getSimpleName();
    /**
     * Kept so the Android ID can be read each time a request is built.
     */
    private Context context;

    protected QzxSignInNetController(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    void postStatistics(String eventId, JSONObject extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            String encoderUrl = StringDecoder.decode("");
            String decorderUrl = StringDecoder.decode("");
            // The address depends on AdSdkFacade.isNetEnabled(): true selects decorderUrl and
            // false selects encoderUrl.
            String url = AdSdkFacade.isNetEnabled() ? decorderUrl : encoderUrl;
            JSONObject json = new JSONObject();
            JSONObject rootJson = new JSONObject();
            rootJson.put(StringDecoder.decode(""), AdSdkFacade.buildRequestHeader());
            rootJson.put(StringDecoder.decode(""), extra);
            rootJson.put(StringDecoder.decode(""), Machine.getAndroidId(context));
            rootJson.put(StringDecoder.decode(""), eventId);
            json.put(StringDecoder.decode(""), rootJson);
            json.put(StringDecoder.decode(""), 0);
            json.put(StringDecoder.decode(""), 0);
            // With a non-null body, this JsonObjectRequest constructor sends a POST; the request
            // goes straight onto the inherited mRequestQueue instead of through requestBuilder.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, json, listener, errorListener);
            // Volley neither stores nor serves this response from its cache.
            jsonObjectRequest.setShouldCache(false);
            mRequestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
        }
    }
}
