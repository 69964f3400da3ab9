/*
 * Asks the VideoAdTransitionController instance to show a transition for an empty
 * VideoAdTransitionBean. It checks that a dialog is showing and the listener has not yet been
 * called, then advances the paused main looper by two seconds. After that the dialog must be gone
 * and the listener called exactly once.
 */
package com.xm.ark.support.functions.video_ad_transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The video-ad transition shows its "watch the ad" dialog; with no ad position it closes after two
 * seconds and tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTransitionControllerTest {

    @Test
    public void transitionWithoutAnAdShowsThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger dismissed = new AtomicInteger();
        // The listener counts its calls in an AtomicInteger, so a second dismissal would show as 2
        // and fail the final check.
        VideoAdTransitionController.getIns().showTransitionIfNeed(activity, new VideoAdTransitionBean(), dismissed::incrementAndGet);
        Dialog delegate = ShadowDialog.getLatestDialog();
        assertTrue(delegate.isShowing());
        assertEquals(0, dismissed.get());

        // idleFor moves the main looper's clock forward two seconds and runs every task that comes
        // due in that span, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(delegate.isShowing());
        assertEquals(1, dismissed.get());
    }
}
