/*
 * Sends one gzip-compressed JSON request through NetWorker's shared Volley queue. A caller fills
 * GzipJsonRequestBuilder with URL, body, method and listeners, and build wraps the builder.
 * request then enqueues a QuavafenJsonObjectGzipRequest that also carries the common header JSON
 * from NetSeverUtils. On success the internal listener runs before the caller's response listener,
 * and errors go straight to the error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;

import org.json.JSONObject;

/** A gzip-compressed JSON POST of the statistics APIs, built by ApiRequestController. */
final class GzipJsonRequest {

    /**
     * The builder's fields are read only when request() runs, so setters called on the same
     * builder after build still change what is sent.
     */
    private final GzipJsonRequestBuilder builder;

    private GzipJsonRequest(GzipJsonRequestBuilder builder) {
        this.builder = builder;
    }

    void request() {
        final GzipJsonRequestBuilder b = builder;
        NetWorker.getRequestQueue(b.context).add(new QuavafenJsonObjectGzipRequest(b.method, b.url, b.json,
                NetSeverUtils.getPheadJson(b.context).toString(), response -> {
                    // Either success listener may be null and is then skipped. The internal one
                    // runs first, so its handling is done before the caller sees the response.
                    if (b.internalListener != null) {
                        b.internalListener.onResponse(response);
                    }
                    if (b.responseListener != null) {
                        b.responseListener.onResponse(response);
                    }
                }, b.errorListener));
    }

    static final class GzipJsonRequestBuilder {
        private final Context context;
        private String url;
        private JSONObject json;
        /**
         * POST unless setMethod sets another Volley method.
         */
        private int method = Request.Method.POST;
        private Response.Listener<JSONObject> internalListener;
        private Response.Listener<JSONObject> responseListener;
        private Response.ErrorListener errorListener;

        GzipJsonRequestBuilder(Context context) {
            this.context = context;
        }

        GzipJsonRequestBuilder setInternalListener(Response.Listener<JSONObject> listener) {
            this.internalListener = listener;
            return this;
        }

        GzipJsonRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        GzipJsonRequestBuilder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        GzipJsonRequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        GzipJsonRequestBuilder setResponseListener(Response.Listener<JSONObject> listener) {
            this.responseListener = listener;
            return this;
        }

        GzipJsonRequestBuilder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        GzipJsonRequest build() {
            return new GzipJsonRequest(this);
        }
    }
}
