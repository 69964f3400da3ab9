package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the member names the first commit calls (its copy was obfuscated): what every chart part has, on/off, text size and text colour.
 */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    /**
     * setEnabled
     */
    public void oO000O(boolean enabled) {
        this.enabled = enabled;
    }

    /** The same switch under its plain name, which some callers use. */
    public void setEnabled(boolean enabled) {
        oO000O(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * setTextSize (sp)
     */
    public void oOO0oOo(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * setTextColor
     */
    public void ooooO0O(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
