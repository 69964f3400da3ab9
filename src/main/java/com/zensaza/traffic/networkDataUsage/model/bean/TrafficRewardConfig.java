/*
 * Mutable holder of three reward settings: reachMax and rate have setters, while quantity has only
 * a getter.
 */
package com.zensaza.traffic.networkDataUsage.model.bean;

/**
 * 流量奖励配置：检查间隔（秒）、奖励所需的流量（字节）、是否只在达到上限时奖励
 */
public class TrafficRewardConfig {

    private boolean reachMax;
    /**
     * Starts at 1, unlike the other two fields, which start at false and 0.
     */
    private int rate = 1;
    private long quantity;

    public boolean isReachMax() {
        return reachMax;
    }

    public void setReachMax(boolean reachMax) {
        this.reachMax = reachMax;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public long getQuantity() {
        return quantity;
    }
}
