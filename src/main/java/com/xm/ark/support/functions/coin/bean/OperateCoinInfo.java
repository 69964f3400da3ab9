package com.xm.ark.support.functions.coin.bean;

/**
 * 加减金币结果
 */
public class OperateCoinInfo {
    private double coin;
    private double actualCoin;

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
