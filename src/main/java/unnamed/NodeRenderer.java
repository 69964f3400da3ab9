/*
 * Draws one node onto a canvas using a transformer, alpha, scalar and dash paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 绘制层
 *
 */
public interface NodeRenderer {

    void draw(
        Canvas canvas,
        Node node,
        Transformer transformer,
        float alpha,
        float scalar,
        Paint dashPaint
    );

}
