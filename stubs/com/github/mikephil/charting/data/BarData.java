package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the library's own member names: the data sets a bar chart draws, and the highest bar.
 */
public class BarData {

    private final List<BaseDataSet> dataSets = new ArrayList<>();
    private boolean highlightEnabled = true;
    private float yMax;

    public BarData(List<? extends BaseDataSet> dataSets) {
        if (dataSets != null) this.dataSets.addAll(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BaseDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public List<BaseDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Recomputes the highest bar.
     */
    public void notifyDataChanged() {
        // Starts at 0, so all-negative data gives 0 rather than its true maximum, as
        // MPAndroidChart would give.
        yMax = 0f;
        for (BaseDataSet set : dataSets) {
            if (set instanceof BarDataSet) {
                for (BarEntry entry : ((BarDataSet) set).getEntries()) {
                    yMax = Math.max(yMax, entry.getY());
                }
            }
        }
    }

    public float getYMax() {
        return yMax;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (BaseDataSet set : dataSets) set.setValueFormatter(formatter);
    }

    public void setValueTextColor(int color) {
        for (BaseDataSet set : dataSets) set.setValueTextColor(color);
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
