/*
 * Plain mutable holder filled and read by the worker's statistics code; nothing is computed here,
 * so the counters change only through the setters and start at 0, false or null.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * Counts of one request session of an AdWorker: loads started and failed, when it started, and whether
 * its result was reported.
 */
public class AdKeyStats {

    private PositionConfigBean config;
    /**
     * Null until setStatisticsBean; the getter hands back the same object, so changes made to it
     * are seen by every holder of that object.
     */
    private StatisticsAdBean statisticsBean;
    private int requestCount;
    private int failCount;
    private long requestTime;
    private long requestStartTime;
    private String chainState;
    private boolean reported;

    public void setConfig(PositionConfigBean config) {
        this.config = config;
    }

    /** Statistics are kept for a session whose position has a config. */
    public boolean isEnabled() {
        // False until setConfig gets a non-null config, and false again if it is set back to null.
        return config != null;
    }

    public StatisticsAdBean getStatisticsBean() {
        return statisticsBean;
    }

    public void setStatisticsBean(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    /** The request type of the session: the state of its loader chain. */
    public String getUnitRequestType() {
        // Returns whatever setChainState last stored, or null before that.
        return chainState;
    }

    public void setChainState(String chainState) {
        this.chainState = chainState;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
