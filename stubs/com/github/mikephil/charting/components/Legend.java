package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the member names the first commit calls (its copy was obfuscated): the legend's placement and spacing.
 */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * setDrawInside
     */
    public void oooO0000(boolean inside) {
        drawInside = inside;
    }

    /**
     * setFormSize
     */
    public void oO0OO0oo(float size) {
        formSize = size;
    }

    /**
     * setFormToTextSpace
     */
    public void oo0O00O(float space) {
        formToTextSpace = space;
    }

    /**
     * setXEntrySpace
     */
    public void o0oOooo(float space) {
        xEntrySpace = space;
    }

}
