/*
 * Plain data holder with getters and setters; the coin count is an int, while the money amount is
 * kept as text and never parsed here.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * The new-user reward the server grants: the coins and their cash value.
 */
public class NewPeopleReward {
    private int coin;
    private String money;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
