package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the library's own member names: one bar; a stacked bar holds its segments and its y is their sum.
 */
public class BarEntry extends Entry {

    private final float[] yVals;
    private final Object data;

    public BarEntry(float x, float[] yVals) {
        this(x, yVals, null);
    }

    public BarEntry(float x, float[] yVals, Object data) {
        super(x, sum(yVals));
        this.yVals = yVals;
        this.data = data;
    }

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
        this.data = null;
    }

    private static float sum(float[] values) {
        float total = 0f;
        if (values != null) {
            for (float v : values) total += v;
        }
        return total;
    }

    /**
     * @return the stacked segments, or null for a plain bar
     */
    public float[] getYVals() {
        return yVals;
    }

    public Object getData() {
        return data;
    }
}
