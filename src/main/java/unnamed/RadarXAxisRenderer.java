/*
 * Draws the x-axis labels of a radar chart, one per data entry, placed in a circle just beyond the
 * chart's outer value range; drawExtras draws nothing.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;

public class RadarXAxisRenderer extends AxisRenderer {

    private RadarChart chart;

    public RadarXAxisRenderer(Transformer transformer, XAxis xAxis, RadarChart chart) {
        super(transformer, xAxis, null);
        this.chart = chart;
    }

    @Override
    public void drawLabels(Canvas canvas) {
        // Labels are drawn only when both axis checks oO0oOOo0() and Oo0000() pass.
        if (axis.oO0oOOo0() && axis.Oo0000()) {
            final float labelRotationAngleDegrees = axis.o000Oo0();

            PointF2 drawLabelAnchor = PointF2.of(0.5f, 0.25f);

            labelPaint.setTypeface(axis.o0OOOOoo());
            labelPaint.setTextSize(axis.o0Oo0OO0());
            labelPaint.setColor(axis.oOOOoo());

            float sliceangle = chart.getSliceAngle();

            // calculate the factor that is needed for transforming the value to pixels
            float factor = chart.getFactor();

            PointF2 center = chart.getCenterOffsets();
            PointF2 pOut = PointF2.of(0.f, 0.f);
            for (int i = 0; i < chart.getData().ooO0O0OO().o0oOo(); i++) {

                String label = axis.o0oo0OO0().getFormattedValue(i, axis);

                // Each label's angle is its slice offset plus the chart rotation, wrapped into 0
                // to 360; for example, with a slice angle of 72, rotation 270 and i = 2, 144 + 270
                // = 414, which gives 54.
                float angle = (sliceangle * i + chart.getRotationAngle()) % 360f;

                // The radius is the full y range in pixels plus half of axis.o000O0Oo, so labels
                // sit outside the outermost web line.
                ChartUtils.getPosition(center, chart.getYRange() * factor + axis.o000O0Oo / 2f, angle, pOut);

                // The y position is raised by half of o0ooooOo before drawing, with the anchor set
                // above.
                drawLabel(canvas, label, pOut.x, pOut.y - axis.o0ooooOo / 2f, drawLabelAnchor, labelRotationAngleDegrees);
            }

            // pOut is reused on every loop pass rather than made per label, and all three points
            // are handed back to PointF2.recycle only after the loop.
            PointF2.recycle(center);
            PointF2.recycle(pOut);
            PointF2.recycle(drawLabelAnchor);
        }
    }

    @Override
    public void drawExtras(Canvas canvas) {
    }

}
