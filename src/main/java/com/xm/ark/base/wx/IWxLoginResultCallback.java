/*
 * Reports a WeChat login as user info on success or as an error message.
 */
package com.xm.ark.base.wx;

/**
 * 微信登录结果
 */
public interface IWxLoginResultCallback {

    void onLoginSuccess(WxUserInfo wxUserInfo);

    void onLoginFail(String errMsg);
}
