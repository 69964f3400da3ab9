/*
 * Event whose payload is a UserInfoBean; the one-argument constructor leaves it null.
 */
package com.xm.ark.base.common.account;

import com.xm.ark.base.common.BaseEvent;

/**
 * 用户信息变化事件
 */
public class UserEvent extends BaseEvent<UserInfoBean> {

    public UserEvent(int what) {
        super(what);
    }

    public UserEvent(int what, UserInfoBean data) {
        super(what, data);
    }
}
