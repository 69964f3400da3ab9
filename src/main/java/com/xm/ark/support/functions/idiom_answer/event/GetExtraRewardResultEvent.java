/*
 * Immutable EventBus event posted by IdiomAnswerController.receiveExtraReward. what is 1 on
 * success, with home data that can still be null, and 2 on failure, with null data.
 */
package com.xm.ark.support.functions.idiom_answer.event;

import com.xm.ark.support.functions.idiom_answer.data.HomeDataBean;

/**
 * 领取答题宝箱的结果：1 成功（带最新首页数据），2 失败
 */
public class GetExtraRewardResultEvent {
    private final int what;
    private final HomeDataBean data;

    public GetExtraRewardResultEvent(int what, HomeDataBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public HomeDataBean getData() {
        return data;
    }
}
