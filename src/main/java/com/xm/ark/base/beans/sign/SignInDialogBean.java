/*
 * Mutable, Serializable data for a sign-in dialog: a reward amount and its unit, money text,
 * sign-in day counts and a window name. Values are stored and returned as set, with Strings null
 * and numbers 0 until assigned.
 */
package com.xm.ark.base.beans.sign;

import java.io.Serializable;

/**
 * 签到弹窗数据
 */
public class SignInDialogBean implements Serializable {
    private String coinFrom;
    private String fromTitle;
    private String redPackUrl;
    /**
     * Whole-number reward; its display unit is kept separately in rewardUnit.
     */
    private int reward;
    private String rewardUnit;
    /**
     * Kept as a String rather than a number; no parsing or rounding happens in this class.
     */
    private String rmb;
    private int sign3WithCount;
    private int signDay;
    private String windowName;
    private boolean showDouble;

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public int getSign3WithCount() {
        return sign3WithCount;
    }

    public void setSign3WithCount(int sign3WithCount) {
        this.sign3WithCount = sign3WithCount;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    /**
     * This getter has no is/get prefix, so JavaBeans-style introspection will not find a
     * showDouble property. Renaming it changes every caller.
     */
    public boolean showDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }
}
