/*
 * Adds TestFlowSpeedFragment to a bare AppCompatActivity. Its nearby-speed button must open
 * NearbySpeedActivity, and its second entry must open CoverageMapActivity with FiveGFragment as
 * the first page.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.traffic.R;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestFlowSpeedFragmentTest {

    private static TestFlowSpeedFragment show(AppCompatActivity host) {
        TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
        // commitNow attaches the fragment synchronously, so its views can be found through the
        // host right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theNearbyAndCoverageEntriesOpenTheirScreens() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        show(host);

        host.findViewById(R.id.nearby_speed_button).performClick();
        // Each click is read from the host's started-intent queue in order, nearby first and
        // coverage second.
        Intent nearby = shadowOf(host).getNextStartedActivity();
        assertEquals(NearbySpeedActivity.class.getName(), nearby.getComponent().getClassName());

        host.findViewById(R.id.second_fragment).performClick();
        Intent coverage = shadowOf(host).getNextStartedActivity();
        assertEquals(CoverageMapActivity.class.getName(), coverage.getComponent().getClassName());
        // The coverage intent is actually launched, to show that it alone is enough to bring up
        // the first page.
        CoverageMapActivity map = Robolectric.buildActivity(CoverageMapActivity.class, coverage).setup().get();
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.webview_container) instanceof FiveGFragment);
    }
}
