/*
 * Mutable carrier for the user id from an Alipay login; the id stays null until set.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝授权登录拿到的用户 id
 */
public class AliLoginResult {

    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
