/*
 * Exposes ApkDownloadManager in the ZhikeDownloadListener callback style: addListener wraps each
 * listener in a DownloadListener adapter, download and pause forward to the shared manager, and
 * the static queries forward to its static methods. The static queries read the manager's static
 * task table and save directory, so paths are full ones only once getInstance has created the
 * manager.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;

import unnamed.DownloadListener;

/**
 * 知客下载器：按知客的回调形式使用安装包下载
 */
public class ZhikeDownloader {
    private static volatile ZhikeDownloader sInstance;
    private final ApkDownloadManager downloadManager;

    private ZhikeDownloader(Context context) {
        downloadManager = ApkDownloadManager.getInstance(context);
    }

    /**
     * Double-checked singleton; the first context wins, and the manager keeps only its application
     * context.
     */
    public static ZhikeDownloader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ZhikeDownloader.class) {
                if (sInstance == null) {
                    sInstance = new ZhikeDownloader(context);
                }
            }
        }
        return sInstance;
    }

    public void addListener(final ZhikeDownloadListener listener) {
        // Each call registers a new adapter, and the manager's duplicate check compares adapters,
        // so adding the same listener twice delivers its callbacks twice.
        downloadManager.addListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url) {
                listener.onStarted(url);
            }

            @Override
            public void onDownloadFailed(String url) {
                listener.onFailed(url);
            }

            @Override
            public void onDownloadComplete(String url) {
                listener.onCompleted(url);
            }

            @Override
            public void onDownloadProgress(String url, int progress, long totalSize) {
                // The total size from the manager is dropped; the listener gets the bytes so far
                // read back from the task table.
                listener.onProgress(url, progress, ApkDownloadManager.getSoFarBytes(url));
            }

            @Override
            public void onDownloadPaused(String url) {
                listener.onPaused(url);
            }
        });
    }

    public void download(String url, String appName, boolean wifiOnly) {
        downloadManager.start(url, appName, wifiOnly);
    }

    public void pause(String url) {
        downloadManager.pause(url);
    }

    public static String getFilePath(String url) {
        return ApkDownloadManager.getSaveFilePath(url);
    }

    public static int getStatus(String url) {
        return ApkDownloadManager.getStatus(url);
    }

    public static long getTotalBytes(String url) {
        return ApkDownloadManager.getTotalBytes(url);
    }

    public static long getDownloadedBytes(String url) {
        return ApkDownloadManager.getSoFarBytes(url);
    }

    public static int getProgress(String url) {
        return ApkDownloadManager.getProgress(url);
    }

    /**
     * The id is the address hash code, the same as the notification id; null gives 0.
     */
    public static int getDownloadId(String url) {
        return ApkDownloadManager.getNotificationId(url);
    }

    public static boolean isDownloadComplete(String url) {
        return ApkDownloadManager.isDownloaded(url);
    }
}
