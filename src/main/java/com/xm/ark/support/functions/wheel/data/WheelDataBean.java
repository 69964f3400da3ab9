/*
 * Holds the wheel's page data, which can be serialised. configs supplies the wheel's sectors, and
 * extConfigs supplies the reward boxes shown in WheelExtraRewardView and ExtraRewardDialog.
 * Configs and ExtConfigs implement Serializable themselves, and the lists are declared as
 * ArrayList, which is serialisable, rather than List, so the collections can be serialised with
 * the bean. WheelLotteyDarwBean carries a full copy of this bean, so one draw result can refresh
 * the whole page. A new instance holds 0, false or null in every field until its setters run.
 */
package com.xm.ark.support.functions.wheel.data;

import com.xm.ark.base.beans.AdModuleExcitationBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大转盘首页数据
 */
public class WheelDataBean implements Serializable {
    /**
     * Like every primitive field here, this reads as 0 or false when never set, which can't be
     * told apart from a real zero or false.
     */
    private int remainCount;
    private int useCount;
    private int ruleType;
    private int countDownSecond;
    private String ruleDetails;
    private String turntableExtToast;
    private String giftAdId;
    private String doubleRewardId;
    private String resultFlowAdId;
    private boolean cpFlag;
    private int bigwheelReachCount2;
    private int bigwheelCoinCount;
    /**
     * Wheel.setWheelImages reads this list in order, one sector per entry. The order of this list,
     * not each entry's position field, decides where a sector is drawn.
     */
    private ArrayList<Configs> configs;
    /**
     * WheelExtraRewardView makes one box per entry and tags each with its index. ExtraRewardDialog
     * uses an entry's id when a reward is claimed.
     */
    private ArrayList<ExtConfigs> extConfigs;
    /**
     * Stored and returned as is; this class never reads it.
     */
    private AdModuleExcitationBean excitation;

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public String getRuleDetails() {
        return ruleDetails;
    }

    public void setRuleDetails(String ruleDetails) {
        this.ruleDetails = ruleDetails;
    }

    public String getTurntableExtToast() {
        return turntableExtToast;
    }

    public void setTurntableExtToast(String turntableExtToast) {
        this.turntableExtToast = turntableExtToast;
    }

    public String getGiftAdId() {
        return giftAdId;
    }

    public void setGiftAdId(String giftAdId) {
        this.giftAdId = giftAdId;
    }

    public String getDoubleRewardId() {
        return doubleRewardId;
    }

    public void setDoubleRewardId(String doubleRewardId) {
        this.doubleRewardId = doubleRewardId;
    }

    public String getResultFlowAdId() {
        return resultFlowAdId;
    }

    public void setResultFlowAdId(String resultFlowAdId) {
        this.resultFlowAdId = resultFlowAdId;
    }

    public boolean isCpFlag() {
        return cpFlag;
    }

    public void setCpFlag(boolean cpFlag) {
        this.cpFlag = cpFlag;
    }

    public int getBigwheelReachCount2() {
        return bigwheelReachCount2;
    }

    public void setBigwheelReachCount2(int bigwheelReachCount2) {
        this.bigwheelReachCount2 = bigwheelReachCount2;
    }

    public int getBigwheelCoinCount() {
        return bigwheelCoinCount;
    }

    public void setBigwheelCoinCount(int bigwheelCoinCount) {
        this.bigwheelCoinCount = bigwheelCoinCount;
    }

    public ArrayList<Configs> getConfigs() {
        return configs;
    }

    public void setConfigs(ArrayList<Configs> configs) {
        this.configs = configs;
    }

    public ArrayList<ExtConfigs> getExtConfigs() {
        return extConfigs;
    }

    public void setExtConfigs(ArrayList<ExtConfigs> extConfigs) {
        this.extConfigs = extConfigs;
    }

    public AdModuleExcitationBean getExcitation() {
        return excitation;
    }

    public void setExcitation(AdModuleExcitationBean excitation) {
        this.excitation = excitation;
    }

    /**
     * 转盘上的一格（position 从 1 开始）
     */
    public static class Configs implements Serializable {
        /**
         * Starts at 1, while Wheel.startLottery takes a zero-based list index. In a list sorted by
         * position, position 3 is index 2.
         */
        private int position;
        private String img;
        /**
         * Shown as the sector's label on the wheel; null becomes a blank label.
         */
        private String reward;
        private int rewardType;
        private String multiple;
        /**
         * Stored as a long, unlike the int fields around it, so ids beyond the int range survive.
         */
        private long coinDetailId;
        private int coinDetailType;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public String getMultiple() {
            return multiple;
        }

        public void setMultiple(String multiple) {
            this.multiple = multiple;
        }

        public long getCoinDetailId() {
            return coinDetailId;
        }

        public void setCoinDetailId(long coinDetailId) {
            this.coinDetailId = coinDetailId;
        }

        public int getCoinDetailType() {
            return coinDetailType;
        }

        public void setCoinDetailType(int coinDetailType) {
            this.coinDetailType = coinDetailType;
        }
    }

    /**
     * 抽奖次数宝箱：抽满 lessLotteryCount 次可领（status 1 可领取）
     */
    public static class ExtConfigs implements Serializable {
        /**
         * ExtraRewardDialog sends this id to WheelController.requestWheelGetReward when the claim
         * button is pressed.
         */
        private int id;
        /**
         * WheelExtraRewardView shows this count as text on the box.
         */
        private int lessLotteryCount;
        /**
         * Passed to RewardItemLayout as a raw int, without any change in WheelExtraRewardView.
         */
        private int status;
        /**
         * A null image becomes an empty string before it reaches the item.
         */
        private String img;
        /**
         * ExtraRewardDialog shows this text; null becomes empty.
         */
        private String reward;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public boolean isShowRewardAdGuide() {
            return showRewardAdGuide;
        }

        public void setShowRewardAdGuide(boolean showRewardAdGuide) {
            this.showRewardAdGuide = showRewardAdGuide;
        }
    }
}
