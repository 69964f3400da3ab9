/*
 * Reports a boolean to a callback. When AdConfig is disabled it reports false at once. Otherwise
 * it waits 5000 ms on the UI thread and reports true only if the app is blocked or ads are
 * globally off.
 */
package unnamed;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class DelayedResultDispatcher {

    public static void dispatchDelayed(ResultCallback callback) {
        if (AdConfig.isEnabled()) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppInfo.isBlocked() || !GlobalFlags.isAdsEnabled()) {
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                }

            }, 5000);

        } else {
            callback.onResult(false);
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

}
