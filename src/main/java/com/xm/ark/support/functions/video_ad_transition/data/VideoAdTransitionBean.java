package com.xm.ark.support.functions.video_ad_transition.data;

public class VideoAdTransitionBean {
    private String adId;
    private String adRequest;
    private String tips;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(String adRequest) {
        this.adRequest = adRequest;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
