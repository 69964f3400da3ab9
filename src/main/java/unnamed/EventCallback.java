package unnamed;

/**
 * 事件回调
 */
public interface EventCallback {
    /**
     * 处理事件
     */
    void onEvent(Object... args);
}
