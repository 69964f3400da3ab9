/*
 * Abstract base for chart renderers. It keeps the data provider and four preset paints: area fill,
 * bitmap, value text and highlight stroke. It declares the drawing steps a subclass implements. It
 * also offers helpers that test whether values fit the visible range and apply a data set's value
 * text style to the value paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ChartRenderer extends BaseWrapper {

    protected ChartDataProvider dataProvider;
    protected Paint fillPaint;
    protected Paint bitmapPaint;
    protected Paint valuePaint;
    protected Paint highlightPaint;

    /**
     * @param chart 图表
     */
    public ChartRenderer(ChartDataProvider chart, Transformer transformer) {
        // The provider read in isInBounds is the field inherited from BaseWrapper, not
        // dataProvider.
        super(transformer);
        this.dataProvider = chart;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.rgb(63, 63, 63));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // If ChartUtils.initialize has not yet stored display metrics, dpToPixels returns 9
        // unchanged, so the text is 9 pixels rather than 9 dp.
        valuePaint.setTextSize(ChartUtils.dpToPixels(9f));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * 初始化
     */
    public abstract void initBuffers();

    /**
     * @param c 绘制到给定的画布上
     */
    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    /**
     * @param c 绘制到给定的画布上
     */
    public abstract void drawExtras(Canvas c);

    /**
     * @param c 画布
     * @param indices 高亮项
     */
    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /**
     * 数据条目数是否小于最大可见数与缩放比例之积
     * @param data 图表数据宿主
     * @return 条目数是否在范围内
     */
    protected boolean isInBounds(ChartDataHost data) {
        // With 100 entries, a max visible count of 50 and scaleX 3: 100 < 150 is true. At scaleX
        // 2: 100 < 100 is false.
        return data.getData().getEntryCount() < data.getMaxVisibleCount() * provider.getScaleX();
    }

    protected void applyTextStyle(ChartDataSet valueText) {
        // Replaces the 9 dp default size and the typeface with the data set's own values.
        valuePaint.setTypeface(valueText.getValueTypeface());
        valuePaint.setTextSize(valueText.getValueTextSize());
    }

}
