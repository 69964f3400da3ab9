/*
 * Drives WeChat login authorization and payment through the WeChat open SDK and routes each
 * outcome back to registered callbacks. A login call records its callback in one of two lists
 * chosen by the from value. If the user service reports a bound account with stored info, the call
 * answers at once; otherwise it checks that WeChat is installed and sends an authorization
 * request. Responses reaching notifyOnResp and results reaching notifyResult go to whatever
 * callback the shared selector returns for the from value. Payment keeps one pending callback in a
 * field, which is cleared once the pay outcome or a send failure is reported.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {

    /**
     * Only one payment is tracked at a time, so a second pay call before the response replaces
     * this callback. It is nulled after delivery, so a later type-5 response falls through to the
     * selector.
     */
    private IWXPayCallBack mIWXPayCallback;

    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();

    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();

    /**
     * The selector gets these same list and proxy instances, so callbacks added in
     * callWxLoginAuthorize are visible to it.
     */
    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);

    /**
     * Builds a success result (code 0, hasBindBefore true) from stored user info, so an already
     * bound user gets the same callback path as a fresh authorization without contacting WeChat.
     */
    private void notifySuccess(int tempFrom, WxUserLoginResult result) {
        WxLoginResult wxLoginResult = new WxLoginResult();
        wxLoginResult.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(result.getSex());
        userInfo.setIconUrl(result.getHeadImgUrl());
        userInfo.setNickName(result.getWeixinName());
        wxLoginResult.setUserInfo(userInfo);
        wxLoginResult.setAccessToken(result.getAccessToken());
        wxLoginResult.setUnionId(result.getWeixinUnionId());
        wxLoginResult.setOpenId(result.getWeixinOpenId());
        wxLoginResult.setHasBindBefore(true);
        StringDecoder.decode("");
        notifyResult(tempFrom, wxLoginResult);
    }

    @Override
    public void callWxLoginAuthorize(Context context, int from, IWxCallback callback) {
        // A from of 1 goes to the login list and any other value, e.g. 2, goes to the web list;
        // callbacks are only appended here, never removed.
        if (from == 1) {
            mLoginCallbackList.add(callback);
        } else {
            mWebCallback.add(callback);
        }
        IUserService iUserService = ModuleService.getService(IUserService.class);
        // A bound user whose stored info is null is not answered here and falls through to the
        // full authorization flow.
        if (iUserService.hasBindWxInfo()) {
            WxUserLoginResult wxUserLoginResult = iUserService.getWxUserInfo();
            if (wxUserLoginResult != null) {
                notifySuccess(from, wxUserLoginResult);
                return;
            }
        }

        boolean isWeChatInstall = AppUtils.isAppInstall(context, StringDecoder.decode(""));
        // A missing app is reported as result code -1 through notifyResult rather than by
        // throwing.
        if (!isWeChatInstall) {
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringDecoder.decode(""));
            result.getErrMsg();
            notifyResult(from, result);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, AdSdkFacade.getAdParams().getWxAppId(), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        api.sendReq(req);

        // The static field holds a single value, so overlapping login calls leave only the latest
        // from value.
        WXEntryActivity.tempFrom = from;
    }

    @Override
    public void notifyOnResp(int from, BaseResp baseResp) {
        if (baseResp.getType() == 5) { // type 5 为微信支付的响应
            if (mIWXPayCallback != null) {
                String msg = StringDecoder.decode("");
                // Codes map as errCode 0 to 0 (success), -2 to 1, -1 to 2, and any other errCode
                // keeps 3, with errStr as the message when it is non-empty.
                int exception = 3;
                switch (baseResp.errCode) {
                    case 0: {
                        exception = 0;
                        break;
                    }
                    case -2: {
                        msg = StringDecoder.decode("");
                        exception = 1;
                        break;
                    }
                    case -1: {
                        msg = StringDecoder.decode("");
                        exception = 2;
                        break;
                    }
                    default: {
                        String errStr = baseResp.errStr;
                        msg = errStr != null && !"".equals(errStr) ? baseResp.errStr : StringDecoder.decode("");
                        break;
                    }
                }
                if (exception == 0) {
                    mIWXPayCallback.paySuccess();
                } else {
                    mIWXPayCallback.payFail(exception, msg);
                }
                mIWXPayCallback = null;
                return;
            }
        }
        // Non-payment responses, and payment responses with no pending callback, are routed by
        // from.
        IWxCallback selectCallback = mSelector.selectCallback(from);
        selectCallback.onResp(baseResp);
    }

    @Override
    public void notifyResult(int from, WxLoginResult result) {
        // A null result becomes a -1 failure, so the selected callback always receives a non-null
        // result.
        if (result == null) {
            result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringDecoder.decode(""));
        }
        IWxCallback selectCallback = mSelector.selectCallback(from);
        selectCallback.onWxLoginAuthorizeResult(result);
    }

    @Override
    public void pay(Context context, String payInfo, IWXPayCallBack iwxPayCallBack) {
        // Parsing runs before the install check, so a malformed payInfo makes fastjson throw
        // before any callback is called.
        AppWXPayBean payBean = JSON.parseObject(payInfo, AppWXPayBean.class); // 格式化 得到支付信息的实体
        boolean isWeChatInstall = AppUtils.isAppInstall(context, StringDecoder.decode(""));
        if (!isWeChatInstall) {
            iwxPayCallBack.payFail(2, StringDecoder.decode(""));
            return;
        }
        // Uses the order's own appid, not the app id from the ad params used for login.
        IWXAPI api = WXAPIFactory.createWXAPI(context, payBean.appid, false);
        // Below this supported-API level the call fails with code 2, the same code as a missing
        // app.
        boolean supportWX = api.getWXAppSupportAPI() >= 570425345;
        if (supportWX) {
            // Stored before sendReq so that notifyOnResp can find it when the response arrives.
            mIWXPayCallback = iwxPayCallBack;
            PayReq request = new PayReq();
            request.appId = payBean.appid;
            request.partnerId = payBean.partnerId;
            request.prepayId = payBean.prepayId;
            request.packageValue = payBean.replacePackage;
            request.nonceStr = payBean.nonceStr;
            request.timeStamp = payBean.timestamp;
            request.sign = payBean.sign;
            boolean result = api.sendReq(request);
            // A rejected send fails at once with code 3 and clears the pending callback.
            if (!result) {
                mIWXPayCallback.payFail(3, StringDecoder.decode(""));
                mIWXPayCallback = null;
            }
        } else {
            iwxPayCallBack.payFail(2, StringDecoder.decode(""));
        }
    }


    /**
     * Maps 1 to 1 and every other value (e.g. 0 or 3) to 2, matching the two-way split in
     * callWxLoginAuthorize.
     */
    public static int toFrom(int source) {
        if (source == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Only the proxy's target changes, and the selector keeps the same proxy instance, so new web
     * results reach the new callback.
     */
    @Override
    public void setWebWxLoginCallback(IWxCallback iWxCallback) {
        mWebApplicationCallbackProxy.setIWxCallback(iWxCallback);
    }
}
