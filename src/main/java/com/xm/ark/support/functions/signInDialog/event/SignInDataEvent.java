/*
 * Carries a status code and an optional SignInDoubleBean in an event that can't change after it is
 * built. The one-argument constructor leaves data null, so events that post only a status carry no
 * bean.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInDoubleBean;

/**
 * 签到翻倍请求的状态：0 请求中，1 成功，2 失败
 */
public class SignInDataEvent {
    private final int what;
    private final SignInDoubleBean data;

    public SignInDataEvent(int what) {
        this(what, null);
    }

    public SignInDataEvent(int what, SignInDoubleBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInDoubleBean getData() {
        return data;
    }
}
