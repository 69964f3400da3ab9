/*
 * Carries a status code and an optional ZjtxSignInDoubleBean in an event that can't change after
 * it is built. The one-argument constructor leaves data null, so events that post only a status
 * carry no bean.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDoubleBean;

/**
 * 签到翻倍请求的状态：0 请求中，1 成功，2 失败
 */
public class ZjtxSignInDataEvent {
    private final int what;
    private final ZjtxSignInDoubleBean data;

    public ZjtxSignInDataEvent(int what) {
        this(what, null);
    }

    public ZjtxSignInDataEvent(int what, ZjtxSignInDoubleBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ZjtxSignInDoubleBean getData() {
        return data;
    }
}
