/*
 * Holds an optional TextView through a weak reference so the holder does not keep the view alive.
 * Subclasses implement TickCallback and must handle getTextView returning null.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class CountdownViewHolder implements TickCallback {
    private WeakReference<TextView> mCountdownTvRef;

    public CountdownViewHolder(TextView textView) {
        if (textView != null) {
            mCountdownTvRef = new WeakReference<>(textView);
        }
    }

    protected TextView getTextView() {
        return mCountdownTvRef == null ? null : mCountdownTvRef.get();
    }
}
