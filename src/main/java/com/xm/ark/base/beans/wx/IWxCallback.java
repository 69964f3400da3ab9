/*
 * Three callbacks: the raw WeChat SDK BaseResp, the parsed authorization result, and the account
 * login result.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录/授权回调
 */
public interface IWxCallback {

    void onResp(BaseResp baseResp);

    void onWxLoginAuthorizeResult(WxLoginResult result);

    void loginCallback(WxUserLoginResult userInfo);
}
