/*
 * Finds the Activity behind a Context by peeling off ContextWrapper layers one at a time.
 */
package com.xm.ark.content.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextCompat {
    private ContextCompat() {
    }

    /**
     * @return context 所在的 Activity，没有时为 null
     */
    public static Activity getActivity(Context context) {
        // The loop stops at the first context that is not a ContextWrapper, null included, and the
        // method then returns null. An Activity nested under any number of wrappers is still
        // found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
