/*
 * Base for signed Volley requests. A builder subclass collects the URL, body, listeners, method
 * and queue, and build() passes the builder to the constructor, which copies every field.
 * request() then assembles a signed header and a parameter JSON, hands both to the subclass's
 * createRequest, and enqueues the result. T lets the builder and request name the concrete
 * subclass, and U is the type delivered to the success listener.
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
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

    protected static final String TAG = StringDecoder.decode("");

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    @NonNull
    protected String mRequestUrl;
    protected Response.Listener<U> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected int mMethod;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;
    protected int mSuccessCode;

    /**
     * Each builder field is copied by reference, so later changes to the builder's JSON objects
     * are visible here. mMethod is POST unless Method() was called on the builder.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> requestBuilder) {
        mRequestData = requestBuilder.mRequestData;
        mRequestArray = requestBuilder.mRequestArray;
        mRequestUrl = requestBuilder.mRequestUrl;
        mListener = requestBuilder.mListener;
        mErrorListener = requestBuilder.mErrorListener;
        mContext = requestBuilder.mContext;
        mDefaultRetryPolicy = requestBuilder.mDefaultRetryPolicy;
        mRequestQueue = requestBuilder.mRequestQueue;
        mMethod = requestBuilder.mMethod;
        mSuccessCode = requestBuilder.mSuccessCode;
    }

    public final void request() {
        try {
            // The header is rebuilt on each call, with a fresh timestamp and signature, and this
            // path always uses the non-secret signature.
            Request<?> request = createRequest(transformHearer(false), transformJson());
            // Only JSONException and LinkageError are caught, so any other failure from
            // createRequest or add, such as a null queue, propagates to the caller.
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (LinkageError e) {
            // the native signing library (EncodeUtils) is not in the first commit: the request fails
            if (mErrorListener != null) {
                // The error is posted to the UI thread so the listener runs where Volley normally
                // delivers its callbacks.
                ThreadUtils.runInUIThread(() -> mErrorListener.onErrorResponse(new VolleyError(e)));
            }
        }
    }

    /**
     * Takes the common header JSON, stamps it with the current time, and signs the stamped object
     * with secretSign or sign according to isSecrete. It then stores the signature in the same
     * object and lets SecureVerifier adjust the object before serialising it. The timestamp must
     * be added before signing so the signing call sees it.
     */
    protected String transformHearer(boolean isSecrete) throws JSONException {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);
        pheadJson.put(StringDecoder.decode(""), TimeCompat.currentTimeMillis());
        String requestSignature = isSecrete ? EncodeUtils.secretSign(pheadJson) : EncodeUtils.sign(pheadJson);
        pheadJson.put(StringDecoder.decode(""), requestSignature);
        SecureVerifier.SecureVerifyAdHead(pheadJson);
        return pheadJson.toString();
    }

    protected JSONObject transformJson() {
        JSONObject jsonObject;
        // An array body is used only when it is non-empty; a null or zero-length array falls back
        // to mRequestData, which may itself be null.
        if (mRequestArray == null || mRequestArray.length() <= 0) {
            jsonObject = NetSeverUtils.getParamJsonObject(mRequestData);
        } else {
            jsonObject = NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return jsonObject;
    }

    /**
     * Receives the serialised header and parameter JSON from request() and must return a Volley
     * request that is ready to be queued.
     */
    protected abstract Request<?> createRequest(String header, JSONObject requestJson);

    /**
     * Each fluent setter returns the base builder type, so build() can be reached at the end of
     * any chain; validation is left to each subclass's build().
     */
    public abstract static class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        protected Context mContext;
        protected int mMethod = Request.Method.POST;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected RequestQueue mRequestQueue;
        protected int mSuccessCode;

        protected AbstractNetRequestBuilder(Context context, RequestQueue queue) {
            mContext = context;
            mRequestQueue = queue;
        }

        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener listener) {
            mErrorListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Json(JSONObject jsonObject) {
            mRequestData = jsonObject;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray array) {
            mRequestArray = array;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> SuccessCode(int success) {
            mSuccessCode = success;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy policy) {
            mDefaultRetryPolicy = policy;
            return this;
        }

        public abstract T build();

    }
}
