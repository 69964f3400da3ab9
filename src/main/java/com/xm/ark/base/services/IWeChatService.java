/*
 * Declares a module service for login authorization, payment, and forwarding SDK responses
 * (BaseResp) and login results, plus a settable callback for web-page login. The nested
 * EmptyService answers only login authorization, with a failed WxLoginResult. It leaves pay, both
 * notify methods and the web callback setter as no-ops, so a pay callback is never invoked.
 */
package com.xm.ark.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

/**
 * 微信能力实现
 */
@Keep
public interface IWeChatService extends IModuleService {
    /**
     * 调用微信登录授权
     */
    void callWxLoginAuthorize(Context context, int parameter, IWxCallback listener);


    /**
     * 微信支付
     *
     * @param activity 当前界面
     * @param params   参数
     */
    void pay(Context activity, String params, IWXPayCallBack callback);

    /**
     * 拉起onResp回调
     *
     * @param type 标识
     * @param resp 结果
     */
    void notifyOnResp(int type, BaseResp resp);

    /**
     * 通知登录结果
     *
     * @param type      登录类型
     * @param loginResp 登录结果
     */
    void notifyResult(int type, WxLoginResult loginResp);

    /**
     * 设置网页微信登录的回调
     * @param wxBindPhoneListener 登录回调
     */
    void setWebWxLoginCallback(IWxCallback wxBindPhoneListener);

    @Keep
    final class EmptyService extends BaseModuleService implements IWeChatService {
        /**
         * 异常提示
         */
        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void callWxLoginAuthorize(Context context, int parameter, IWxCallback listener) {
            // With a null listener the call does nothing; otherwise the failure arrives
            // synchronously, before this method returns.
            if (null != listener) {
                WxLoginResult resp = new WxLoginResult();
                // Result code -999 together with ERROR_MSG is what tells the listener that
                // authorization could not be attempted.
                resp.setResultCode(-999);
                resp.setErrMsg(ERROR_MSG);
                listener.onWxLoginAuthorizeResult(resp);
            }
        }

        @Override
        public void pay(Context context, String params, IWXPayCallBack iWXPayCallBack) {

        }

        @Override
        public void notifyOnResp(int type, BaseResp resp) {

        }

        @Override
        public void notifyResult(int type, WxLoginResult loginResp) {

        }

        @Override
        public void setWebWxLoginCallback(IWxCallback wxBindPhoneListener) {

        }
    }
}
