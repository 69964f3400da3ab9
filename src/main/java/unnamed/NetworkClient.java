/*
 * Fluent builder of content requests; each setter stores one field and returns this.
 * requestBuilder copies the URL, body, method and error listener into a NetRequest builder. build
 * wraps this builder in a ContentRequest.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.network.ContentRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容请求的构造器：地址、方法、参数与出错回调，build() 得到 {@link ContentRequest}
 */
public final class NetworkClient {
    final Context context;
    String url;
    int method = Request.Method.POST;
    JSONObject body;
    Response.ErrorListener errorListener;

    private NetworkClient(Context context) {
        // Only the application context is kept, so a builder made from an Activity does not hold
        // that Activity.
        this.context = context.getApplicationContext();
    }

    public static NetworkClient getInstance(Context context) {
        return new NetworkClient(context);
    }

    public NetworkClient url(String url) {
        this.url = url;
        return this;
    }

    public NetworkClient method(int method) {
        this.method = method;
        return this;
    }

    public NetworkClient body(JSONObject body) {
        this.body = body;
        return this;
    }

    public NetworkClient params(JSONObject params) {
        // params replaces the whole body, so calling it after param discards the keys param added;
        // param creates the body on first use.
        return body(params);
    }

    public NetworkClient param(String key, Object value) {
        if (body == null) {
            body = new JSONObject();
        }
        try {
            body.put(key, value);
        } catch (JSONException e) {
            // A failed put is logged and skipped, and the chain continues without that key.
            ContentLog.developE(e);
        }
        return this;
    }

    public NetworkClient errorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /** 交给 NetRequest 的构造参数 */
    public NetRequest.NetRequestBuilder requestBuilder() {
        // A null URL is passed on as an empty string.
        return NetRequest.requestBuilder(context)
                .Url(url == null ? "" : url)
                .Json(body)
                .Method(method)
                .Fail(errorListener);
    }

    public <T> ContentRequest<T> build() {
        return new ContentRequest<>(this);
    }
}
