/*
 * Describes one download job: the URL, app name, package name and AdPlanDto are fixed at
 * construction, and lastUpdateTime is the only field that can change afterwards.
 */
package com.xm.ark.adcore.ad.adsources.mustang;

import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * 一条下载任务，带来源广告计划
 */
public class MustangDownloadBean {
    private String downloadUrl;
    private String appName;
    private String packageName;
    private AdPlanDto adPlanDto;
    /**
     * Stays 0 until setLastUpdateTime is called; its unit is whatever the caller passes.
     */
    private long lastUpdateTime;

    public MustangDownloadBean(String downloadUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
        this.adPlanDto = adPlanDto;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public AdPlanDto getAdPlanDto() {
        return adPlanDto;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
