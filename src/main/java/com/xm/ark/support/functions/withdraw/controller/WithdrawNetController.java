/*
 * Sends the withdrawal-related POST calls. Each method puts the caller's values into a JSON body
 * and hands the URL, the body and both Volley listeners to the builder from BaseNetController.
 * Most endpoints build their URL on the commerce host through NetSeverUtils.getUrl, while withDraw
 * resolves its URL through the base class's getUrl and also sets a success code. If building the
 * body or the request throws, the exception is only printed and these methods pass it to neither
 * listener.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {

    private final static String tag = StringDecoder.decode("");

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 全部积分提现页面
     */
    public void pointsAllWithdrawPage(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // Unlike withDraw, this URL is built from the commerce host and its own two path parts
        // rather than from the base-class getUrl.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            // The body carries only the user id, and the response is handed to the listener as the
            // raw JSONObject.
            json.put(StringDecoder.decode(""), userId);
            requestBuilder().Url(url).Json(json)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 积分提现页面
     */
    public void pointsWithdrawPage(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            requestBuilder().Url(url).Json(json)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提现
     */
    public void withDraw(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // The URL comes from the base class using a single site part, and SuccessCode(1) is set on
        // the builder, which no other method in this class does.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            requestBuilder().Url(url).Json(json)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .SuccessCode(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 积分提现申请
     */
    public void withdrawApplyWithdrawId(String userId, String cash, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // The user id is sent together with the cash amount, which goes in as the caller's string
        // and is not converted.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), cash);
            requestBuilder().Url(url).Json(json)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 积分提现申请（带账户类型）
     */
    public void withdrawApplyWithdrawId(int account_type,String withdrawId, String cash, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // This overload sends a withdrawal id instead of a user id, plus the account type as a
        // JSON number. Callers select it by passing an int first.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), withdrawId);
            json.put(StringDecoder.decode(""), cash);
            json.put(StringDecoder.decode(""), account_type);
            requestBuilder().Url(url).Json(json)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
