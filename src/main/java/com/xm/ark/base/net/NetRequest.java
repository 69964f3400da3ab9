/*
 * Builds and sends signed JSON requests through a Volley RequestQueue. A caller gets a
 * NetRequestBuilder from requestBuilder and sets the URL, body, method, callbacks, success code
 * and retry policy, and build copies those values into a NetRequest. request or requestOpen then
 * builds a header string from the device header JSON plus a timestamp and a signature. It picks
 * the array or object body, wraps both in a QuavafenJsonObjectRequest whose callbacks forward to
 * the caller's listeners, and adds it to the queue. Each send builds a fresh request, so the
 * timestamp and signature differ between sends.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {

    protected static final String TAG = StringDecoder.decode("");

    /**
     * These fields are copied by reference from the builder in the constructor. Later setter calls
     * on the builder leave this request unchanged, but editing the same JSONObject or JSONArray
     * before sending changes the body, because transformJson reads them at send time.
     */
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    @NonNull
    protected String mRequestUrl;
    protected RequestQueue mRequestQueue;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected int mMethod;
    /**
     * Passed to QuavafenJsonObjectRequest unchanged; the builder defaults it to 0.
     */
    protected int mSuccessCode;

    protected NetRequest(NetRequestBuilder builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Public entry point: the builder starts with the queue that NetWorker returns for this
     * context.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        return NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
    }

    /**
     * header is the signed header string from transformHearer and paramJsonObject the body from
     * transformJson; both are captured by the callbacks, which run when Volley delivers a result.
     */
    protected Request<?> createRequest(String header, JSONObject paramJsonObject) {

        Request<JSONObject> request = new QuavafenJsonObjectRequest(
                mMethod
                , mRequestUrl
                , paramJsonObject
                , header
                , response -> {
            // Description strings are built but never used
            StringDecoder.decode("");
            StringDecoder.decode("");
            String methodText = StringDecoder.decode("") + mMethod;
            String urlText = StringDecoder.decode("") + mRequestUrl;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(mRequestData != null ? mRequestData.toString() : "").toString();
            String headerText = StringDecoder.decode("") + header;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(response != null ? response.toString() : "").toString();
            StringDecoder.decode("");
            // A null success listener is allowed; the response is then dropped.
            if (mListener != null) {
                mListener.onResponse(response);
            }
        }, error -> {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String methodText = StringDecoder.decode("") + mMethod;
            String urlText = StringDecoder.decode("") + mRequestUrl;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(mRequestData != null ? mRequestData.toString() : "").toString();
            String headerText = StringDecoder.decode("") + header;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(error != null ? error.getMessage() : "").toString();
            StringDecoder.decode("");
            // A null error listener is allowed; the failure then goes unreported.
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        }, mSuccessCode
        );

        // Without a caller policy the request times out after 30000 ms and retries once; with a
        // backoff multiplier of 1, the retry's timeout grows to 30000 + 30000 × 1 = 60000 ms.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        String methodText = StringDecoder.decode("") + mMethod;
        String urlText = StringDecoder.decode("") + mRequestUrl;
        if (mRequestArray != null) {
            String arrayText = StringDecoder.decode("") + mRequestArray.toString();
        } else {
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(mRequestData != null ? mRequestData.toString() : "").toString();
        }
        String headerText = StringDecoder.decode("") + header;
        StringDecoder.decode("");
        return request;
    }

    /**
     * Sends with the ordinary signature. The header is built before the request exists, so a
     * signing failure stops the send before anything reaches the queue.
     */
    public final void request() {

        try {
            Request<?> request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (LinkageError e) {
            // the native signing library (EncodeUtils) is not in the first commit: the request fails
            if (mErrorListener != null) {
                // The error is wrapped in a VolleyError, the same type Volley hands the error
                // listener, and posted through ThreadUtils.runInUIThread.
                ThreadUtils.runInUIThread(() -> mErrorListener.onErrorResponse(new VolleyError(e)));
            }
        }
    }

    /**
     * Same flow as request, but the header is signed with EncodeUtils.secretSign instead of sign.
     */
    public final void requestOpen() {

        try {
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (LinkageError e) {
            // the native signing library (EncodeUtils) is not in the first commit: the request fails
            if (mErrorListener != null) {
                ThreadUtils.runInUIThread(() -> mErrorListener.onErrorResponse(new VolleyError(e)));
            }
        }
    }

    /**
     * Starts from the header JSON that NetSeverUtils gives for this context and adds the current
     * time in milliseconds. It signs that object, stores the signature in it under a second key,
     * passes it to SecureVerifier.SecureVerifyAdHead and returns its text. The timestamp must be
     * added before signing so that the signer sees it.
     */
    protected String transformHearer(boolean isOpen) throws JSONException {
        JSONObject pheaders = NetSeverUtils.getPheadJson(mContext);
        pheaders.put(StringDecoder.decode(""), System.currentTimeMillis());
        String encoded = isOpen ? EncodeUtils.secretSign(pheaders) : EncodeUtils.sign(pheaders);
        pheaders.put(StringDecoder.decode(""), encoded);
        SecureVerifier.SecureVerifyAdHead(pheaders);
        return pheaders.toString();
    }

    protected JSONObject transformJson() {
        // A non-empty array wins over the object. A null or empty array falls back to
        // mRequestData, which build sets to an empty JSONObject when none was given; for example,
        // JsonArray(new JSONArray()) plus Json(obj) sends obj.
        return mRequestArray != null && mRequestArray.length() > 0 ? NetSeverUtils.getParamJsonArray(mRequestArray) : NetSeverUtils.getParamJsonObject(mRequestData);
    }

    public static class NetRequestBuilder {

        private Context mContext;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private RequestQueue mRequestQueue;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        /**
         * POST unless Method is called; it takes Volley's Request.Method constants.
         */
        private int mMethod  = Request.Method.POST;
        private int mSuccessCode = 0;

        private NetRequestBuilder(Context context) {
            mContext = context;
        }

        /**
         * Package-private, so requestBuilder is the route from outside this package.
         */
        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            return builder;
        }

        public NetRequestBuilder Fail(Response.ErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        public NetRequestBuilder Json(JSONObject jsonObject) {
            this.mRequestData = jsonObject;
            return this;
        }

        /**
         * When both a non-empty array and an object are set, the array is the body that gets sent.
         */
        public NetRequestBuilder JsonArray(JSONArray jsonArray) {
            this.mRequestArray = jsonArray;
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.mMethod = method;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.mListener = listener;
            return this;
        }

        public NetRequestBuilder SuccessCode(int success) {
            mSuccessCode = success;
            return this;
        }

        public NetRequestBuilder Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        /**
         * Fills a missing body with an empty JSONObject and rejects a null URL with
         * IllegalArgumentException; an empty URL string passes. The empty body is stored in the
         * builder, so later builds share that same object.
         */
        public NetRequest build() {
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new NetRequest(this);
        }

        /**
         * Optional: null leaves createRequest to use its 30-second, one-retry default.
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            mDefaultRetryPolicy = defaultRetryPolicy;
            return this;
        }

    }
}
