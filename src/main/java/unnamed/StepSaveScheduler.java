/*
 * Saves the latest step count tagged with the local calendar day. On flush it hands that count
 * back to the callback only if it was saved today. Each scheduleSave overwrites both values, and
 * apply writes them in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

/**
 * 保存当天步数，并在计步重启时恢复：有当天已保存的步数时以它为基数回调 onProgress，否则回调 onFinished。
 */
public class StepSaveScheduler {

    private static final String PREFS = "step_save";
    private static final String KEY_DAY = "day";
    private static final String KEY_STEPS = "steps";

    private final SharedPreferences prefs;
    private final Callback2 callback;

    public StepSaveScheduler(Context context, Callback2 callback) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.callback = callback;
    }

    private static String today() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }

    public void scheduleSave(int steps) {
        prefs.edit().putString(KEY_DAY, today()).putInt(KEY_STEPS, steps).apply();
    }

    public void flush() {
        // Days are compared as yyyyMMdd text in local time, so a count saved yesterday reads as 0.
        // A saved 4200 today gives onProgress(4200), while 0 or no save gives onFinished.
        int saved = today().equals(prefs.getString(KEY_DAY, "")) ? prefs.getInt(KEY_STEPS, 0) : 0;
        if (callback == null) {
            return;
        }
        if (saved > 0) {
            callback.onProgress(saved);
        } else {
            callback.onFinished();
        }
    }
}
