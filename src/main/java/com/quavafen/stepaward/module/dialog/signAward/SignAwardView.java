package com.quavafen.stepaward.module.dialog.signAward;

import com.quavafen.stepaward.base.activity.BaseView;
import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * 签到获取奖励的视图接口
 */
public interface SignAwardView extends BaseView {

    /**
     * 显示翻倍信息
     */
    void showDoubleAwardInfo();

    /**
     * 显示签到信息
     *
     * @param bean             签到信息
     * @param awardDoubleLimit 是否可以翻倍
     */
    void showSignInAd(SignInShowAdBean bean, boolean awardDoubleLimit);
}
