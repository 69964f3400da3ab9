package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表的一组数据：标签、颜色、是否画数值与图标、数值格式
 */
public abstract class ChartDataSetBase {

    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private AbstractValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;

    protected ChartDataSetBase(String label) {
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /**
     * setColors
     */
    public void oOO0(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /**
     * setDrawValues
     */
    public void o00O0oOo(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /**
     * setDrawIcons
     */
    public void O00Oo000(boolean enabled) {
        drawIcons = enabled;
    }

    public void setValueFormatter(AbstractValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public AbstractValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
