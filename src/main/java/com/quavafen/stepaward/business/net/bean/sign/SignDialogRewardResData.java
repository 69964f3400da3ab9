/*
 * Single-field holder; coin is 0 until set, the same value as an answer with no reward.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The reward the sign-in dialog offers.
 */
public class SignDialogRewardResData {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
