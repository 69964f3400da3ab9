package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractValueFormatter;
import unnamed.ChartDataSetBase;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the library's own member names: the data sets a bar chart draws, and the highest bar.
 */
public class BarData {

    private final List<ChartDataSetBase> dataSets = new ArrayList<>();
    private boolean highlightEnabled = true;
    private float yMax;

    public BarData(List<? extends ChartDataSetBase> dataSets) {
        if (dataSets != null) this.dataSets.addAll(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ChartDataSetBase getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public List<ChartDataSetBase> getDataSets() {
        return dataSets;
    }

    /**
     * Recomputes the highest bar.
     */
    public void notifyDataChanged() {
        yMax = 0f;
        for (ChartDataSetBase set : dataSets) {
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

    public void setValueFormatter(AbstractValueFormatter formatter) {
        for (ChartDataSetBase set : dataSets) set.setValueFormatter(formatter);
    }

    public void setValueTextColor(int color) {
        for (ChartDataSetBase set : dataSets) set.setValueTextColor(color);
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
