/*
 * Concrete GET request that returns raw response text. requestBuilder obtains the queue for a
 * context and returns a private builder whose build() requires a URL. createRequest wraps the
 * caller's success and error listeners in Volley listeners. When logging is on, those listeners
 * assemble a description of the method, URL, body, header and response or error, then forward the
 * result.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder) {
        super(requestBuilder);
    }

    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        // The queue is fetched from NetWorker for this context at builder creation rather than
        // supplied by the caller.
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        return new GETNetBuilder(context, requestQueue);
    }

    @Override
    protected Request<?> createRequest(String header, JSONObject requestJson) {

        // Runs when Volley delivers a successful response string; if mListener is null, the
        // response goes nowhere after the optional log text is built.
        com.android.volley.Response.Listener<String> listener = response -> {
            if (LogUtils.isLogEnable()) {
                StringBuilder log = new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(mMethod)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(mRequestUrl)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(mRequestData != null ? mRequestData.toString() : "")
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(header)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(response != null ? response : "")
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""));
                log.toString();
            }
            // 这里可以对请求数据进行统一验证
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Mirrors the success listener but reports the VolleyError's message; a null error shows
        // as empty text and is still forwarded as null.
        com.android.volley.Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringBuilder log = new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(mMethod)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(mRequestUrl)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(mRequestData != null ? mRequestData.toString() : "")
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(header)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""))
                        .append(error != null ? error.getMessage() : "")
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(""));
                log.toString();
            }
            // 这里可以对请求数据进行统一验证
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };
        // The method is fixed to GET here, so a value set through Method() appears only in the log
        // text.
        return new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
    }

    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public GETNetRequest build() {
            // Only the URL is checked; the context, listeners and body may still be null, and a
            // null error listener means failures reach no caller code.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new GETNetRequest(this);
        }
    }
}
