package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding:viewbinding (not served by the registry): the one interface
 * that generated view bindings implement.
 */
public interface ViewBinding {
    View getRoot();
}
