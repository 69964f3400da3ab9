/*
 * Holds the result of claiming a reward box. It has the same id, lessLotteryCount, reward, status
 * and showRewardAdGuide fields as WheelDataBean.ExtConfigs, plus rewardConfig and rewardType, but
 * no image. Unlike ExtConfigs it doesn't implement Serializable.
 */
package com.xm.ark.support.functions.wheel.data;

public class WheelGetReward {
    private int id;
    private int lessLotteryCount;
    private String reward;
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    private String rewardConfig;
    private int rewardType;
    /**
     * A raw int in the same form as ExtConfigs.status.
     */
    private int status;
    private boolean showRewardAdGuide;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLessLotteryCount() {
        return lessLotteryCount;
    }

    public void setLessLotteryCount(int lessLotteryCount) {
        this.lessLotteryCount = lessLotteryCount;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getRewardConfig() {
        return rewardConfig;
    }

    public void setRewardConfig(String rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowRewardAdGuide() {
        return showRewardAdGuide;
    }

    public void setShowRewardAdGuide(boolean showRewardAdGuide) {
        this.showRewardAdGuide = showRewardAdGuide;
    }
}
