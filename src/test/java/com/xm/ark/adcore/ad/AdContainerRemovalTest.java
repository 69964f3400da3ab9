/*
 * Checks ViewRemoveHelper.bindRemoveListener, which takes a container, an optional ad view and a
 * callback. Each test counts the callback's runs to see which removals it notices.
 */
package com.xm.ark.adcore.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A loader learns that its ad left the screen (to unbind the activity observer and the ad view):
 * either the ad view is taken out of the container, or the container itself leaves the window.
 */
@RunWith(RobolectricTestRunner.class)
public class AdContainerRemovalTest {

    @Test
    public void removingTheAdViewFromItsContainerIsHeard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View adView = new View(activity);
        container.addView(adView);
        // Counts the callback's runs through a method reference to incrementAndGet, so the test
        // can tell one call from none or several.
        AtomicInteger removed = new AtomicInteger();

        ViewRemoveHelper.bindRemoveListener(container, adView, removed::incrementAndGet);
        // Removing a view that was never a child must not fire the callback; only the bound ad
        // view counts.
        container.removeView(new View(activity));
        assertEquals(0, removed.get());
        container.removeView(adView);

        // Exactly one call after the real removal.
        assertEquals(1, removed.get());
    }

    @Test
    public void containerLeavingTheWindowIsHeardWithoutAnAdView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Leaving the window can only be noticed if the container is attached first, hence the
        // content-view root.
        activity.setContentView(root);
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        AtomicInteger removed = new AtomicInteger();

        // With a null ad view, only the window detach can fire. Binding alone triggers nothing, as
        // the zero count right after shows.
        ViewRemoveHelper.bindRemoveListener(container, null, removed::incrementAndGet);
        assertEquals(0, removed.get());
        // Taking the container out of the attached root detaches it from the window.
        root.removeView(container);

        assertEquals(1, removed.get());
    }
}
