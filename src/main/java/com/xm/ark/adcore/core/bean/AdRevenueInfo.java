/*
 * Mutable bean for one ad revenue record: ad type, placement id, price, source and timestamp, with
 * getters and setters. toString joins the five values between decoded labels, while equals and
 * hashCode compare and hash the same five fields by value. equals also asks the other object's
 * canEqual, so a subclass that overrides canEqual can refuse equality with base instances and keep
 * the relation symmetric.
 */
package com.xm.ark.adcore.core.bean;

import com.obraren.step_obraren.StringDecoder;

public class AdRevenueInfo {


    // 广告类型
    private String adType;
    // 广告位Id
    private String placementId;

    // 广告价格
    private double price;
    // 广告加载platform
    private String adSource;
    // 时间戳
    private long timestamp;

@Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(this.getAdType());
        sb.append(StringDecoder.decode("")).append(this.getPlacementId());
        sb.append(StringDecoder.decode("")).append(this.getPrice());
        sb.append(StringDecoder.decode("")).append(this.getAdSource());
        sb.append(StringDecoder.decode("")).append(this.getTimestamp()).append(StringDecoder.decode(""));
        return sb.toString();
    }

    public String getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getPrice() {
        return price;
    }

    public String getAdSource() {
        return adSource;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

@Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdRevenueInfo)) return false;
        final AdRevenueInfo other = (AdRevenueInfo) o;
        if (!other.canEqual((Object) this)) return false;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // doubleToLongBits bits used in hashCode.
        if (Double.compare(this.getPrice(), other.getPrice()) != 0) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        final Object this$adType = this.getAdType();
        final Object other$adType = other.getAdType();
        // Null-safe check: two null values count as equal, one null and one non-null do not.
        if (this$adType == null ? other$adType != null : !this$adType.equals(other$adType)) return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$adSource = this.getAdSource();
        final Object other$adSource = other.getAdSource();
        if (this$adSource == null ? other$adSource != null : !this$adSource.equals(other$adSource)) return false;
        return true;
    }

    /**
     * Overriding this in a subclass lets that subclass reject equality with plain AdRevenueInfo
     * objects.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AdRevenueInfo;
    }

@Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $price = Double.doubleToLongBits(this.getPrice());
        result = result * PRIME + (int) ($price >>> 32 ^ $price);
        final long $timestamp = this.getTimestamp();
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        final Object $adType = this.getAdType();
        result = result * PRIME + ($adType == null ? 43 : $adType.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $adSource = this.getAdSource();
        result = result * PRIME + ($adSource == null ? 43 : $adSource.hashCode());
        return result;
    }
}
