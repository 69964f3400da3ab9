/*
 * Extends the source statistics with strategy, crowd and scene fields, and adds alias setters that
 * write the parent's fields, so callers can use either name. The prepare and get times land in the
 * parent's start and finish times, which lets getAdRequestTake measure the span from prepare to
 * get.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * Statistics of one AdWorker request: when the caller prepared and got the ad, and the show result.
 */
public class AdRequestStatistics extends AdSourceStatBean {

    private String stgId;
    private String stgName;
    private String crowdId;
    private String adScene;
    private boolean hasAd;
    private double ecpmReveal;
    private boolean success;
    /**
     * An int kept apart from the success and hasAd flags; each one is set independently.
     */
    private int status;
    private String trackedSession;

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public boolean isHasAd() {
        return hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public double getEcpmReveal() {
        return ecpmReveal;
    }

    public void setEcpmReveal(double ecpmReveal) {
        this.ecpmReveal = ecpmReveal;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTrackedSession() {
        return trackedSession;
    }

    public void setTrackedSession(String trackedSession) {
        this.trackedSession = trackedSession;
    }

    public void setPosId(String posId) {
        // Writes the same field as setAdPosId, so the two overwrite each other.
        setAdPosId(posId);
    }

    public void setPosName(String posName) {
        setAdPosName(posName);
    }

    public void setVadPosName(String vadPosName) {
        setVAdPosName(vadPosName);
    }

    public void setEcpm(double ecpm) {
        // Writes the parent's adEcpm, which is separate from ecpmReveal above.
        setAdEcpm(ecpm);
    }

    /** The caller prepared the ad (trackMPrepare). */
    public void setPrepareTime(long prepareTime) {
        setStartRequestTime(prepareTime);
    }

    /** The caller took the ad (trackMGet). */
    public void setGetTime(long getTime) {
        // For example, prepare at 1000 and get at 1350 give a getAdRequestTake of 350; a get time
        // earlier than the prepare time gives 0.
        setFinishRequestTime(getTime);
    }
}
