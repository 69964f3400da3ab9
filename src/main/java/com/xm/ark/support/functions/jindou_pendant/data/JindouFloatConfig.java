/*
 * Holds one coin amount in a mutable int field.
 */
package com.xm.ark.support.functions.jindou_pendant.data;

public class JindouFloatConfig {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
