/*
 * Flat bean holding the statistics of one position request, with plain getters and setters; the
 * only derived value is getAdRequestTake, the span between the start and finish request times.
 * Every field starts at null or 0 until set, and subclasses such as AdRequestStatistics write
 * these fields through their own alias setters.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * Statistics of an ad position request as reported: position, source, price and timing.
 */
public class AdSourceStatBean {

    /**
     * adPosId, positionId and adPosDbId are separate fields; setting one never fills another.
     */
    private String adPosId;
    private String positionId;
    private String adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * Accessed through getVAdPosId and setVAdPosId with a capital V, unlike StatisticsAdBaseBean's
     * getvAdPosId.
     */
    private String vAdPosId;
    private String vAdPosName;
    private String sourceId;
    private String placementId;
    private int adType;
    /**
     * A double, so fractional prices are kept as given.
     */
    private double adEcpm;
    private String sessionId;
    /**
     * sessionId and reqSessionId are kept apart; nothing here links them.
     */
    private String reqSessionId;
    private int resultCode;
    private String resultMessage;
    /**
     * getAdRequestTake subtracts the two times exactly as stored, so both must be set in the same
     * unit.
     */
    private long startRequestTime;
    private long finishRequestTime;

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public void setAdPosDbId(String adPosDbId) {
        this.adPosDbId = adPosDbId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVAdPosName() {
        return vAdPosName;
    }

    public void setVAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public void setReqSessionId(String reqSessionId) {
        this.reqSessionId = reqSessionId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public long getAdRequestTake() {
        // Zero when the start is 0 or below; otherwise finish minus start, clamped at 0. For
        // example, start 1000 and finish 1800 give 800, while start 1000 with finish still 0 gives
        // max(0, -1000) = 0 rather than a negative value.
        return startRequestTime <= 0 ? 0 : Math.max(0, finishRequestTime - startRequestTime);
    }
}
