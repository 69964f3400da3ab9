/*
 * Plain mutable record describing one ad source: its platform text, how the SDK classifies it, the
 * position it is logged under, and the eCPM and code id it returned, accessed through simple
 * setters and getters.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * 广告源信息
 */
public class AdSourceRecord {

    private String posName;
    private String adPlatform; // 产品返回数据中的 adPlatform
    /**
     * An AdSourceType value assigned by the SDK, kept separate from the raw adPlatform text.
     */
    private AdSourceType sourceType; // sdk 识别的广告类型
    private String sourceName; // 日志展示的渠道ID
    private String adPosId; // 日志展示的广告位ID

    private int adType;// 广告类型
    /**
     * Held as a double, whereas EcpmListBean keeps eCPM as text.
     */
    private double ecpm;// 返回的Ecpm
    private String adCodeId; // 返回的CodeId

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getPosName() {
        return posName;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }


    public AdSourceType getSourceType() {
        return sourceType;
    }

    public double getEcpm() {
        return ecpm;
    }

    private int showCount = 0; //广告展示次数
}
