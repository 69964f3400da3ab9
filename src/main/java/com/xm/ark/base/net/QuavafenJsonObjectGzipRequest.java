/*
 * Volley JSON request that gzips the body built by its parent before sending and adds one header
 * pair to the parent's headers; reply unzipping, status checking and delivery stay with the
 * parent.
 */
package com.xm.ark.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支持Gzip压缩的JsonObjectRequest
 */
public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headParameter,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headParameter, listener, errorListener);
    }

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headParameter,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, headParameter, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        byte[] bodyData = super.getBody();
        // The parent's JSON bytes are compressed as a whole, and the parent's parseNetworkResponse
        // unzips replies, so both directions use gzip.
        return FileUtil.getGZIPBytes(bodyData);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent's map is copied into a new HashMap before the put, so the returned map is
        // never written to; an entry with the same decoded key is overwritten.
        Map<String, String> superHeader = new HashMap<>(super.getHeaders());
        superHeader.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return superHeader;
    }
}
