/*
 * The standard native layout plus two setters that recolour its button, a background tint and a
 * text colour, both applied to the view returned by getBtnTV.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;

/**
 * The native ad layout for a draw (full-screen feed) video ad, with the caller's button colours.
 */
public class VideoDrawStyle extends NativeAdStyle29 {

    public VideoDrawStyle(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /** Colours of the button: the first as background, the others ignored when only one state shows. */
    public void setBtnBackgroundColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // A single-colour ColorStateList tints the button the same in every state; a null or
            // empty array changes nothing.
            getBtnTV().setBackgroundTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setBtnTextColor(int color) {
        getBtnTV().setTextColor(color);
    }
}
