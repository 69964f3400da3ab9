/*
 * Adds a countdown text view, and a method to show a seconds value, to the native ad render
 * contract; NativeInteractionView2 calls renderCountdownTime on every one-second tick.
 */
package com.xm.ark.adcore.ad.view.style;

import android.widget.TextView;

/**
 * A native ad render shown as an interstitial: it also shows the countdown before it may be closed.
 */
public interface IInteractionAdRender extends INativeAdRender {

    TextView getCountdownTV();

    void renderCountdownTime(int countdown);
}
