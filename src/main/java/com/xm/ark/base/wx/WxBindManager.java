/*
 * Binds WeChat user info to the user account through one shared instance that holds a
 * WxBindNetController and a bound flag. bindWeChatInfoToAccount rejects null input or an already
 * bound state locally, and otherwise posts the data through the controller. Every branch that has
 * a non-null listener answers it with a WxBindResult.
 */
package com.xm.ark.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.base.BaseApplicationProxy;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * @desc 微信绑定管理类
 */
public class WxBindManager {

    private final WxBindNetController mNetController;

    /**
     * Set only after a server reply with code 0 and never cleared, so later binds on this instance
     * are refused.
     */
    private boolean mIsWxBind;

    public WxBindManager(Context context) {
        this.mNetController = new WxBindNetController(context);
        this.mIsWxBind = false;
    }

    private static WxBindManager sInstance;

    /**
     * Created lazily on first use with the context from BaseApplicationProxy; later calls return
     * the same instance.
     */
    public static WxBindManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return sInstance;
    }

    /**
     * 微信绑定到用户中心
     * @param wxUserInfo    微信登录回调的参数
     * @param listener      回调参数
     */
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        if (wxUserInfo == null) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }
        // Once bound, the call answers code -1 at once and makes no network request.
        if (mIsWxBind) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }
        mNetController.bindWx(wxUserInfo.getIconUrl(), wxUserInfo.getNickName(), wxUserInfo.getOpenId(),
                wxUserInfo.getUnionId(), response -> {
                    String simpleJSONString = StringDecoder.decode("") + response;
            // The reply is parsed with fastjson from the JSONObject text. Only code 0 marks
            // success and sets the flag; any other parsed result, or null, is passed on as is.
            WxBindResult result = JSON.parseObject(response.toString(), WxBindResult.class);
            if (result != null && result.getCode() == 0) {
                result.setSuccess(true);
                mIsWxBind = true;
            }
            if (listener != null) {
                listener.onResponse(result);
            }
        }, error -> {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setSuccess(false);
                // The code is taken from the HTTP status when a response exists and stays 0
                // otherwise, so the next check maps it to -1. For example, a timeout with no
                // response yields -1, and a 500 reply yields 500.
                if (error.networkResponse != null) {
                    result.setCode(error.networkResponse.statusCode);
                }
                if (result.getCode() == 0) {
                    result.setCode(-1);
                }
                result.setMsg(error.getMessage());
                listener.onResponse(result);
            }
            String errorString = StringDecoder.decode("")
                    + error.getMessage();
        });

    }

    public boolean isWxBind() {
        return mIsWxBind;
    }
}
