/*
 * Plain holder read by SignInDialogActivity, which passes only coin on to the result screen and
 * treats a null answer as 0 coins.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/**
 * Answer to a sign-in: the coins it gave and the days signed in a row.
 */
public class SignResponseData {
    private int coin;
    private int signDays;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }
}
