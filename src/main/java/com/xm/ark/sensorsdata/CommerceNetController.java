/*
 * Sends JSON payloads as POST requests to a commerce endpoint through the base controller's
 * request builder. Each method wraps the caller's body in a new JSON object, passes the serialized
 * wrapper to JSONUtils.formatJson, and issues the request with the same Volley retry policy,
 * handing results to the given listeners. The variants differ only in the wrapper: the body alone,
 * the body with a true flag, or an event name with an AES-encrypted body.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class CommerceNetController extends BaseNetController {

    private static final String commerceTag = StringDecoder.decode("");

    public CommerceNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Supplies the base controller's getFunName hook with a decoded constant.
        return StringDecoder.decode("");
    }

    /**
     * 提交 body 数据
     */
    public void postPayload(JSONObject body, Response.Listener<JSONObject> success,
                                        Response.ErrorListener failed) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject obj = new JSONObject();
        try {
            // A JSONException is only printed, so the request still goes out, just without the
            // body.
            obj.put(StringDecoder.decode(""), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(obj.toString());

        // Volley's DefaultRetryPolicy with a 2500 ms timeout, 3 retries and multiplier 1.0 keeps
        // every retry at 2500 ms, so up to 4 attempts and about 10 s pass before the fail listener
        // runs.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(2500, 3, 1.0f);
        requestBuilder().Url(url)
                .Json(obj)
                .retryPolicy(policy)
                .Success(success)
                .Fail(failed)
                .Method(Request.Method.POST).build().request();
    }

    /**
     * 提交 body 数据并附带标记
     */
    public void postPayloadWithFlag(JSONObject body, Response.Listener<JSONObject> success,
                                                Response.ErrorListener failed) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject obj = new JSONObject();
        try {
            // The flag is put before the body; if either put throws, the rest is skipped but the
            // request is still sent.
            obj.put(StringDecoder.decode(""), true);
            obj.put(StringDecoder.decode(""), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(obj.toString());

        DefaultRetryPolicy policy = new DefaultRetryPolicy(2500, 3, 1.0f);
        requestBuilder().Url(url)
                .Json(obj)
                .retryPolicy(policy)
                .Success(success)
                .Fail(failed)
                .Method(Request.Method.POST).build().request();
    }

    /**
     * 加密接口
     */
    public void postEncryptedPayload(String eventName, JSONObject body, Response.Listener<JSONObject> success,
                                                 Response.ErrorListener failed) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), eventName);
            // A null body sends only the event name, with neither ciphertext nor flag.
            if( body != null){
                String encodeDecode = AESUtils.encrypt(body.toString());
                obj.put(StringDecoder.decode(""), encodeDecode);
                obj.put(StringDecoder.decode(""),true);
            }
        } catch (Exception e) {
            // Any failure, including one inside encryption, falls back to putting the plain body
            // under a decoded key, so the request then carries the unencrypted body.
            e.printStackTrace();
            try {
                obj.put(StringDecoder.decode(""), body);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

        }
        // In debug mode a separate plain object with the name and body is formatted; it is never
        // sent, and its errors are ignored.
        if( AdSdkFacade.isDebugMode() && body != null){
            try {
                JSONObject mm = new JSONObject();
                mm.put(StringDecoder.decode(""), eventName);
                mm.put(StringDecoder.decode(""), body);
                JSONUtils.formatJson(mm.toString());
            }catch (Exception e){

            }
        }

        DefaultRetryPolicy policy = new DefaultRetryPolicy(2500, 3, 1.0f);
        requestBuilder().Url(url)
                .Json(obj)
                .retryPolicy(policy)
                .Success(success)
                .Fail(failed)
                .Method(Request.Method.POST).build().request();
    }

}
