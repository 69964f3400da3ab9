/*
 * Sends the WeChat profile to the server as a POST request. bindWx puts the four values into a
 * JSON body, targets the URL built from API_BIND, and hands the reply or error to the caller's
 * listeners. The getUrl override fixes the host to the commerce server.
 */
package com.xm.ark.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WxBindNetController extends BaseNetController {

    private final static String API_BIND = StringDecoder.decode("");

    protected WxBindNetController(Context context) {
        super(context);
    }

    public void bindWx(String headImg, String nickname, String openID, String uid,
                       Response.Listener<JSONObject> success, Response.ErrorListener error) {
        JSONObject object = new JSONObject();
        // In org.json, putting a null value removes that key instead of failing. If a put throws,
        // the trace is printed and the request still goes out with the keys added so far.
        try {
            object.put(StringDecoder.decode(""), headImg);
            object.put(StringDecoder.decode(""), nickname);
            object.put(StringDecoder.decode(""), openID);
            object.put(StringDecoder.decode(""), uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The success and fail listeners are passed through untouched, so parsing and error
        // mapping are left to the caller, as WxBindManager does.
        requestBuilder().Url(getUrl(API_BIND)).Json(object)
                .Success(success).Fail(error).Method(Request.Method.POST)
                .build().request();

    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String baseUrl, String method) {
        // The host comes from NetSeverUtils.getHostCommerceNew(), and baseUrl and method are
        // joined onto it by NetSeverUtils.getUrl.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), baseUrl, method);
    }
}
