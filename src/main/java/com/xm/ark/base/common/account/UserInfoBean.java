/*
 * Groups the user's coin holder with an award amount and an award time. userCoin is a nested
 * object and stays null until set.
 */
package com.xm.ark.base.common.account;

/**
 * 用户信息
 */
public class UserInfoBean {

    private CoinBean userCoin;
    private int awardCoin;
    /**
     * Held as a long; the accessors keep the awarDtime spelling, so renaming the field breaks
     * callers.
     */
    private long awarDtime;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(CoinBean userCoin) {
        this.userCoin = userCoin;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public long getAwarDtime() {
        return awarDtime;
    }

    public void setAwarDtime(long awarDtime) {
        this.awarDtime = awarDtime;
    }
}
