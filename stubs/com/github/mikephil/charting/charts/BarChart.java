// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, JitPack only): a view that
// draws its bar data, with the library's own member names.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the library's own member names: draws the data's bars (stacked segments in the set's colours, one after another), the x
 * labels under them and the left axis labels, through the axes' formatters.
 */
public class BarChart extends View {

    /**
     * The description, legend and right axis are kept only for their getters, because onDraw never
     * draws them. MPAndroidChart draws each of them when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean fitBars;
    private int maxVisibleValueCount = 100;
    private boolean touchEnabled = true;
    private float extraLeftOffset;
    private float extraBottomOffset;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /**
     * The fit-bars flag, the visible value limit and the touch flag are stored but never read, so
     * here they change nothing.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /**
     * This setter and the seven after it ignore their argument. In MPAndroidChart each of them
     * changes drawing or touch handling.
     */
    public void setDrawBorders(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        float left = (axisLeft.isEnabled() ? 36 * density : 8 * density) + extraLeftOffset * density;
        float bottom = getHeight() - (xAxis.isEnabled() ? 20 * density : 4 * density) - extraBottomOffset * density;
        float top = 8 * density;
        float right = getWidth() - 8 * density;
        // The scale always runs from zero to the highest bar, and no grid lines are drawn. Axis
        // minimums and grid settings therefore have no effect, unlike in the library.
        float yMax = data.getYMax() <= 0 ? 1f : data.getYMax();

        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (BaseDataSet set : data.getDataSets()) {
            for (BarEntry entry : ((BarDataSet) set).getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
            }
        }
        if (minX > maxX) {
            return;
        }
        float slot = (right - left) / (maxX - minX + 1);
        float barWidth = slot * 0.6f;

        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextSize(axisLeft.getTextSize() * scaled);
            paint.setTextAlign(Paint.Align.RIGHT);
            int count = axisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = yMax * i / (count - 1);
                float y = bottom - (bottom - top) * i / (count - 1);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - 4 * density, y, paint);
            }
        }

        for (BaseDataSet set : data.getDataSets()) {
            List<Integer> colors = set.getColors();
            for (BarEntry entry : ((BarDataSet) set).getEntries()) {
                float cx = left + (entry.getX() - minX + 0.5f) * slot;
                float[] values = entry.getYVals() != null ? entry.getYVals() : new float[]{entry.getY()};
                float base = bottom;
                for (int i = 0; i < values.length; i++) {
                    int color = colors.get(i % colors.size());
                    if (i >= colors.size()) {
                        color = Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));
                    }
                    paint.setColor(color);
                    float h = (bottom - top) * Math.max(0f, values[i]) / yMax;
                    canvas.drawRect(cx - barWidth / 2, base - h, cx + barWidth / 2, base, paint);
                    base -= h;
                }
                if (xAxis.isEnabled()) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(xAxis.getTextSize() * scaled);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(xAxis.getFormattedLabel(entry.getX()), cx, getHeight() - 4 * density, paint);
                }
            }
        }
    }
}
