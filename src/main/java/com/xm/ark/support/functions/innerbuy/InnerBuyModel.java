/*
 * Sends the in-app purchase network calls: placing an order, listing commodities, listing order
 * history and querying one order's status. Each public method resolves its URL with the inherited
 * getUrl from a fixed path constant, optionally builds a JSON body, and fires a SecurityNetRequest
 * with method code 1, the value Volley uses for POST. Replies and failures go straight to the
 * caller's Volley listeners and are not inspected here. The getHost and getFunName overrides
 * supply the base controller with the commerce host and a function name.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    // 商品列表

    private static final String commodityListPath = StringDecoder.decode("");

    // 下单购买

    private static final String orderPath = StringDecoder.decode("");

    // 商品订单状态

    private static final String orderStatusPath = StringDecoder.decode("");

    // 查询订单历史

    private static final String orderHistoryPath = StringDecoder.decode("");

    /**
     * Protected, so instances are created from within this package, as the presenter does.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHostCommerceNew();
    }

    /**
     * Unlike the query methods, this one always creates the body, holding the commodity ID and the
     * quantity, so an order request never goes out without a JSON object.
     */
    public void orderWithCommodity(String commodityID, int commodityNum, Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        String url = getUrl(orderPath);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), commodityID);
            jsonObject.put(StringDecoder.decode(""), commodityNum);
        } catch (JSONException ignore) {

        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener).Fail(errorListener).Method(1).build();
        request.request();
    }


    /**
     * A null or empty type sends the request with a null body, so the listing is not narrowed; any
     * other type is sent as the only field of the body. The presenter's overload without a type
     * passes null and ends up here with no body.
     */
    public void queryCommodityList(String type, Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        String url = getUrl(commodityListPath);
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(type)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), type);
            } catch (JSONException ignore) {

            }
        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener).
                Fail(errorListener).Method(1).build();
        request.request();
    }

    public void queryOrderHistoryList(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(orderHistoryPath);
        // This call takes no parameters, so the body is passed as null.
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url).Json(null).Success(successListener).
                Fail(errorListener).Method(1).build();
        request.request();
    }

    /**
     * Follows the same pattern as the commodity list: a null or empty order ID sends no body at
     * all rather than an empty ID field.
     */
    public void queryOrderStatus(String orderID, Response.Listener<JSONObject> successListener,
                                 Response.ErrorListener errorListener) {
        String url = getUrl(orderStatusPath);
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(orderID)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), orderID);
            } catch (JSONException ignore) {

            }
        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener).
                Fail(errorListener).Method(1).build();
        request.request();
    }
}
