/*
 * Single-method callback that reports only whether an operation succeeded, with no result data.
 */
package unnamed;

/**
 * 功能描述:定义获取结果的回调
 */
public interface ResultCallback {
    void onResult(boolean isSuccess);
}
