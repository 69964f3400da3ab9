/*
 * Draws crosshair guide lines through a given point: a subclass passes screen coordinates and a
 * style, the style configures the inherited linePaint and chooses whether a vertical line, a
 * horizontal line or both are stroked across the inherited viewport's content area.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class AbstractLineDrawer extends BaseChartRenderer {

    /**
     * One path object is reused for both lines.
     */
    private Path linePath;

   public AbstractLineDrawer(ChartDataProvider chartComputator, Transformer chartCalculator) {
        super(chartComputator, chartCalculator);

        linePath = new Path();
    }

    protected void drawStyledLine(Canvas canvas,
                                  float nearestXValue,
                                  float nearestYValue,
                                  CrosshairStyle axisStyle) {
        linePaint.setColor(axisStyle.getColor());
        linePaint.setStrokeWidth(axisStyle.getStrokeWidth());
        linePaint.setPathEffect(axisStyle.getPathEffect());

        if (axisStyle.isVerticalLineEnabled()) {
            // Resetting before each draw keeps the horizontal stroke from also repeating the
            // vertical segment still held in the shared path.
            linePath.reset();
            linePath.moveTo(nearestXValue, viewPort.contentTop());
            linePath.lineTo(nearestXValue, viewPort.contentBottom());
            canvas.drawPath(linePath, linePaint);
        }
        if (axisStyle.isHorizontalLineEnabled()) {
            linePath.reset();
            linePath.moveTo(viewPort.contentLeft(), nearestYValue);
            linePath.lineTo(viewPort.contentRight(), nearestYValue);
            canvas.drawPath(linePath, linePaint);
        }
    }
}
