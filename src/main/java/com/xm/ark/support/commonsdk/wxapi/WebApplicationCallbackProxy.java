/*
 * Forwards WeChat responses and login results to one replaceable callback and drops them while
 * none is set. The selector holds this proxy from construction, and setIWxCallback swaps the
 * target behind it.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

class WebApplicationCallbackProxy implements IWxCallback {

    private IWxCallback wxCallback;

    public void setIWxCallback(IWxCallback iWxCallback) {
        wxCallback = iWxCallback;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Reading the field once means the null check and the call use the same reference even if
        // the setter runs in between.
        IWxCallback callback = wxCallback;
        if (callback != null) {
            callback.onResp(baseResp);
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult result) {
        IWxCallback callback = wxCallback;
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(result);
        }
    }

    /**
     * Login callbacks are not forwarded to the target.
     */
    @Override
    public void loginCallback(WxUserLoginResult userInfo) {

    }

}
