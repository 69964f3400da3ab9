/*
 * Checks that when two guides are scheduled back to back, the toast shown afterwards carries the
 * later guide's text. It polls until the permission manager holds the test application as its
 * context, then schedules both guides, runs 1.6 s of main-looper time, reads the newest toast and
 * cancels the guide.
 */
package com.test.rommatch.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideToastTest {

    @Test
    public void aNewGuideShowsItsOwnText() throws Exception {
        // the app's start hands the permission manager its context (worker thread, then the main thread): wait for it
        for (int i = 0; i < 200 && RomPermissionManager.getInstance().getContext() != RuntimeEnvironment.getApplication(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GuideToast.scheduleGuide("Allow the overlay", false);
        GuideToast.scheduleGuide("Allow auto start", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        ViewGroup texts = (ViewGroup) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1);
        assertEquals("Allow auto start", ((TextView) texts.getChildAt(0)).getText().toString());
        GuideToast.cancelGuide();
    }
}
