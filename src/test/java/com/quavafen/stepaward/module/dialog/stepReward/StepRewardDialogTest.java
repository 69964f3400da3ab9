/*
 * Builds the step-reward dialog on a plain Robolectric activity and records each listener callback
 * as a string in a shared list. Both exits must end with exactly one dismissal callback.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The step-reward dialog offers a reward video: "watch" loads the reward ad and the dialog closes when the
 * load fails (no ad configuration to be had), "give up" closes it at once; either way the listener hears
 * the dismissal and no video finish.
 */
@RunWith(RobolectricTestRunner.class)
public class StepRewardDialogTest {

    /**
     * Filled by the listener that open() sets. JUnit creates a new instance for each test method,
     * so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private StepRewardDialog open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two numbers and the tag are only passed through; the tests look at the buttons and
        // callbacks, not at how the dialog shows these values.
        StepRewardDialog dialog = new StepRewardDialog(activity, 3000, 7, "step");
        dialog.setDialogListener(new StepRewardDialog.StepRewardDialogListener() {
            @Override
            public void onVideoFinish() {
                events.add("video");
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void watchVideoClosesWhenTheRewardAdFails() throws Exception {
        StepRewardDialog dialog = open();

        dialog.findViewById(R.id.watch_video_btn).performClick();
        // Waits up to 50 rounds of 100 ms (about five seconds) for the failed ad load to close the
        // dialog, stopping early once it is gone. Each round runs what the load has posted to the
        // main looper.
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertFalse(dialog.isShowing());
        // Exactly one entry: the dismissal fires once, and onVideoFinish never runs because no
        // video was played.
        assertEquals(List.of("dismiss"), events);
    }

    @Test
    public void giveUpCloses() {
        StepRewardDialog dialog = open();

        // There is no waiting here; the assertions right after the click show that giving up
        // closes the dialog synchronously.
        dialog.findViewById(R.id.give_up_btn).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismiss"), events);
    }
}
