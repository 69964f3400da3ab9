/*
 * Package-private holder of one log tag, and it cannot be instantiated.
 */
package unnamed;

/**
 * 安装包下载/安装日志的标签。
 */
final class ApkLogger {

    static final String TAG = "ApkManager";

    private ApkLogger() {
    }
}
