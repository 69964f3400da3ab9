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

    /**
     * setColors
     */
    public void oOO0(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /*
     * The settings below are taken and not kept: nothing in the app draws value labels or icons of a
     * data set, so nothing reads them back.
     */

    /**
     * setDrawValues
     */
    public void o00O0oOo(boolean enabled) {
    }

    /**
     * setDrawIcons
     */
    public void O00Oo000(boolean enabled) {
    }

    public void setValueFormatter(AbstractValueFormatter formatter) {
    }

    public void setValueTextColor(int color) {
    }
}
