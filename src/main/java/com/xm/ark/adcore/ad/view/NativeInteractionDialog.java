/*
 * A dialog with a translucent, title-less full-screen theme that back presses and outside touches
 * cannot cancel, so only code can close it.
 */
package com.xm.ark.adcore.ad.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The full-screen dialog a native interstitial ad is shown in.
 */
public class NativeInteractionDialog extends Dialog {

    public NativeInteractionDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setCancelable(false);
    }
}
