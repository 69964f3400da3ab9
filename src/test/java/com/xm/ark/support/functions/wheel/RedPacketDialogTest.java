/*
 * Shows a RedPacketDialog with the amount 66 and a null second argument over a Robolectric
 * activity. It checks the money text and that the close button dismisses the dialog. Lottie's
 * static executor is swapped for one that drops every task during the test.
 */
package com.xm.ark.support.functions.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.xm.ark.support.R;
import com.xm.ark.support.functions.wheel.dialog.RedPacketDialog;

import com.airbnb.lottie.LottieTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executor;

/**
 * The wheel's red packet shows the money it is handed; its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogTest {

    @Test
    public void redPacketShowsItsMoneyAndCloses() {
        // its animation's asset name is hidden (""): hold Lottie's loader, whose failure would throw at a random moment
        Executor lottieLoader = LottieTask.EXECUTOR;
        // This executor discards each command, so no animation load runs at all while the dialog
        // is up.
        LottieTask.EXECUTOR = command -> { };
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RedPacketDialog dialog = new RedPacketDialog(activity);
            // The int amount 66 must appear in the reward view as the text "66".
            dialog.show(66, null);
            assertTrue(dialog.isShowing());
            assertEquals("66", ((TextView) dialog.findViewById(R.id.reward_money)).getText().toString());
            dialog.findViewById(R.id.close_btn).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            // Restored in finally so that later tests get the real loader back even if an
            // assertion above fails.
            LottieTask.EXECUTOR = lottieLoader;
        }
    }
}
