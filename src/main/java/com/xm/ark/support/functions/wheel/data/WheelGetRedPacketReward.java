/*
 * Holds one coin amount returned by a red packet claim.
 */
package com.xm.ark.support.functions.wheel.data;

public class WheelGetRedPacketReward {
    private int awardCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }
}
