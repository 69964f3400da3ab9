package unnamed;

/**
 * SDK 埋点监听器：由宿主通过配置传入。
 */
public interface EventListener {
}
