/*
 * Carries a status code and an optional SignInJddAwardBean in an event that can't change after it
 * is built. The one-argument constructor leaves data null, so events that post only a status carry
 * no bean.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInJddAwardBean;

/**
 * 签到三次奖励的状态：2 成功，3 失败
 */
public class SignInJddDataEvent {
    private final int what;
    private final SignInJddAwardBean data;

    public SignInJddDataEvent(int what) {
        this(what, null);
    }

    public SignInJddDataEvent(int what, SignInJddAwardBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInJddAwardBean getData() {
        return data;
    }
}
