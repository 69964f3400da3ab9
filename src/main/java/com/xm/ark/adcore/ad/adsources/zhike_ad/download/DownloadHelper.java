/*
 * Static status queries that delegate to ApkDownloadManager; a download counts as in progress
 * while its status is pending or progress.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

/**
 * 下载状态查询
 */
public class DownloadHelper {
    public static boolean isDownloaded(String url) {
        return ApkDownloadManager.isDownloaded(url);
    }

    public static boolean isDownloading(String url) {
        int status = ApkDownloadManager.getStatus(url);
        return status == ApkDownloadManager.STATUS_PENDING || status == ApkDownloadManager.STATUS_PROGRESS;
    }
}
