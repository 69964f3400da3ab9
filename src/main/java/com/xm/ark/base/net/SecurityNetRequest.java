/*
 * Builds Volley requests whose JSON body is encoded with EncodeUtils before sending and whose
 * reply is decoded with EncodeUtils before parsing. The builder supplies an empty JSONObject when
 * no data was set and requires a URL. createRequest wraps the caller's listeners, passes on the
 * header parameter and success code, and sets a retry policy. The inner request checks a status
 * field in the decoded reply and passes on a nested string field, which its constructor's wrapper
 * parses back into a JSONObject for the listener.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全的传输----直接传输JSONObject即可，在内部会进行加密
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // An empty object is substituted so that the inner request's jsonRequest.toString()
            // has an object to serialise.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A URL is required, while request data is optional.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new SecurityNetRequest(this);
        }
    }

    /**
     * 支持加密的JsonObjectRequest
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {

        /**
         * Also read by the outer constructor as the success code it passes to every inner request.
         */
        public static final int STATUS_SUCCESS = 0;

        private int mSuccessCode = STATUS_SUCCESS;
        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method,
                                         String url,
                                         JSONObject jsonRequest,
                                         String headParameter,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener,
                                         int successCode) {
            // The body is the encoded text of the whole JSON object, computed once at
            // construction. The lambda adapts Volley's String listener to the caller's JSONObject
            // listener: the delivered string is parsed, and text that is not a JSON object goes to
            // errorListener as a VolleyError.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), (responseString -> {
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject(responseString));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }), errorListener);
            mSuccessCode = successCode;
            mHeaderStr = headParameter;
            try {
                // As in QuavafenJsonObjectRequest, one decoded key is stripped from the header
                // JSON; here a parse failure is ignored silently and the raw string is kept.
                JSONObject jsonObject = new JSONObject(mHeaderStr);
                if (jsonObject.has(StringDecoder.decode(""))) {
                    jsonObject.remove(StringDecoder.decode(""));
                    mHeaderStr = jsonObject.toString();
                }
            } catch (JSONException e) {
                // ignore
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string replaces all other headers with this one entry.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), mHeaderStr);
                return headers;
            } else {
                return super.getHeaders();
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes are turned into a String with the platform default charset before
                // decoding; any decode failure becomes a ParseError.
                String json = EncodeUtils.decode(new String(response.data));
                return Response.success(
                        json,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception je) {
                return Response.error(new ParseError(je));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            try {
                JSONObject responseJson = new JSONObject(response);
                int statusCode = responseJson.optInt(StringDecoder.decode(""));
                if (statusCode == mSuccessCode) {
                    // optString gives "" when the field is missing, and the constructor's wrapper
                    // then fails to parse "" and reports a VolleyError. A missing status field
                    // reads as 0 and matches the default success code.
                    super.deliverResponse(responseJson.optString(StringDecoder.decode("")));
                } else {
                    String message = responseJson.optString(StringDecoder.decode(""));
                    // The non-success status and its message reach the error listener inside a
                    // QuavafenServerError.
                    QuavafenServerError serverError = new QuavafenServerError();
                    serverError.setErrorCode(statusCode);
                    serverError.setMessage(message);
                    deliverError(serverError);
                }
            } catch (Exception je) {
                if (LogUtils.isLogEnable()) {
                    je.printStackTrace();
                }
                // Other exceptions, such as a failure to parse the decoded reply as JSON, are
                // reported as a ParseError carrying the original stack trace.
                ParseError toDeliver = new ParseError(je);
                toDeliver.setStackTrace(je.getStackTrace());
                deliverError(toDeliver);
            }
        }
    }

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // The success code that createRequest passes on is fixed at 0 here, after the parent
        // constructor has run.
        mSuccessCode = SecurityJsonObjectRequest.STATUS_SUCCESS;
    }

    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // Each builder is bound to the queue that NetWorker returns for this context.
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(final String headParameter, JSONObject params) {
        // The wrappers read mListener and mErrorListener when a reply arrives, not when the
        // request is created, and do nothing if they are null.
        Response.Listener<JSONObject> responseListener = response -> {
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };
        Response.ErrorListener errorListener = error -> {
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }

        };
        SecurityJsonObjectRequest objectRequest = new SecurityJsonObjectRequest(mMethod, mRequestUrl,
                params, headParameter, responseListener, errorListener, mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            objectRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // With no configured policy: a 30 000 ms timeout, one retry and backoff multiplier
            // 1.0, so the retry's timeout grows to 30 000 + 30 000 × 1.0 = 60 000 ms.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        }
        return objectRequest;
    }
}
