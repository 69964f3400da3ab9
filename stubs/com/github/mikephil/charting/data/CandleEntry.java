package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served from JitPack only, not the registry), with the library's own member names: one candle; its y is the high.
 */
public class CandleEntry extends Entry {

    /**
     * Only the high is given; the library's candle also takes the low, open and close.
     */
    public CandleEntry(float x, float high) {
        super(x, high);
    }

    public float getHigh() {
        return getY();
    }
}
