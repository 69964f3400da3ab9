/*
 * The standard native layout with its container set to match its parent's height at construction.
 * destroy removes the container from whatever parent it was added to, and does nothing if it has
 * none.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The native ad layout used as a splash: filling its container; destroy takes it off the screen.
 */
public class SplashStyle extends NativeAdStyle29 {

    public SplashStyle(Context context, ViewGroup parent) {
        super(context, parent);
        // Takes effect only when a parent was passed, since the params come from inflating against
        // it.
        setWrapHeight(false);
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) adContainer.getParent();
        if (parent != null) {
            parent.removeView(adContainer);
        }
    }
}
