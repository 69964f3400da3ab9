/*
 * Immutable state event with final fields. The one-argument constructor passes a null payload, and
 * no what value is range-checked.
 */
package com.xm.ark.base.common.events;

/**
 * 提现请求的状态：1 请求中，2 成功，3 失败
 */
public class WithdrawEvent {
    private final int what;
    private final Object data;

    public WithdrawEvent(int what) {
        this(what, null);
    }

    public WithdrawEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
