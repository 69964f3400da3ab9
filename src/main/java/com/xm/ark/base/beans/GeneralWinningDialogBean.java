/*
 * A serializable bean that carries the settings for one reward dialog: flags (mostly ints), button
 * and tip texts, display delays, reward amounts, coin-record ids and ad positions. Callers fill it
 * through setters and read it back through getters. Lombok generates those accessors, while the
 * string form is written by hand. Most fields start at the Java default (null, 0 or false). The
 * exceptions are startFrom and coinFrom, which start as empty strings, multiple, which starts from
 * a decoded value, and isShowMultiple, which starts as true.
 */
package com.xm.ark.base.beans;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

import lombok.Data;

@Data
public class GeneralWinningDialogBean implements Serializable {

    // 来源
    private String startFrom = "";
    // 标题
    private String fromTitle;
    // 关闭类型
    private int closeType;
    // 新用户类型
    private int newUser;
    // 是否展示双倍按钮
    private int isShowDoubleBtn;
    // 是否展示复合动作按钮
    private int isShowMoreBtn;
    // 复合动作按钮文案
    private String moreBtnText;
    // 延迟展示复合动作按钮时长
    private long delayDisplayMoreBtnTime;
    // 复合动作按钮跳转类型
    private int moreBtnJumpType = 0;
    // 是否展示广告
    private int isShowAd;
    // 奖励
    private int reward;
    // 金币记录id
    private long coinDetailId;
    // 位置
    private String position;
    // 信息流位置
    private String flowPosition;
    // 业务类型
    private int businessType;
    // 金币记录type
    private int coinDetailType;
    // 倍数
    private String multiple = StringDecoder.decode("");
    // 关闭弹框位置
    private String closeDialogPosition = null;
    // 金币来源
    private String coinFrom = "";
    // 是否隐藏了头图
    private int hasHideHeadImage = 0;
    // 是否展示过title配图
    private String hasShowTitleImage = null;
    // 签到天数
    private String signDay = null;
    // 模拟点击
    private SimulateClick simulateClick;
    // 奖励单位
    private String rewardUnit;
    // 请求双倍接口携带的参数
    private String requestDoubleJsonString;
    // 三方平台--在点击双倍前的文案
    private String thirdPartyDoubleBefore;
    // 三方平台--在点击双倍后的文案
    private  String thirdParthDoubleAfter;
    // 弹窗类型
    private  int type;
    // 提示文案
    private String tips;
    // 奖励提示文案
    private String rewardTip;
    // 窗口名称
    private String windowName;
    // 展示提示文案
    private String showTip;
    // 关闭广告提示文案
    private String closeAdTip;
    // 双倍后的广告位
    private String adPositionAfterDouble;
    // 双倍按钮文案
    private String doubleBtnText;
    // 是否展示倍数
    private boolean isShowMultiple = true;
    // 延迟展示中间关闭按钮的时间
    private long delayDisplayMiddleCloseBtnTime;
    // 是否展示中间关闭按钮
    private boolean isDisplayMiddleCloseBtn;

    /**
     * Replaces the Lombok-generated toString, so a field added to the class shows up here only if
     * it is also added to this expression by hand.
     */
    @Override
    public String toString() {
        // Joins a decoded literal before every field value, walking the fields in declaration
        // order, and adds one more decoded literal at the end. String concatenation turns a null
        // field into the text "null" rather than throwing. The simulateClick value is rendered
        // through its own toString.
        return StringDecoder.decode("") + getStartFrom()
                + StringDecoder.decode("") + getFromTitle() + StringDecoder.decode("")
                + getCloseType() + StringDecoder.decode("") + getNewUser()
                + StringDecoder.decode("") + getIsShowDoubleBtn()
                + StringDecoder.decode("") + getIsShowMoreBtn()
                + StringDecoder.decode("") + getMoreBtnText()
                + StringDecoder.decode("") + getDelayDisplayMoreBtnTime()
                + StringDecoder.decode("") + getMoreBtnJumpType()
                + StringDecoder.decode("") + getIsShowAd() + StringDecoder.decode("") + getReward()
                + StringDecoder.decode("") + getCoinDetailId() + StringDecoder.decode("")
                + getPosition() + StringDecoder.decode("") + getFlowPosition()
                + StringDecoder.decode("") + getBusinessType()
                + StringDecoder.decode("") + getCoinDetailType()
                + StringDecoder.decode("") + getMultiple()
                + StringDecoder.decode("") + getCloseDialogPosition()
                + StringDecoder.decode("") + getCoinFrom() + StringDecoder.decode("")
                + getHasHideHeadImage() + StringDecoder.decode("") + getHasShowTitleImage()
                + StringDecoder.decode("") + getSignDay() + StringDecoder.decode("")
                + getSimulateClick() + StringDecoder.decode("") + getRewardUnit()
                + StringDecoder.decode("") + getRequestDoubleJsonString()
                + StringDecoder.decode("") + getThirdPartyDoubleBefore()
                + StringDecoder.decode("") + getThirdParthDoubleAfter()
                + StringDecoder.decode("") + getType() + StringDecoder.decode("") + getTips()
                + StringDecoder.decode("") + getRewardTip() + StringDecoder.decode("")
                + getWindowName() + StringDecoder.decode("") + getShowTip()
                + StringDecoder.decode("") + getCloseAdTip()
                + StringDecoder.decode("") + getAdPositionAfterDouble()
                + StringDecoder.decode("") + getDoubleBtnText()
                + StringDecoder.decode("") + isShowMultiple()
                + StringDecoder.decode("") + getDelayDisplayMiddleCloseBtnTime()
                + StringDecoder.decode("") + isDisplayMiddleCloseBtn()
                + StringDecoder.decode("");
    }
}
