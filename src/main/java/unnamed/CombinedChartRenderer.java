/*
 * Draws a combined chart by handing each drawing phase to one sub-renderer per data type present.
 * createRenderers builds that list from the chart's draw order, skipping types whose data is null,
 * and each draw or initBuffers call forwards to the sub-renderers in that order. The chart is held
 * weakly: once it is gone, createRenderers leaves the list empty and drawHighlighted returns
 * without drawing. The constructor runs createRenderers once, so it must be called again when the
 * chart's data types change.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends ChartRenderer {
    /**
     * the CombinedChart that is rendered
     */
    protected WeakReference<Chart> chartRef;
    /**
     * list that holds all the renderes in the order they are initialized by the DrawOrder property
     */
    protected List<ChartRenderer> renderers = new ArrayList<>(5);
    /**
     * Scratch list reused by drawHighlighted for every sub-renderer; it is cleared before each
     * pass, so calls must not overlap.
     */
    protected List<Highlight> highlights = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartDataProvider animator, g0 viewPortHandler) {
        super(animator, viewPortHandler);
        chartRef = new WeakReference<>(chart);
        createRenderers();
    }

    @Override
    public void drawExtras(Canvas c) {

        for (ChartRenderer renderer : renderers) {
            renderer.drawExtras(c);
        }
    }

    @Override
    public void drawData(Canvas c) {

        for (ChartRenderer renderer : renderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        for (ChartRenderer renderer : renderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        Chart chart = chartRef.get();
        if (chart == null) {
            return;
        }

        for (ChartRenderer renderer : renderers) {

            // Picks the data object this sub-renderer draws; renderer types not listed keep null
            // and so get index -1.
            com.github.mikephil.charting.data.o0OOOOoo chartData = null;

            if (renderer instanceof BarChartRenderer) {
                chartData = ((BarChartRenderer) renderer).chart.getBarData();
            } else if (renderer instanceof LineChartRenderer) {
                chartData = ((LineChartRenderer) renderer).chart.getLineData();
            } else if (renderer instanceof CandleStickChartRenderer) {
                chartData = ((CandleStickChartRenderer) renderer).chart.getCandleData();
            } else if (renderer instanceof ScatterChartRenderer) {
                chartData = ((ScatterChartRenderer) renderer).chart.getScatterData();
            } else if (renderer instanceof BubbleChartRenderer) {
                chartData = ((BubbleChartRenderer) renderer).chart.getBubbleData();
            }

            // Position of that data in the list returned by oOOO00OO() on the combined data; -1
            // when absent or unknown.
            int dataIndex = chartData == null ? -1
                    : ((com.github.mikephil.charting.data.CombinedData) chart.getData()).oOOO00OO().indexOf(chartData);

            // select all highlights with the current dataIndex
            this.highlights.clear();

            for (Highlight h : indices) {
                // A highlight reaches a renderer when its data index matches or is -1. Example:
                // highlights with data indices 0, 1 and -1 and a bar renderer whose data sits at
                // index 1 pass on only the 1 and -1 highlights.
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1) {
                    this.highlights.add(h);
                }
            }

            renderer.drawHighlighted(c, this.highlights.toArray(new Highlight[this.highlights.size()]));
        }
    }

    @Override
    public void initBuffers() {

        for (ChartRenderer renderer : renderers) {
            renderer.initBuffers();
        }
    }

    /**
     * Creates the renderers needed for this combined-renderer in the order
     * specified by the user.
     */
    public void createRenderers() {

        // Clearing first makes repeated calls rebuild the list instead of appending duplicates.
        renderers.clear();

        CombinedChart chart = (CombinedChart) chartRef.get();

        if (chart == null) {
            return;
        }

        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {

            switch (order) {
                case BAR:
                    if (chart.getBarData() != null)
                        renderers.add(new BarChartRenderer(chart, dataProvider, provider));
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null)
                        renderers.add(new BubbleChartRenderer(chart, dataProvider, provider));
                    break;
                case LINE:
                    if (chart.getLineData() != null)
                        renderers.add(new LineChartRenderer(chart, dataProvider, provider));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null)
                        renderers.add(new CandleStickChartRenderer(chart, dataProvider, provider));
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null)
                        renderers.add(new ScatterChartRenderer(chart, dataProvider, provider));
                    break;
                default:
                    break;
            }
        }
    }
}
