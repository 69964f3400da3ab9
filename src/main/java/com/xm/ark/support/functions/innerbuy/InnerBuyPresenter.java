/*
 * Adapts the network model to the FunctionInnerBuy callback interface, turning raw JSON replies
 * into typed results or CommonResp errors. Every call goes through the single InnerBuyModel built
 * in the constructor. Volley failures are converted by CommonResp.dealByVolleyError, while missing
 * data in a successful reply becomes an error with code -1. Ordering adds a second stage: the
 * server reply carries an encrypted payment payload that is decrypted and handed to the WeChat
 * service, and the caller hears of success only after that payment reports success.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerBuyPresenter implements FunctionInnerBuy {

    /**
     * Created once from the application context and reused by every request.
     */
    private InnerBuyModel model;
    /**
     * Kept because the WeChat pay call needs it as well as the model.
     */
    private Application application;


    public InnerBuyPresenter(Application application) {
        this.application = application;
        this.model = new InnerBuyModel(application);
    }

    @Override
    public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<FunctionInnerBuy.OrderResult> successListener,
                                   CallBackErrorListener errorListener) {
        // Success is reported only from the payment callback, not from this reply, so a placed but
        // unpaid order reaches the caller through errorListener.
        model.orderWithCommodity(
                orderConfig.getCommodityID(),
                orderConfig.getCommodityNum(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                            return;
                        }
                        // optString yields an empty string when the key is missing, so the orderID
                        // later captured by paySuccess is never null.
                        final String orderID = jsonObject.optString(StringDecoder.decode(""));
                        String params = jsonObject.optString(StringDecoder.decode(""));
                        try {
                            // Decryption, the service lookup and the pay call share one try block,
                            // so any exception thrown by them collapses into the same -1 error.
                            // The payFail code and message pass through unchanged.
                            String odefParams = AESUtils.decrypt(params);
                            ModuleService.getService(IWeChatService.class).pay(application, odefParams, new IWXPayCallBack() {
                                @Override
                                public void payFail(int code, String msg) {
                                    errorListener.onError(new CommonResp(code, msg));
                                }

                                @Override
                                public void paySuccess() {
                                    OrderResult orderResult = new OrderResult();
                                    orderResult.setOrderId(orderID);
                                    successListener.onSuccess(orderResult);
                                }
                            });
                        } catch (Exception e) {
                            errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                        }
                    }
                },
                error -> errorListener.onError(CommonResp.dealByVolleyError(error))
        );
    }

    @Override
    public void queryCommodityList(String type, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        model.queryCommodityList(
                type,
                response -> {
                    // A reply without the expected array counts as a failure, not an empty list;
                    // an array with zero items still counts as success.
                    JSONArray jsonArray = response.optJSONArray(StringDecoder.decode(""));
                    if (jsonArray != null) {
                        successListener.onSuccess(jsonArray);
                    } else {
                        errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                    }
                },
                error -> errorListener.onError(CommonResp.dealByVolleyError(error))
        );
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        // Passing null makes the model send the request with no body.
        queryCommodityList(null, successListener, errorListener);
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        model.queryOrderHistoryList(response -> {
            // Uses the same rule as the commodity list: an absent array is an error, an empty one
            // is not.
            JSONArray jsonArray = response.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                successListener.onSuccess(jsonArray);
            } else {
                errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
            }
        }, error -> errorListener.onError(CommonResp.dealByVolleyError(error)));
    }

    @Override
    public void queryOrderStatus(String orderID, final CallBackListener<OrderStatus> successListener,
                                 final CallBackErrorListener errorListener) {
        model.queryOrderStatus(orderID, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // fastjson maps the whole reply onto OrderStatus, so the reply's field names must
                // match that class; a null result goes to the error path.
                OrderStatus orderStatus = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    successListener.onSuccess(orderStatus);
                } else {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

}
