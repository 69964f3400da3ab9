/*
 * Builds and sends one withdrawal request at a time through a fluent chain. newRequest creates a
 * fresh builder and parameter object, param, success and fail fill them in, and withdraw,
 * withdrawTasks or customizeWithdrawApply posts the request and clears both. Calls made before
 * newRequest, or after a send, throw NullPointerException from checkBuilder; the exception is
 * success or fail given a null listener. Listeners are kept in fields, so an in-flight request
 * calls whichever listener was set most recently.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw{

    private NetRequest.NetRequestBuilder builder;
    private JSONObject params;

    private ResultListener<WithdrawError> failListener;
    private ResultListener<JSONObject> successListener;

    public WithdrawOutsideController(Context context) {
        super(context);
    }


    private void sendRequest(String site) {
        builder.Method(Request.Method.POST).Url(site).Json(params).build().request();
        builder = null;//一次性对象，使用完后要及时回收
        params = null;
    }

    /**
     * Enforces the call order; despite its name, it is used for both the builder and params.
     */
    private void checkBuilder(@Nullable Object object) {
        if (object == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    @Override
    public void customizeWithdrawApply(int accountType, double amount, int typeId) {
        // Passing null leaves the withdrawal id field out of the encrypted body.
        customizeWithdrawApply(null, accountType, amount, typeId);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String funSite) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), funSite);
    }

    /**
     * @param key   请求参数名
     * @param value 请求参数值
     */
    public WithdrawOutsideController param(String key, Object value) {
        checkBuilder(params);

        try {
            // On JSONException the pair is not added, and the chain still returns this.
            params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        return this;
    }

    @Override
    public void withdraw() {
        checkBuilder(builder);
        String withdrawUrl = getNewUrl(StringDecoder.decode(""));
        sendRequest(withdrawUrl);
    }

    @Override
    public void withdrawTasks() {
        checkBuilder(builder);
        String withdrawUrl = getNewUrl(StringDecoder.decode(""));
        sendRequest(withdrawUrl);
    }

    @Override
    public void customizeWithdrawApply(String withdrawId, int accountType, double amount, int typeId) {
        checkBuilder(builder);
        String withdrawUrl = getNewUrl(StringDecoder.decode(""));
        //加密提现参数
        try {
            JSONObject withdraw = new JSONObject();
            withdraw.put(StringDecoder.decode(""), accountType);
            withdraw.put(StringDecoder.decode(""), amount);
            withdraw.put(StringDecoder.decode(""), typeId);
            // The id is added only when it is non-empty, so both null and "" leave it out.
            if (!TextUtils.isEmpty(withdrawId)) {
                withdraw.put(StringDecoder.decode(""), withdrawId);
            }
            // Only the encrypted string of these fields goes into params, next to any values
            // already set through param.
            String result = AESUtils.encrypt(withdraw.toString());
            params.put(StringDecoder.decode(""), result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent even if building or encrypting the fields failed above; it then
        // carries only the param values.
        sendRequest(withdrawUrl);
    }


    /**
     * 得到失败的回调的监听
     */
    @Override
    public WithdrawOutsideController fail(ResultListener<WithdrawError> listener) {
        if (listener == null) return this;
        checkBuilder(builder);
        this.failListener = listener;
        builder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (failListener != null) {
                    // Every Volley failure is reported as code 11 with the error's message, which
                    // can be null.
                    failListener.onResult(new WithdrawError(11, error.getMessage()));
                }
            }
        });
        return this;
    }

    /**
     * 新建提现请求实例
     */
    @Override
    public WithdrawOutsideController newRequest() {
        // Replaces any unsent builder and params and drops what was set on them; the listener
        // fields are not reset.
        builder = requestBuilder();
        params = new JSONObject();
        return this;
    }

    /**
     * 得到成功的回调的监听
     */
    @Override
    public WithdrawOutsideController success(ResultListener<JSONObject> listener) {
        if (listener == null) return this;
        checkBuilder(builder);
        this.successListener = listener;
        builder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The field is read at callback time rather than the listener passed in, so a
                // later success call changes where this response goes.
                if (successListener != null) {
                    successListener.onResult(response);
                }
            }
        });
        return this;
    }
}
