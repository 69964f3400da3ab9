/*
 * Receives integer progress updates and a separate notice when work finishes.
 */
package unnamed;

/**
 * 进度回调
 */
public interface Callback2 {
    public void onProgress(int progress);
    public void onFinished();
}
