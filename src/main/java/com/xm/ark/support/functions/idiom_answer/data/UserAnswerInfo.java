/*
 * fastjson bean for the day's answering: the count of right answers and the answers left for the
 * day, carried inside both HomeDataBean and AnswerResultData.
 */
package com.xm.ark.support.functions.idiom_answer.data;

/**
 * 当日答题情况
 */
public class UserAnswerInfo {
    private int answerRightTimes;
    private int daySurplusAnswerTimes;

    public int getAnswerRightTimes() {
        return answerRightTimes;
    }

    public void setAnswerRightTimes(int answerRightTimes) {
        this.answerRightTimes = answerRightTimes;
    }

    public int getDaySurplusAnswerTimes() {
        return daySurplusAnswerTimes;
    }

    public void setDaySurplusAnswerTimes(int daySurplusAnswerTimes) {
        this.daySurplusAnswerTimes = daySurplusAnswerTimes;
    }
}
