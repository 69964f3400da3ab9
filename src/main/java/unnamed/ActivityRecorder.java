/*
 * Holds only static members: the private constructor blocks instances, and record accepts any
 * activity, null included, and does nothing with it.
 */
package unnamed;

import android.app.Activity;

/**
 * Hears each activity created. Nothing reads a recorded activity back: code that needs the activity in
 * front asks ActivityLifecycleTracker.getCurrentActivity(), so nothing is kept here.
 */
public final class ActivityRecorder {

    private ActivityRecorder() {
    }

    public static void record(Activity activity) {
    }
}
