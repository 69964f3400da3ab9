/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for every field. @Keep
 * stops code shrinking from stripping or renaming this class and its nested UserInfo.
 */
package com.xm.ark.base.beans.wx;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 微信授权登录的结果
 */
@Keep
@Data
public class WxLoginResult {

    /** 0 为成功 */
    private int resultCode;
    private String errMsg;
    private String accessToken;
    private int expireIn;
    private String refreshToken;
    private String openId;
    private String scope;
    private String unionId;
    /** 微信此前是否已绑定到账户 */
    private boolean hasBindBefore;
    private UserInfo userInfo;

    /**
     * resultCode defaults to 0, so a freshly built instance reports success until a failure code
     * is set.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }

    @Keep
    @Data
    public static class UserInfo {
        private int sex;
        private String iconUrl;
        private String nickName;
        private String province;
        private String city;
        private String country;
        private String language;
    }
}
