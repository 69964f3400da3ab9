package com.github.mikephil.charting.components;

import android.graphics.Color;

import unnamed.AbstractValueFormatter;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the member names the first commit calls (its copy was obfuscated): an axis, its grid lines, labels and their format, and its minimum.
 */
public abstract class AxisBase extends ComponentBase {

    protected int gridColor = Color.GRAY;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected AbstractValueFormatter valueFormatter;
    protected boolean customAxisMin;
    protected float axisMinimum;
    protected float gridDashLength;

    /**
     * setGridColor
     */
    public void oO0OO0oo(int color) {
        gridColor = color;
    }

    /**
     * setDrawGridLines
     */
    public void oooO0000(boolean enabled) {
        drawGridLines = enabled;
    }


    /**
     * setDrawAxisLine
     */
    public void o0Ooo0o0(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    /**
     * setLabelCount
     */
    public void o00O0oOo(int count, boolean force) {
        setLabelCount(count, force);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(AbstractValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * setValueFormatter
     */
    public void o0oOooo(AbstractValueFormatter formatter) {
        setValueFormatter(formatter);
    }


    /**
     * setAxisMinimum
     */
    public void oo00O0o0(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /**
     * enableGridDashedLine(lineLength, spaceLength, phase)
     */
    public void ooO0O0OO(float lineLength, float spaceLength, float phase) {
        gridDashLength = lineLength;
    }

    /**
     * @return the label for a value, through the formatter when one is set
     */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getAxisLabel(value, this) : String.valueOf(value);
    }
}
