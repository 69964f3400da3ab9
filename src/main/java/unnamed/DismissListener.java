package unnamed;

/**
 * 窗口关闭监听
 */

public interface DismissListener {
    /**
     * 窗口关闭了
     */
    void onDismiss();
}
