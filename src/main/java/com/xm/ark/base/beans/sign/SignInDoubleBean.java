package com.xm.ark.base.beans.sign;

/**
 * 签到翻倍结果
 */
public class SignInDoubleBean {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
