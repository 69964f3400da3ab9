/*
 * Holds one message string from a withdraw result.
 */
package com.xm.ark.support.functions.withdraw.data;

/**
 * 提现结果
 */
public class WithdrawBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
