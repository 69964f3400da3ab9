/*
 * Keeps a weak reference to the activity in use, counts started activities to detect when the app
 * enters or leaves the foreground, and forwards visibility changes to an optional usage tracker.
 * onActivityCreated, onActivityStarted and onActivityResumed each repoint the shared static
 * reference through trackCurrentActivity, and onActivityDestroyed clears it only for the tracked
 * activity. The start that lifts the count from zero schedules device activation and posts a
 * foreground event with value 1. The stop that brings it back to zero posts the event with value
 * 2.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;
import com.xm.ark.standard.StandardCheckManager;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import unnamed.AppUsageTracker;
import unnamed.ActivityRecorder;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and weak, so any caller can read the current activity without keeping a destroyed one
     * in memory; all instances share it.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * 是否第一次创建Activity
     */
    private boolean firstCreated = true;

    /**
     * 使用状态 start 的个数，作为可见性判断依据
     */
    private int startedCount;

    private final AppUsageTracker usageTracker;

    /**
     * The usage tracker exists only when the params name a non-empty activity; with null params or
     * an empty name it stays null and every call to it is skipped.
     */
    ActivityLifecycleTracker(SceneAdParams adParams) {
        String listenActivity = null;
        if (adParams != null) {
            listenActivity = adParams.getListenUsageTimeActivityFullName();
        }

        if (TextUtils.isEmpty(listenActivity)) {
            usageTracker = null;
        } else {
            usageTracker = new AppUsageTracker(listenActivity);
        }
    }

    /**
     * Reads the field into a local once, so the null check and get() act on the same reference;
     * returns null when nothing was tracked or the reference was cleared.
     */
    static Activity getCurrentActivity() {
        WeakReference<Activity> activityRef = currentActivity;
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle bundle) {
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + activity.getLocalClassName();
        trackCurrentActivity(activity);
        ActivityRecorder.record(activity);

        if (usageTracker != null) {
            usageTracker.onActivityResumed(activity);
        }

        if (firstCreated) {
            firstCreated = false;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // activity does not drop a newer one.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + activity.getLocalClassName();
        //resume 时更新当前activity
        trackCurrentActivity(activity);
        StandardCheckManager.checkAndShowDialog(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + activity.getLocalClassName();
        trackCurrentActivity(activity);

        startedCount++;
        // 进入前台
        if (startedCount == 1) {
            // 设备激活
            DeviceActivateManager.getInstance().scheduleDelayedActivate();
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(1));
        }

        if (usageTracker != null) {
            // Receives the count after the increment, so the first visible activity reports 1.
            usageTracker.onActivityVisible(activity, startedCount);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // 已退出前台
        if (startedCount == 0) {
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(2));
        }

        if (usageTracker != null) {
            // Receives the count after the decrement, which is 0 once the last started activity
            // stops.
            usageTracker.onActivityStateChanged(activity, startedCount);
        }
    }


    /**
     * 保存正在使用的Activity, 仅在应用内部使用.
     *
     * @param activity 屏幕 - 跳转界面
     */
    private void trackCurrentActivity(Activity activity) {
        // A different activity clears the old reference, which then yields null, so the next check
        // builds a new one; passing the tracked activity again keeps the same reference object.
        if (currentActivity != null && currentActivity.get() != activity) {
            currentActivity.clear();
        }
        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
}
