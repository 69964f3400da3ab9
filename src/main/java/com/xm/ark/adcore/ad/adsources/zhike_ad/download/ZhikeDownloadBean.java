/*
 * Holds the download address, app name and package name of one download, fixed at construction,
 * plus a last update time that callers set and read.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

/**
 * 一条知客下载任务
 */
public class ZhikeDownloadBean {
    private String downloadUrl;
    private String appName;
    private String packageName;
    /**
     * Stays 0 until setLastUpdateTime is called; the class never changes it itself.
     */
    private long lastUpdateTime;

    public ZhikeDownloadBean(String downloadUrl, String appName, String packageName) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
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

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
