package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The last activity created, for code that needs a host activity.
 */
public final class ActivityRecorder {

    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);

    private ActivityRecorder() {
    }

    public static void record(Activity activity) {
        lastActivity = new WeakReference<>(activity);
    }

    public static Activity getLastActivity() {
        return lastActivity.get();
    }
}
