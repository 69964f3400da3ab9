package com.quavafen.stepaward.module.withdraw;

import com.xm.ark.base.common.IBaseWebViewContainer;

/**
 * 提现H5需要调用的桥接方法
 */
public interface WithdrawWebBridge extends IBaseWebViewContainer {

    /**
     * 提现地址加载前处理
     */
    String getWithdrawUrl();

    /**
     * h5 触发登陆
     */
    void login();

    /**
     * 刷新金币余额
     */
    void refreshBalance();

    /**
     * 提现成功回调
     */
    void onWithdrawSuccess(float value, String orderId, long tradeNo);

    /**
     * 提现失败回调
     */
    void onWithdrawError(String error);

}
