package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractValueFormatter;
import unnamed.ChartDataSetBase;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the member names the first commit calls (its copy was obfuscated): the data sets a bar chart draws, and the highest bar.
 */
public class BarData {

    private final List<ChartDataSetBase> dataSets = new ArrayList<>();
    private boolean highlightEnabled = true;
    private float yMax;

    public BarData(List<? extends ChartDataSetBase> dataSets) {
        if (dataSets != null) this.dataSets.addAll(dataSets);
        oO00OO00();
    }

    /**
     * getDataSetCount
     */
    public int ooooOoOO() {
        return dataSets.size();
    }

    /**
     * getDataSetByIndex
     */
    public ChartDataSetBase oO0oOO0O(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /**
     * getDataSets
     */
    public List<ChartDataSetBase> oO0oOOo0() {
        return dataSets;
    }

    /**
     * notifyDataChanged: recomputes the highest bar
     */
    public void oO00OO00() {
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

    /**
     * setValueFormatter
     */
    public void o0(AbstractValueFormatter formatter) {
        setValueFormatter(formatter);
    }

    public void setValueTextColor(int color) {
        for (ChartDataSetBase set : dataSets) set.setValueTextColor(color);
    }

    /**
     * setValueTextColor
     */
    public void oOoO(int color) {
        setValueTextColor(color);
    }

    /**
     * setHighlightEnabled
     */
    public void oOO0OO0(boolean enabled) {
        highlightEnabled = enabled;
    }
}
