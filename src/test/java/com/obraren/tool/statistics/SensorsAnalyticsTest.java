/*
 * Robolectric tests that start Sensors tracking with reporting on or off, track a named event, and
 * compare how many recorded events carry that name before and after.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Sensors tracking as the start sets it up: events are kept only when the start says to report.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsAnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts recorded events whose "event" field equals the name; entries without that field read
     * as "" and never match a non-empty name.
     */
    private static int recorded(String event) {
        int count = 0;
        List<JSONObject> events = SensorsDataAPI.sharedInstance().getRecordedEvents();
        for (JSONObject e : events) {
            if (event.equals(e.optString("event"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void eventsAreKeptWhenTheStartReports() throws Exception {
        SensorsAnalytics.initialize(app, true, false);
        // Drains the main looper so any work queued by initialize is done before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Counting before tracking keeps events left by earlier tests or by the start out of the
        // comparison.
        int before = recorded("walk_done");

        SensorsAnalytics.trackEvent3("walk_done", new JSONObject().put("steps", 3000));
        // An event with an empty name must add nothing under walk_done, so the count must rise by
        // exactly one.
        SensorsAnalytics.trackEvent3("", new JSONObject());

        assertEquals(before + 1, recorded("walk_done"));
    }

    @Test
    public void nothingIsKeptWhenTheStartDoesNotReport() throws Exception {
        SensorsAnalytics.initialize(app, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        int before = recorded("walk_done");

        SensorsAnalytics.trackEvent3("walk_done", new JSONObject().put("steps", 3000));

        assertEquals(before, recorded("walk_done"));
    }
}
