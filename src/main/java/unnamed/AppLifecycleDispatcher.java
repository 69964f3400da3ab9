/*
 * Turns activity lifecycle callbacks into app-wide foreground and background transitions.
 * initialize registers one ActivityLifecycleCallbacks on the Application. Each callback posts an
 * integer code to AppEventBus. Start and stop also adjust a started-activity counter held in
 * MmkvStore. When a stop brings the counter to zero, the stopping activity is reported to
 * listeners and the foreground state is cleared. The next start that reads the stored background
 * flag reports a resume to listeners and posts code 11. Listeners live in a static copy-on-write
 * list filled by addListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.AppEventBus;
import com.obraren.tool.utils.AppInfoUtils;
import com.obraren.tool.utils.ForegroundState;
import com.obraren.tool.utils.MmkvStore;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * app生命周期分发
 */
public class AppLifecycleDispatcher {

    /**
     * Store keys that initialize resets to 0 and false in the main process, so a cold start begins
     * from no started activities.
     */
    private static final String activityCountKey = StringDecoder.decode("");
    private static final String firstStartKey = StringDecoder.decode("");
    /**
     * The copy-on-write list lets the dispatch loops iterate a snapshot while addListener runs on
     * another thread, with no ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<ActivityListener>();

    /**
     * Package-level entry used by onActivityStarted on a return from background; it forwards to
     * onResumed on every listener.
     */
    static void notifyForeground(Activity activity) {
        dispatchResumed(activity);
    }

    public static void initialize(Application application) {
        // Resets happen only when the running process name equals the package name, which is the
        // app's main process; other processes of the app leave the stored values as they are.
        if (application.getPackageName().equals(AppInfoUtils.getProcessName())) {
            MmkvStore.putInt(activityCountKey, 0);
            MmkvStore.putBoolean(firstStartKey, false);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchCreated(activity);
                AppEventBus.post(StringDecoder.decode(""), 1);

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Every activity start switches the ads flag on, whether or not the app was in the
                // background.
                GlobalFlags.setAdsEnabled(true);

                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();

                AppEventBus.post(StringDecoder.decode(""), 2);
                // Read-then-write of the stored counter: with one activity already started, the
                // value goes from 1 to 2.
                final int num = MmkvStore.getInt(StringDecoder.decode(""), 0);
                MmkvStore.putInt(StringDecoder.decode(""), num + 1);

                // A count of exactly 1 means this is the only started activity, so the app has
                // just become visible.
                if (MmkvStore.getInt(StringDecoder.decode(""), 0) == 1) {
                    ForegroundState.setForeground(true);
                }

                // The stop callback writes this flag as true only when the counter reached 0.
                // Clearing it here makes sure the resume notification and code 11 fire once per
                // return.
                boolean lastIsBackground = MmkvStore.getBoolean(StringDecoder.decode(""), false);
                if (lastIsBackground) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    MmkvStore.putBoolean(StringDecoder.decode(""), false);
                    notifyForeground(activity);
                    AppEventBus.post(StringDecoder.decode(""), 11);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();

                AppEventBus.post(StringDecoder.decode(""), 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();

                AppEventBus.post(StringDecoder.decode(""), 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();

                AppEventBus.post(StringDecoder.decode(""), 5);

                // The decrement pairs with the increment in onActivityStarted. When A opens B, B
                // starts first (count 2), then A stops (count 1), so switching activities never
                // looks like going to the background.
                int num = MmkvStore.getInt(StringDecoder.decode(""), 0);
                --num;
                MmkvStore.putInt(StringDecoder.decode(""), num);

                final boolean isBackground = num == 0;
                // The flag is written on every stop, so a stop that leaves the count above 0
                // stores false.
                MmkvStore.putBoolean(StringDecoder.decode(""), isBackground);
                if (isBackground) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    dispatchStopped(activity);
                    ForegroundState.setForeground(false);
                    AppEventBus.post(StringDecoder.decode(""), 12);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroy is forwarded on every destroy, independent of the foreground counter.
                dispatchDestroyed(activity);
                AppEventBus.post(StringDecoder.decode(""), 6);
            }

        });
    }

    /**
     * The four dispatch loops skip null entries; addListener does not reject a null listener.
     */
    private static void dispatchResumed(Activity activity) {
        for (AppLifecycleDispatcher.ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onResumed(activity);
            }
        }
    }

    private static void dispatchCreated(Activity activity) {
        for (AppLifecycleDispatcher.ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onCreated(activity);
            }
        }
    }

    private static void dispatchDestroyed(Activity activity) {
        for (AppLifecycleDispatcher.ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    private static void dispatchStopped(Activity activity) {
        for (AppLifecycleDispatcher.ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onStopped(activity);
            }
        }
    }

    public static interface ActivityListener {
        void onCreated(Activity activity);

        void onStopped(Activity activity);

        void onResumed(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * contains compares by equals, so adding the same listener twice has no effect and it is
     * notified once per event.
     */
    public static void addListener(AppLifecycleDispatcher.ActivityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
