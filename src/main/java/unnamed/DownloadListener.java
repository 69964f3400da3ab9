/*
 * Download lifecycle hooks keyed by URL; progress also reports the total size as a long.
 */
package unnamed;

/**
 * 下载过程回调（每个回调带下载地址）
 */
public interface DownloadListener {
    void onDownloadStart(String url);

    void onDownloadFailed(String url);

    void onDownloadComplete(String url);

    void onDownloadProgress(String url, int progress, long totalSize);

    void onDownloadPaused(String url);
}
