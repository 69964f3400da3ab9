/*
 * Holds an ad id and a SceneAdRequest together with the tips text shown before the ad.
 * WatchAdDelegateDialog reads only the tips and shows a null value as empty text.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

import com.xm.ark.base.common.ad.SceneAdRequest;

public class VideoAdTransitionBean {
    private String adId;
    private SceneAdRequest adRequest;
    private String tips;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public SceneAdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(SceneAdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
