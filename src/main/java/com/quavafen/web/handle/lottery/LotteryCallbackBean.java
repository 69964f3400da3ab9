/*
 * Result holder with setters but no getters: code, error_message and signE can only be read by
 * something that accesses the fields directly, such as a serializer.
 */
package com.quavafen.web.handle.lottery;

/**
 * 抽奖提交的结果，交回网页：code 0 成功（带签名 signE），1 失败（带 error_message）
 */
public class LotteryCallbackBean {

    private int code;
    private String error_message;
    private String signE;

    public void setCode(int code) {
        this.code = code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setSignE(String signE) {
        this.signE = signE;
    }
}
