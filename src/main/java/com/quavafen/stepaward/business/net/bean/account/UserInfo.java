/*
 * Plain holder read by the guide dialog, which puts the nickname in its greeting only when it is
 * not empty; either field may be null.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * The signed-in user's account as the server returns it.
 */
public class UserInfo {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
