package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表的一组数据：标签与颜色
 */
public abstract class ChartDataSetBase {

    private final String label;
    private final List<Integer> colors = new ArrayList<>();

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

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /*
     * The settings below are taken and not kept: nothing in the app draws value labels or icons of a
     * data set, so nothing reads them back.
     */

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setValueFormatter(AbstractValueFormatter formatter) {
    }

    public void setValueTextColor(int color) {
    }
}
