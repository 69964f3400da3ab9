/*
 * Watches activity stops and resumes to decide, after the app returns from more than 10 seconds in
 * the background, whether to request A/B config 348 and open an ARouter route. onStopped records a
 * timestamp for activities that pass shouldSkipActivity, and onResumed compares the current time
 * against it. Launch screens, name matches and a reflective per-class check, whose result is
 * cached by class name, filter out activities. The singleton shares backgroundTime, shouldRedirect
 * and skipCheck across all activity callbacks.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.ext.UtilStateKt;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.module.main.MainActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLifecycleDispatcher;
import unnamed.ModuleProviderManager;

public class ActivityStackMonitor implements AppLifecycleDispatcher.ActivityListener {

    /**
     * Created lazily by getInstance.
     */
    private static ActivityStackMonitor instance;
    // Result of the reflective check, cached per activity class
    private static Map<String, Boolean> resultCache = new HashMap<>();

    /**
     * Wall-clock milliseconds of the last stop of a non-skipped activity. It starts at 0, and 0
     * means no background period is pending.
     */
    private long backgroundTime;

    /**
     * Public so other code can read or set it. In this class it is only reset to false, on each
     * resume that passes the filters.
     */
    public boolean shouldRedirect = false;

    /**
     * While true, onResumed returns early as it does for a skipped activity. onStopped of a
     * non-skipped activity clears it.
     */
    private boolean skipCheck;


    private ActivityStackMonitor() {
    }

    /**
     * Returns false when the canonical name is null (anonymous or local classes) or does not
     * contain the app package. Otherwise it calls a static one-Activity method on the class named
     * by the wallet service and caches the boolean it returns.
     */
    public static boolean isExcludedActivity(Activity clazz) {
        String activityClassName = clazz.getClass().getCanonicalName();
        if (activityClassName == null || !activityClassName.contains(clazz.getPackageName())) {
            return false;
        }
        if (!resultCache.containsKey(activityClassName)) {
            try {
                // A missing class or method, a non-static method, or a null or non-boolean result
                // all throw and land in the catch, which returns false.
                Class<?> aClass = Class.forName(ModuleProviderManager.getInstance().getWalletService().getCheckerClassName());
                Method method = aClass.getMethod(com.obraren.step_obraren.StringDecoder.decode(""), Activity.class);
                boolean result = (boolean) method.invoke(null, clazz);
                resultCache.put(activityClassName, result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Only booleans returned by invoke are stored, so the key always has a value here.
        return resultCache.get(activityClassName);
    }

    /**
     * True for activities the reflective check excludes, for the two launch screens, and for any
     * activity whose local class name contains one of the listed fragments. Such activities
     * neither start nor end a background period.
     */
    private boolean shouldSkipActivity(Activity activity) {
        if (isExcludedActivity(activity)) {
            com.obraren.step_obraren.StringDecoder.decode("");
            return true;
        }
        if (activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity instanceof LaunchActivity
                || activity instanceof LaunchAdActivity
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))
                || activity.getLocalClassName().contains(com.obraren.step_obraren.StringDecoder.decode(""))) {
            String skipLog = com.obraren.step_obraren.StringDecoder.decode("") + activity.getClass().getSimpleName();
            return true;
        }
        return false;
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static ActivityStackMonitor getInstance() {
        if (instance == null) {
            synchronized (ActivityStackMonitor.class) {
                if (instance == null) {
                    instance = new ActivityStackMonitor();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
        // Each non-skipped stop overwrites the timestamp, so the gap measured on resume starts at
        // the most recent such stop.
        String activityOnStopped = com.obraren.step_obraren.StringDecoder.decode("") + activity.getLocalClassName();
        if (shouldSkipActivity(activity)) {
            return;
        }
        skipCheck = false;
        backgroundTime = System.currentTimeMillis();
        String stopped = com.obraren.step_obraren.StringDecoder.decode("") + backgroundTime;
    }

    @Override
    public void onResumed(Activity activity) {
        String resumeLog = com.obraren.step_obraren.StringDecoder.decode("");
        String activityOnResumed = com.obraren.step_obraren.StringDecoder.decode("") + activity.getLocalClassName();
        // On the skip path, resuming MainActivity zeroes backgroundTime, so the next check needs a
        // fresh qualifying stop.
        if (skipCheck || shouldSkipActivity(activity)) {
            if (activity instanceof MainActivity) {
                backgroundTime = 0;
            }
            return;
        }
        shouldRedirect = false;
        String resumeCheckLog = com.obraren.step_obraren.StringDecoder.decode("");
        // If the state check fails, it returns after clearing shouldRedirect and keeps
        // backgroundTime for a later resume.
        if (!UtilStateKt.isAvailable()) {
            return;
        }
        // Only checks after the app stayed in the background for more than 10 seconds
        if (backgroundTime > 0 && System.currentTimeMillis() - backgroundTime > 10 * 1000) {
            String abTestLog = com.obraren.step_obraren.StringDecoder.decode("");
            // Example: a stop at 1,000,000 ms and a resume at 1,012,000 ms give a gap of 12,000 >
            // 10,000, so the config is requested. A resume at 1,010,000 ms gives exactly 10,000,
            // which is not greater, so the else branch runs. backgroundTime is not reset here, so
            // later resumes keep measuring from the same stop.
            CommonABTestManager.requestConfig(348, (code, value) -> {
                // Navigates only when the returned value matches, ignoring case, and only whenever
                // requestConfig delivers its callback.
                if (value.equalsIgnoreCase(com.obraren.step_obraren.StringDecoder.decode(""))) {
                    ARouter.getInstance().build(com.obraren.step_obraren.StringDecoder.decode("")).navigation();
                }
            });
        } else {
            String intervalLog = com.obraren.step_obraren.StringDecoder.decode("");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
