/*
 * Forwards every content change to a callback, tagged with the slot and uri fixed at construction.
 */
package unnamed;

import android.database.ContentObserver;

public class SettingsObserver2 extends ContentObserver {

    private int slot;
    private String uri;
    private SettingsCallback callback;

    /**
     * Creates a content observer without a handler.
     */
    public SettingsObserver2(SettingsCallback callback, int slot, String uri) {
        // With no Handler, onChange runs directly on whichever thread dispatches the change.
        super(null);
        this.callback = callback;
        this.slot = slot;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (callback != null) {
            callback.onSettingChanged(slot, uri);
        }
    }

}
