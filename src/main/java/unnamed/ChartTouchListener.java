/*
 * Callbacks for drag start and end, scroll and fling, each carrying two integer velocity
 * components. Scroll and fling also pass a progress value and a direction flag.
 */
package unnamed;

/**
 * 滚动监听器
 */
public interface ChartTouchListener {

    void onDragStart(int velocityX, int velocityY);

    void onDragEnd(int velocityX, int velocityY);

    void onScrolled(int velocityX, int velocityY, float progress, boolean forward);

    void onFlung(int velocityX, int velocityY, float progress, boolean forward);
}
