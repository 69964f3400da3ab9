/*
 * Single-field holder for a coin count, which reads 0 until set.
 */
package com.xm.ark.base.beans.sign;

/**
 * 金豆豆签到三次奖励
 */
public class SignInJddAwardBean {
    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
