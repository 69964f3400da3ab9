package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the library's own member names: the bars of one data set and the labels of their stacked segments.
 */
public class BarDataSet extends BaseDataSet {

    private final List<BarEntry> entries = new ArrayList<>();
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(label);
        if (entries != null) this.entries.addAll(entries);
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    /**
     * Replaces the bars.
     */
    public void setEntries(List<BarEntry> values) {
        entries.clear();
        if (values != null) entries.addAll(values);
    }

    /**
     * Kept but never read, since no legend is drawn.
     */
    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

}
