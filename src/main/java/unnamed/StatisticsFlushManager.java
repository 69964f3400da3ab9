/*
 * A process-wide singleton that forwards each statistics event and each flush to a
 * SensorsNetController delegate. registerFlushOnBackground adds a lifecycle callback that counts
 * started minus stopped activities. It flushes the delegate whenever a stop leaves that count at
 * zero or below, meaning no counted activity is still started.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public final class StatisticsFlushManager implements StatsSink {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatisticsFlushManager sInstance;

    private final StatsSink mDelegate;


    private StatisticsFlushManager(Context context) {
        mDelegate = new SensorsNetController(context);

    }

    /**
     * Only the first call's context builds the delegate, and later contexts are ignored. The outer
     * null check lets calls after creation skip the lock.
     */
    public static StatisticsFlushManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatisticsFlushManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsFlushManager(context);
                }
            }
        }
        return sInstance;
    }


    @Override
    public void report(String eventName, JSONObject params) {
        mDelegate.report(eventName, params);
    }

    @Override
    public void flush() {

        mDelegate.flush();
    }


    /**
     * Each call registers another callback with its own counter, so registering twice flushes
     * twice per exit. The Application comes from the scene ad module service.
     */
    public void registerFlushOnBackground() {
        ModuleService.getService(IModuleSceneAdService.class).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Starts at zero when registered, so activities started earlier are not counted. For
            // example, stopping one of them moves the count from 0 to -1 and still flushes.
            private int activityStarted = 0;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityStarted++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStarted--;
                flushIfExit();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            private void flushIfExit() {
                // For example, A starts (1), B starts (2), A stops (1, no flush), and B stops (0,
                // flush).
                if (activityStarted > 0) {
                    return;
                }
                StatisticsFlushManager.this.flush();
            }
        });
    }
}
