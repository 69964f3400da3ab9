/*
 * Tests the coverage map screen's operator tabs, which keep one fragment for each tab visited in
 * the webview container and show only the chosen one. The first test follows the start intent into
 * the activity, switches tabs and checks which pages are hidden. The second checks the container
 * after a recreate.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.fragment.FiveGFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoverageMapActivityTest {

    @Test
    public void eachOperatorTabShowsItsOwnPageAndHidesTheOthers() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start launches through the given host, so the intent is read off the host's shadow and
        // the activity is built from it.
        CoverageMapActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CoverageMapActivity map = Robolectric.buildActivity(CoverageMapActivity.class, intent).setup().get();
        // The first tab's page is already in place right after setup.
        Fragment first = map.getSupportFragmentManager().findFragmentById(R.id.webview_container);
        assertTrue(first instanceof FiveGFragment);

        ViewGroup tabs = map.findViewById(R.id.operator_tab);
        // Choosing tab 1 adds a second fragment instead of replacing the first. The fragment list
        // keeps the order in which they were added.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = map.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        Fragment second = pages.get(1);
        assertNotSame(first, second);
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());

        tabs.getChildAt(2).performClick();
        // Tab 2 adds a third page, and tab 0 then shows the first page again. A single idle is
        // enough because the transactions run in the order they were queued.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pages = map.getSupportFragmentManager().getFragments();
        // Three fragments are kept and only the first one is visible.
        assertEquals(3, pages.size());
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
        assertTrue(pages.get(2).isHidden());

        // The back button finishes the screen.
        map.findViewById(R.id.back_btn_flow).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void recreatedMapShowsOnePageNotTheRestoredOneUnderANewOne() {
        ActivityController<CoverageMapActivity> controller = Robolectric.buildActivity(CoverageMapActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = controller.get().findViewById(R.id.webview_container);
        // The container has one child, so after recreation only one page's view is attached, not
        // the restored one beneath a new one.
        assertEquals(1, container.getChildCount());
    }
}
