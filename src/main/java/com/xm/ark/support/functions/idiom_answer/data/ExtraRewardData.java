/*
 * fastjson bean for the chest: its coin amount, an answer count, and whether it can be received
 * now. IdiomAnswerExtraRewardDialog shows the coins and adds the receive button only when
 * canReceive is true.
 */
package com.xm.ark.support.functions.idiom_answer.data;

/**
 * 答对题数宝箱
 */
public class ExtraRewardData {
    private int awardCoin;
    private int answerTimes;
    private boolean canReceive;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public int getAnswerTimes() {
        return answerTimes;
    }

    public void setAnswerTimes(int answerTimes) {
        this.answerTimes = answerTimes;
    }

    public boolean isCanReceive() {
        return canReceive;
    }

    public void setCanReceive(boolean canReceive) {
        this.canReceive = canReceive;
    }
}
