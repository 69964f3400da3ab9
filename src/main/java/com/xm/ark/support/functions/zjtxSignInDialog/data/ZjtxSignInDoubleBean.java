package com.xm.ark.support.functions.zjtxSignInDialog.data;

public class ZjtxSignInDoubleBean {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
