/*
 * Copies the context, url, method and body from a NetworkClient and sends the request with
 * OkhttpNetRequest when execute is called. The response or error goes to whichever listeners are
 * bound, and a volatile cancel flag suppresses delivery after cancel.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.okhttp.OkhttpNetRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容请求的执行者：按构造器的地址与参数经 OkHttp 发出，结果交回绑定的监听
 */
public final class RequestDelegate {
    private final Context context;
    private final String url;
    private final int method;
    private final JSONObject body;
    private Response.Listener<JSONObject> responseListener;
    private Response.ErrorListener errorListener;
    /**
     * Checked only when a result arrives; cancel doesn't stop the network call itself.
     */
    private volatile boolean canceled;

    public RequestDelegate(NetworkClient builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.method = builder.method;
        // A null builder body becomes an empty object, so body is never null.
        this.body = builder.body == null ? new JSONObject() : builder.body;
    }

    public void bindResponse(Response.Listener<JSONObject> listener) {
        this.responseListener = listener;
    }

    public void bindError(Response.ErrorListener listener) {
        this.errorListener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    public JSONObject transformJson() {
        return NetSeverUtils.getParamJsonObject(body);
    }

    /**
     * The timestamp is put in before signing, so the signature is computed over a header that
     * already holds it; local picks secretSign instead of sign.
     */
    public String transformHearer(boolean local) throws JSONException {
        JSONObject pheaders = NetSeverUtils.getPheadJson(context);
        pheaders.put(StringDecoder.decode(""), System.currentTimeMillis());
        String encoded = local ? EncodeUtils.secretSign(pheaders) : EncodeUtils.sign(pheaders);
        pheaders.put(StringDecoder.decode(""), encoded);
        SecureVerifier.SecureVerifyAdHead(pheaders);
        return pheaders.toString();
    }

    public void execute() {
        // Each execute clears an earlier cancel, so a cancelled delegate delivers results again
        // when it is re-executed.
        canceled = false;
        // HttpUrl.parse returns null for a malformed address or one that isn't http or https; the
        // error is then posted to the UI thread with the url as its message.
        if (url == null || HttpUrl.parse(url) == null) {
            // 地址不是可用的 http(s) 地址：不签名、不发送
            ThreadUtils.runInUIThread(() -> deliverError(new VolleyError(url)));
            return;
        }
        // A GET sends no body; every other method sends body as it is.
        OkhttpNetRequest.request(context, url, method == Request.Method.GET ? null : body,
                response -> {
                    // The listener fields are read when the result arrives, so a listener bound
                    // after execute still works if it is bound before the result.
                    if (!canceled && responseListener != null) {
                        responseListener.onResponse(response);
                    }
                },
                this::deliverError);
    }

    private void deliverError(VolleyError error) {
        if (!canceled && errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
