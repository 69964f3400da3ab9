/*
 * Holds the data for the new-user dialog. It can be serialised, so it can be passed in an Intent
 * or Bundle. reward is an int while the other four fields are strings. A new instance holds null
 * strings and a reward of 0 until its setters run.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import java.io.Serializable;

/**
 * 新用户弹窗数据
 */
public class ZjtxNewUserDialogBean implements Serializable {
    private String coinFrom;
    private String exchange;
    private String fromTitle;
    private String redpackTitle;
    private int reward;

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getRedpackTitle() {
        return redpackTitle;
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
