/*
 * Success delivers an AliLoginResult; failure delivers only a message string.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝授权登录结果
 */
public interface IAliCallback {

    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String failMsg);
}
