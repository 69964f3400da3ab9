/*
 * Captures the native ad's title, package and download url once at construction; afterwards only
 * the status changes, through setStatus. A null ad leaves all three null.
 */
package com.xm.ark.adcore.ad.reward_download.data;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * A download offered for a reward: the advertised app of a native ad and its download progress
 * ({@link #getStatus()}: percent, or a negative state of the download manager).
 */
public class RewardDownloadData {

    private final String appName;
    private final String packageName;
    private final String url;
    /**
     * Starts at 0 until setStatus is called.
     */
    private int status;

    public RewardDownloadData(NativeAd<?> nativeAd) {
        this.appName = nativeAd == null ? null : nativeAd.getTitle();
        this.packageName = nativeAd == null ? null : nativeAd.getPackageName();
        this.url = nativeAd == null ? null : nativeAd.getDownloadUrl();
    }

    /** The download is known by its url, else by its package. */
    public String getKey() {
        // For example: url set gives the url; url null with a package gives the package; both null
        // gives null.
        return url != null ? url : packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
