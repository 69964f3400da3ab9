/*
 * Pools point objects to cut allocations: of takes a point from the pool or makes one, and recycle
 * puts it back.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * 图表上的一个点（x, y），用完可放回池中复用
 */
public final class PointF2 {

    /**
     * At most 64 points are kept; any extra is left to the garbage collector.
     */
    private static final ArrayDeque<PointF2> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    private PointF2() {
    }

    public static PointF2 getInstance() {
        return of(0f, 0f);
    }

    public static synchronized PointF2 of(float x, float y) {
        PointF2 point = POOL.isEmpty() ? new PointF2() : POOL.pop();
        point.x = x;
        point.y = y;
        return point;
    }

    /**
     * A recycled point may be handed out again by of, so callers must stop using it afterwards and
     * recycle it only once.
     */
    public static synchronized void recycle(PointF2 point) {
        if (point != null && POOL.size() < 64) {
            POOL.push(point);
        }
    }
}
