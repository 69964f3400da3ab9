/*
 * fastjson bean for the quiz home screen: the current subject, chest progress, the day's answer
 * info and excitation data. IdiomAnswerController parses both the home reply and the chest-receive
 * reply into it, so a successful GetExtraRewardResultEvent carries this same shape.
 */
package com.xm.ark.support.functions.idiom_answer.data;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 答题首页数据
 */
public class HomeDataBean {
    /**
     * May be null when the JSON lacks it. Passing null to AnswerMediatorImpl.setTopic empties both
     * the topic view and the word grid.
     */
    private IdiomSubject idiomSubject;
    private int nextExtRewardSurplusAnswerTimes;
    private boolean haveUnreceivedExtReward;
    private UserAnswerInfo userAnswerInfo;
    private AdModuleExcitationBean excitation;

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
