package com.xm.ark.sensorsdata;

/** The activity lifecycle callbacks that the ad SDK registers for Sensors tracking (ActivityLifecycleTracker). */
public class SensorsLifecycleCallbacks extends ActivityLifecycleTracker {
}
