/*
 * Drives the two sign-in dialogs under Robolectric. Each test starts a plain host activity and
 * calls the dialog's static start(). It then takes the intent that start() queued on the host's
 * shadow and builds the dialog activity from that intent, so the dialog reads exactly the extras
 * start() wrote. The result dialog is checked for its formatted coin message and for OK closing
 * it. The award dialog is checked with its network requests left to fail.
 */
package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.sign.SignInResultDialogActivity;
import com.quavafen.stepaward.module.dialog.signAward.SignAwardDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in result and sign-in award dialogs, each opened by its own start(); no server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDialogsTest {

    /**
     * Pops the next activity the host's shadow recorded as started. The non-null assertion turns a
     * start() that launched nothing into a clear failure, instead of a null intent handed to
     * buildActivity.
     */
    private static Intent startedBy(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    @Test
    public void signInResultShowsTheCoinsAndClosesOnOk() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignInResultDialogActivity.start(host, 30);
        SignInResultDialogActivity activity =
                Robolectric.buildActivity(SignInResultDialogActivity.class, startedBy(host)).setup().get();

        // The expected text is formatted from the same string resource with 30, so the check holds
        // in any locale and proves only that the coin count given to start() reached the message.
        assertEquals(activity.getString(R.string.app_sign_in_result_message, 30),
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        activity.findViewById(R.id.btn_primary).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signAwardOffersNoDoubleWhenTheServerFailsAndCollectCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignAwardDialogActivity.start(host, true);
        SignAwardDialogActivity activity =
                Robolectric.buildActivity(SignAwardDialogActivity.class, startedBy(host)).setup().get();
        View doubleButton = activity.findViewById(R.id.btn_secondary);

        // both requests (double-award info, sign-in ad) fail: the double offer stays hidden;
        // the message asks again for the double-award info
        activity.findViewById(R.id.tv_message).performClick();
        // Polls ten times, 50 ms apart (about half a second). Each round lets background callbacks
        // post to the main looper and then runs them; the visibility check means something only
        // after the failures have been delivered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, doubleButton.getVisibility());
        // The dialog is still open, so a failed request does not close it; only the primary button
        // below does.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_primary).performClick();
        assertTrue(activity.isFinishing());
    }
}
