/*
 * Forwards content changes to one optional listener, dispatched through the handler passed to the
 * constructor; changes with a null URI, or arriving before setListener is called, are dropped.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {

    interface ChangeListener {
        void onValueChanged(boolean selfChange, Uri uri);
    }

    private ChangeListener listener;

    public SettingsObserver(Handler handler) {
        super(handler);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);

        if (listener != null && uri != null) {
            listener.onValueChanged(selfChange, uri);
        }
    }
}
