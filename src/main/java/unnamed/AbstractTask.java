/*
 * Keeps one download callback for subclasses; a later setListener replaces it.
 */
package unnamed;

/**
 * 下载任务基类：持有任务回调
 */
public abstract class AbstractTask {
    protected DownloadCallback listener;

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }
}
