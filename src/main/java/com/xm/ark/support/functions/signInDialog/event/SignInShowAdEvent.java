/*
 * Carries a status code and an optional SignInShowAdBean in an event that can't change after it is
 * built. The one-argument constructor leaves data null, so events that post only a status carry no
 * bean.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * 关闭弹窗广告查询的状态：0 请求中，1 成功，2 失败
 */
public class SignInShowAdEvent {
    private final int what;
    private final SignInShowAdBean data;

    public SignInShowAdEvent(int what) {
        this(what, null);
    }

    public SignInShowAdEvent(int what, SignInShowAdBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInShowAdBean getData() {
        return data;
    }
}
