/*
 * Holds the result of one draw: the winning sector, a full WheelDataBean for the page after the
 * draw, an excitation bean, a double flag and a display time.
 */
package com.xm.ark.support.functions.wheel.data;

import com.xm.ark.base.beans.AdModuleExcitationBean;

import java.io.Serializable;

/**
 * 一次抽奖的结果：中奖的格子与抽奖后的首页数据
 */
public class WheelLotteyDarwBean implements Serializable {
    /**
     * Uses the same Configs type as the wheel's own list, so the winning entry can be matched
     * against that list to find the sector for startLottery.
     */
    private WheelDataBean.Configs config;
    /**
     * A full page snapshot, not a delta. Callers can replace their WheelDataBean with it.
     */
    private WheelDataBean indexResponse;
    private AdModuleExcitationBean excitation;
    /**
     * An int rather than a boolean; this class doesn't define what each value means.
     */
    private int isDouble;
    private long showTime;

    public WheelDataBean.Configs getConfig() {
        return config;
    }

    public void setConfig(WheelDataBean.Configs config) {
        this.config = config;
    }

    public WheelDataBean getIndexResponse() {
        return indexResponse;
    }

    public void setIndexResponse(WheelDataBean indexResponse) {
        this.indexResponse = indexResponse;
    }

    public AdModuleExcitationBean getExcitation() {
        return excitation;
    }

    public void setExcitation(AdModuleExcitationBean excitation) {
        this.excitation = excitation;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
