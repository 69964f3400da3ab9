/*
 * Holds the user profile returned after a WeChat login. Lombok's @Data generates the getters,
 * setters, equals and hashCode used here, and @Keep stops the class from being stripped by code
 * shrinking. Fastjson fills the fields by name, and the two @JSONField annotations fix the JSON
 * keys for the IP and city fields. The hand-written toString builds its text from the generated
 * getters.
 */
package com.xm.ark.base.beans.wx;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import lombok.Data;

/**
 * 用户登录微信之后的用户信息
 */
@Keep
@Data
public class WxUserLoginResult {
    private String userId;// 用户id
    /**
     * Lombok names the getter for a boolean field isBindWeixinFlag rather than getBindWeixinFlag,
     * which is why toString calls it that way.
     */
    private boolean bindWeixinFlag;// 是否绑定微信
    private String weixinName;// 微信名字
    private String headImgUrl;//头像路径
    private String winningIdea;
    private String userName;
    private String accessToken;//登录token
    private String deviceId;//登录设备id
    private String prdId;
    private int sex;
    private String phoneNumber;// 绑定的手机号
    private long ctime;

    private String weixinOpenId;// 微信 openId

    private String weixinUnionId;// 微信 unionId

    private long currentTimeStamp;

    // 支付宝的id
    private String aliUserId;

    private boolean bindAliFlag;// 是否绑定支付宝

    private int mustangUserNum;
    
    /**
     * The key given matches the field name, so fastjson reads and writes this field under
     * currentIp.
     */
    @JSONField(name = "currentIp")
    private String currentIp;

    @JSONField(name = "currentCity")
    private String currentCity;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each value is preceded by a StringDecoder.decode result and the chain ends with one
        // more. A null String field is appended as the text "null" rather than throwing.
        sb.append(StringDecoder.decode(""))
                .append(getUserId())
                .append(StringDecoder.decode(""))
                .append(isBindWeixinFlag())
                .append(StringDecoder.decode(""))
                .append(getWeixinName())
                .append(StringDecoder.decode(""))
                .append(getHeadImgUrl())
                .append(StringDecoder.decode(""))
                .append(getWinningIdea())
                .append(StringDecoder.decode(""))
                .append(getUserName())
                .append(StringDecoder.decode(""))
                .append(getAccessToken())
                .append(StringDecoder.decode(""))
                .append(getDeviceId())
                .append(StringDecoder.decode(""))
                .append(getPrdId())
                .append(StringDecoder.decode(""))
                .append(getPhoneNumber())
                .append(StringDecoder.decode(""))
                .append(getSex())
                .append(StringDecoder.decode(""))
                .append(getCtime())
                .append(StringDecoder.decode(""))
                .append(getWeixinOpenId())
                .append(StringDecoder.decode(""))
                .append(getWeixinUnionId())
                .append(StringDecoder.decode(""))
                .append(getCurrentTimeStamp())
                .append(StringDecoder.decode(""))
                .append(getAliUserId())
                .append(StringDecoder.decode(""))
                .append(isBindAliFlag())
                .append(StringDecoder.decode(""))
                .append(getMustangUserNum())
                .append(StringDecoder.decode(""))
                .append(getCurrentIp())
                .append(StringDecoder.decode(""))
                .append(getCurrentCity())
                .append(StringDecoder.decode(""))
                ;
        // Each call returns a new String, so later setter calls do not change text already
        // returned.
        return sb.toString();
    }
}
