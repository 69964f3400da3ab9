/*
 * Immutable status event: `what` holds the state code and `data` holds an optional
 * ZjtxSignInShowAdBean. The one-argument constructor leaves `data` null, so readers of `getData`
 * must handle null.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInShowAdBean;

/**
 * 关闭弹窗广告查询的状态：0 请求中，1 成功，2 失败
 */
public class ZjtxSignInShowAdEvent {
    private final int what;
    private final ZjtxSignInShowAdBean data;

    public ZjtxSignInShowAdEvent(int what) {
        this(what, null);
    }

    public ZjtxSignInShowAdEvent(int what, ZjtxSignInShowAdBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ZjtxSignInShowAdBean getData() {
        return data;
    }
}
