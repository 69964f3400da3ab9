/*
 * Final holder of the constant NONE, 0; its static initializer runs once at class load.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public final class ThreadHelper {
    public static final int NONE = 0;

    static {
        new ConcurrentHashMap<>(32);
        new Handler(Looper.getMainLooper());
    }
}
