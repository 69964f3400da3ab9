/*
 * Exercises four reward screens against a network client whose requests cannot reach a server, so
 * each request ends on its failure path. Dialog activities are built with Robolectric, and plain
 * dialogs are shown over a bare host activity. After a button tap, each test polls with waitFor
 * until the asynchronous failure has reached the main thread. It then checks how the screen
 * recovered: by closing, or by re-enabling the button with a toast, or by staying open.
 */
package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obraren.tool.network.NetworkManager;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog;
import com.quavafen.stepaward.module.dialog.newUserVideo.NewUserVideoRewardDialog;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.dialog.videoReward.VideoDialogRewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The reward and sign-in dialogs: with no server reachable each request takes its failure branch.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    @Before
    public void setUp() {
        // Sets up NetworkManager's client on the test application before each test, ahead of any
        // screen that sends a request.
        NetworkManager.createClient((Application) RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds of real time, idling the main looper each
     * round so posted callbacks run. It returns quietly on timeout, so callers assert the
     * condition again afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void videoRewardClaimClosesTheDialogOnceTheServerAnswered() throws Exception {
        // 3000 steps and 50 coins; the message must equal the format string filled with the same
        // two numbers in that order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDialogRewardActivity.class)
                .putExtra(VideoDialogRewardActivity.EXTRA_STEP_COUNT, 3000)
                .putExtra(VideoDialogRewardActivity.EXTRA_COIN_COUNT, 50);
        VideoDialogRewardActivity activity = Robolectric.buildActivity(VideoDialogRewardActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.app_video_reward_message, 3000, 50),
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());

        View claim = activity.findViewById(R.id.btn_primary);
        claim.performClick();
        // The button is disabled at once on click, before any answer arrives, so it cannot be
        // tapped twice while the request is out.
        assertFalse(claim.isEnabled());
        // The dialog finishes even though the request fails, once the failure has arrived.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSignInShowsTheErrorAndLetsTheUserRetry() throws Exception {
        SignInDialogActivity activity = Robolectric.buildActivity(SignInDialogActivity.class).setup().get();
        View signIn = activity.findViewById(R.id.btn_primary);
        signIn.performClick();
        // A failed sign-in re-enables the button for a retry, leaves the activity open and shows
        // exactly one toast.
        assertFalse(signIn.isEnabled());
        waitFor(signIn::isEnabled);
        assertTrue(signIn.isEnabled());
        assertFalse(activity.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void newUserRewardClaimReenablesAfterTheServerError() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserVideoRewardDialog dialog = new NewUserVideoRewardDialog(host, "1");
        dialog.show();
        View claim = dialog.findViewById(R.id.btn_primary);
        claim.performClick();
        assertFalse(claim.isEnabled());
        waitFor(claim::isEnabled);
        assertTrue(claim.isEnabled());
        assertTrue(dialog.isShowing());
        // The close icon dismisses the dialog without waiting for any request.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guideDialogCanBeClosedOnlyAfterTheCountdown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuideRewardStartDialog dialog = new GuideRewardStartDialog(host);
        dialog.show();
        View close = dialog.findViewById(R.id.iv_close);
        // INVISIBLE rather than GONE, so the icon keeps its place in the layout while hidden.
        assertEquals(View.INVISIBLE, close.getVisibility());
        // Advancing the looper clock five seconds runs the countdown to its end, after which the
        // close icon is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
