/*
 * Volley JSON request that adds a JSON-encoded header and screens each reply for a success flag.
 * The header is built from shared request parameters plus per-request extras. Replies that fail
 * the flag check are turned into CommonServerError deliveries. The executor constructs it with its
 * listeners, and Volley calls getHeaders before sending. deliverResponse checks every parsed reply
 * before the success listener sees it.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonRequest extends JsonObjectRequest {
    final private HashMap<String, String> extraParams;
    private String url;
    private JSONObject requestBody;

    public CommonJsonRequest(int method, String url, JSONObject jsonRequest,
                             HashMap<String, String> params,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        super(method, url, jsonRequest, listener, errorListener);
        this.extraParams = params;

        this.url = url;
        this.requestBody = jsonRequest;

        applyRetryPolicy();
    }

    /**
     * Allows a single attempt: a 10000 ms socket timeout, zero retries and a zero backoff
     * multiplier, so a timeout surfaces at once as a failure.
     */
    private void applyRetryPolicy() {
        setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                0));
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);

        String.format(StringDecoder.decode(""), this.url, extraParams, error.toString());
        StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        JSONObject param = RequestParams.buildExtendedParams(Utils.getApp());
        // When the shared parameters cannot be built, the error goes to the error listener first,
        // and cancel then marks the request so Volley drops any later response instead of
        // delivering it as well.
        if (param == null) { // 异常情况
            deliverError(new VolleyError(StringDecoder.decode("")));
            cancel();
            return new HashMap<>();
        }

        if (extraParams != null) {
            // Extra entries overwrite shared parameters with the same key; a put that throws is
            // logged and skipped.
            for (String key : extraParams.keySet()) {
                try {
                    param.put(key, extraParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Map<String, String> headers = new HashMap<>();
        String json = param.toString();
        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + json;
        // The merged parameters travel as one header whose value is the whole JSON string.
        headers.put(StringDecoder.decode(""), json);

        return headers;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        String url = StringDecoder.decode("") + StringDecoder.decode("") + this.url;
        if (requestBody != null) {
            url += StringDecoder.decode("") + StringDecoder.decode("") + requestBody.toString();
        }
        url += StringDecoder.decode("") + StringDecoder.decode("") + response.toString();

        // optBoolean yields false when the flag is absent, so a reply without it is treated as a
        // failure.
        if (response.optBoolean(StringDecoder.decode(""))) {
            super.deliverResponse(response);
        } else {
            int errCode = response.optInt(StringDecoder.decode(""));
            int code = response.optInt(StringDecoder.decode(""));
            String msg = response.optString(StringDecoder.decode(""));

            CommonServerError error = new CommonServerError(response.toString());
            error.setCode(errCode);
            // optInt returns 0 for absent keys; when the second code is 0 the first is used
            // instead, so errCode 5 with code 0 gives an error code of 5.
            error.setErrorCode(code == 0 ? errCode : code);
            error.setToastMsg(msg);
            deliverError(error);
        }
    }
}
