/*
 * An invisible View placed as a child so that its container's removal from the window reaches a
 * RemoveCallback. Detachment fires when this view or any ancestor leaves the window.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.View;

/**
 * An empty view put into an ad container to hear the container being taken off the screen.
 */
public class ObservableRemoveView extends View {

    private RemoveCallback removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveCallback removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback runs on every detach, so re-attaching and detaching again calls it again.
        if (removeListener != null) {
            removeListener.onRemoved();
        }
    }

    public interface RemoveCallback {
        void onRemoved();
    }
}
