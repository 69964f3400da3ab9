package com.xm.ark.base.wx;

/**
 * 宿主登记的微信登录回调
 */
public interface IWxLoginCallback extends IWxLoginResultCallback {
}
