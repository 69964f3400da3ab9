package unnamed;

/**
 * 下拉刷新布局，刷新回调 {@link DataCallback} 收到的就是它
 */
public interface LayoutWrapper {
}
