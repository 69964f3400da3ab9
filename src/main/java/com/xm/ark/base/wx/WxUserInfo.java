/*
 * Plain holder for the avatar URL, nickname, openId and unionId from a WeChat login, filled
 * through setters. Every field is null until set, so callers should check before use.
 */
package com.xm.ark.base.wx;

/**
 * 微信登录拿到的用户信息
 */
public class WxUserInfo {

    private String iconUrl;
    private String nickName;
    private String openId;
    private String unionId;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
