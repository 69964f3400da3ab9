/*
 * Callbacks for download events, each keyed by the download address.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

/**
 * 知客下载过程回调（每个回调带下载地址）
 */
public interface ZhikeDownloadListener {
    void onStarted(String url);

    /**
     * downloadedBytes carries the bytes so far, not the total size.
     */
    void onProgress(String url, int progress, long downloadedBytes);

    void onCompleted(String url);

    void onFailed(String url);

    void onPaused(String url);
}
