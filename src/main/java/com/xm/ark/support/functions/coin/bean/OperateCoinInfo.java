/*
 * Result bean for adding or subtracting coins, holding the actual coin amount as a double.
 */
package com.xm.ark.support.functions.coin.bean;

/**
 * 加减金币结果
 */
public class OperateCoinInfo {
    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
