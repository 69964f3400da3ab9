/*
 * fastjson bean for the reply to one answer: whether it was right, the coins awarded, the next
 * subject, chest progress, the day's answer info and excitation data. AnswerMediatorImpl reads
 * isRight and getIdiomSubject to choose between moving on and resetting the blanks.
 */
package com.xm.ark.support.functions.idiom_answer.data;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 提交答案的结果，答对时带下一题
 */
public class AnswerResultData {
    /**
     * Stays false when the JSON lacks it, so the mediator then treats the answer as wrong.
     */
    private boolean right;
    /**
     * Coin count that IdiomResultDialog formats into its message.
     */
    private int awardCoin;
    /**
     * May be null, and the mediator then keeps the current subject.
     */
    private IdiomSubject idiomSubject;
    private int nextExtRewardSurplusAnswerTimes;
    private boolean haveUnreceivedExtReward;
    private UserAnswerInfo userAnswerInfo;
    private AdModuleExcitationBean excitation;

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public IdiomSubject getIdiomSubject() {
        return idiomSubject;
    }

    public void setIdiomSubject(IdiomSubject idiomSubject) {
        this.idiomSubject = idiomSubject;
    }

    public int getNextExtRewardSurplusAnswerTimes() {
        return nextExtRewardSurplusAnswerTimes;
    }

    public void setNextExtRewardSurplusAnswerTimes(int nextExtRewardSurplusAnswerTimes) {
        this.nextExtRewardSurplusAnswerTimes = nextExtRewardSurplusAnswerTimes;
    }

    public boolean isHaveUnreceivedExtReward() {
        return haveUnreceivedExtReward;
    }

    public void setHaveUnreceivedExtReward(boolean haveUnreceivedExtReward) {
        this.haveUnreceivedExtReward = haveUnreceivedExtReward;
    }

    public UserAnswerInfo getUserAnswerInfo() {
        return userAnswerInfo;
    }

    public void setUserAnswerInfo(UserAnswerInfo userAnswerInfo) {
        this.userAnswerInfo = userAnswerInfo;
    }

    public AdModuleExcitationBean getExcitation() {
        return excitation;
    }

    public void setExcitation(AdModuleExcitationBean excitation) {
        this.excitation = excitation;
    }
}
