/*
 * Pools size objects the same way PointF2 pools points: getInstance reuses a pooled size or makes
 * one, and recycle returns it to a pool of at most 64.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * 宽高（图表测量文字用），用完可放回池中复用
 */
public final class SizeF {

    private static final ArrayDeque<SizeF> POOL = new ArrayDeque<>();

    public float width;
    public float height;

    private SizeF() {
    }

    public static synchronized SizeF getInstance(float width, float height) {
        SizeF size = POOL.isEmpty() ? new SizeF() : POOL.pop();
        size.width = width;
        size.height = height;
        return size;
    }

    /**
     * A recycled size may be handed out by the next getInstance, so callers must stop using it
     * after recycling.
     */
    public static synchronized void recycle(SizeF size) {
        if (size != null && POOL.size() < 64) {
            POOL.push(size);
        }
    }
}
