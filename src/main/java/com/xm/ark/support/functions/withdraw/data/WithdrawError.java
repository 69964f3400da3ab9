/*
 * Describes a withdrawal failure as an integer code, a text message, or both. Values are set only
 * through the constructors, and nothing changes them afterwards.
 */
package com.xm.ark.support.functions.withdraw.data;

/**
 * 提现错误返回
 */
public class WithdrawError {
    
    private int code;
    private String message;

    /**
     * The message stays null here, so getMessage returns null for errors built from a code alone.
     */
    public WithdrawError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The code stays at the int default of 0 when only a message is given.
     */
    public WithdrawError(String message) {
        this.message = message;
    }

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }
    
}
