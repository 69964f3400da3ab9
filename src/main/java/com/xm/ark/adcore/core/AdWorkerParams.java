/*
 * Mutable option bag that an AdWorker reads: the banner container, a custom native render factory,
 * display flags such as the marquee and the splash animation, scene and video tip strings,
 * draw-video button colours and two cache flags. Every field is a plain get/set pair that starts
 * at null, false or 0. The class stores what it is given without validating or copying it.
 */
package com.xm.ark.adcore.core;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRenderFactory;

import org.json.JSONObject;

/**
 * What the caller hands an {@link AdWorker} besides the position: the container the ad is drawn in,
 * render options and the event data sent along with its statistics.
 */
public class AdWorkerParams {

    /**
     * Stays null unless set; this class only stores the reference and never adds views to it or
     * removes views from it.
     */
    private ViewGroup bannerContainer;
    /**
     * resetEventDataJsonObject sets this back to null rather than emptying the object, so anyone
     * else holding the same JSONObject keeps its contents.
     */
    private JSONObject eventDataJsonObject;
    private INativeAdRenderFactory cusStyleRenderFactory;
    private boolean displayMarquee;
    private String adScene;
    private String videoTips;
    /**
     * The caller's array itself is stored and returned, so later changes the caller makes to it
     * show through getDrawVideoBtnColors.
     */
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean shouldShowTTSplashAnim;
    /**
     * useCache and forceCache are independent booleans that both start false; nothing here
     * enforces any relation between them.
     */
    private boolean useCache;
    private boolean forceCache;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    public void resetEventDataJsonObject() {
        this.eventDataJsonObject = null;
    }

    public INativeAdRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(INativeAdRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    public boolean isDisPlayMarquee() {
        return displayMarquee;
    }

    public void setDisplayMarquee(boolean displayMarquee) {
        this.displayMarquee = displayMarquee;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isForceCache() {
        return forceCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }
}
