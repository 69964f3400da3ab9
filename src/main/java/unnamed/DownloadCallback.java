/*
 * Per-task download status hooks keyed by URL; onError also carries a message and a numeric code.
 */
package unnamed;

/**
 * 下载任务回调（key 为任务的下载地址）
 */
public interface DownloadCallback {
    void onCompleted(String key);

    void onError(String msg, String key, int errorCode);

    void onStart(String key);

    void onPause(String key);

    void onWaiting(String key);

    void onProgressChanged(String key, int progress);
}
