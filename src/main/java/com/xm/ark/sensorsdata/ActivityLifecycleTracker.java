/*
 * Sends a launch event whenever an activity starts after the app has been away longer than the
 * session timer's expiry window. onActivityPaused stamps the time, and onActivityStarted measures
 * the gap from that stamp, so a pause must come before a later start can be judged expired. On an
 * expired start it saves a first-launch date once, switches off the launch flag if it is on, and
 * sends an event through StatisticsTracker with whether this instance already reported a launch
 * and the activity class name.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdSwitchStore;
import unnamed.DateFormatUtils;
import unnamed.LastShowTimeStore;
import unnamed.PrefStore;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String eventName = StringDecoder.decode("");
    private LastShowTimeStore sessionTimer;
    private AdSwitchStore launchFlagStore;
    private PrefStore dailyStore;
    /**
     * False until this instance hands its first launch event to the tracker, so the first report
     * carries false and later ones true.
     */
    private boolean hasTrackedLaunch = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Quick switches between activities stay within the window and are not tracked.
            if (!isSessionExpired()) {
                return;
            }
            recordFirstLaunchIfNeeded();
            if( launchFlagStore.isSwitchOn()){
                launchFlagStore.setSwitchOn( false );
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), hasTrackedLaunch);
            try {
                // Wrapped on its own so that a failure here still lets the event go out without
                // the class name.
                json.put(StringDecoder.decode(""), activity.getClass().getName());
            } catch (Exception e) {
            }
            StatisticsTracker.getInstance().trackEvent(StringDecoder.decode(""), json);
            hasTrackedLaunch = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause refreshes the stamp, so the window runs from the most recent pause and not
        // from the launch.
        sessionTimer.setLastTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public ActivityLifecycleTracker() {
        dailyStore = new PrefStore();
        launchFlagStore = new AdSwitchStore();
        sessionTimer = new LastShowTimeStore();
    }

    private boolean isSessionExpired() {
        long last = sessionTimer.getLastTime();
        // The current time is held to at least a fixed constant, and Math.abs keeps the gap
        // positive if the clock moved back; e.g. a pause at 10 000 and now 50 000 gives 40 000,
        // which expires against a 30 000 window.
        long interval = Math.abs(Math.max(System.currentTimeMillis(), 946656000000L) - last);
        boolean expired = interval > sessionTimer.getExpireDuration();
        String msg = StringDecoder.decode("");
        msg += expired;
        return expired;
    }

    private void recordFirstLaunchIfNeeded() {
        String firstLaunch = dailyStore.getStoredValue();
        // Written only when nothing is stored yet, so the first expired start is kept and never
        // overwritten here.
        if (TextUtils.isEmpty(firstLaunch)) {
            dailyStore.storeValue(DateFormatUtils.formatTime(System.currentTimeMillis(), StringDecoder.decode("")));
        }
    }
}
