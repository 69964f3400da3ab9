/*
 * Sends the two POST requests behind Alipay login: one fetches the signed authorization payload
 * and the other binds Alipay ids to the user's account. Each URL is built by NetSeverUtils from
 * the getHostCommerceNew() host, a service segment and a path constant. The request goes out
 * through requestBuilder(), which comes from BaseNetController, and the reply reaches the caller's
 * Volley success or error listener.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AliLoginNetController extends BaseNetController {


    private static final String commerceBasePath = StringDecoder.decode("");
    /**
     * 获取支付宝登录密钥
     */
    private static final String aiLoginSignPath = StringDecoder.decode("");
    /**
     * 绑定支付宝
     */
    private static final String bindAliPath = StringDecoder.decode("");

    public AliLoginNetController(Context context) {
        super(context);
    }

    /**
     * The two ids are sent as fields of the JSON body; the caller's argument order decides which
     * value lands under which key.
     */
    public void bindAli(String aliUserId, String aliOpenId, Response.Listener<JSONObject> success,
                        Response.ErrorListener error) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), aliUserId);
            body.put(StringDecoder.decode(""), aliOpenId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), bindAliPath);
        requestBuilder().Url(url).Json(body).Success(success).Fail(error).Method(Request.Method.POST).build().request();
    }


    /**
     * 阿里获取签名密钥
     */
    public void getAiLoginSign(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), aiLoginSignPath);
        // No body fields are sent; the server answers with the signing payload that
        // AliLoginService unpacks.
        requestBuilder().Url(url).Json(null).Success(success).Fail(error).Method(Request.Method.POST).build().request();
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }
}
