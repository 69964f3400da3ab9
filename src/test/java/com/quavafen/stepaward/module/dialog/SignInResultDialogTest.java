package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.sign.SignInResultDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in result dialog, opened by its start() as the sign-in dialog does on success.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInResultDialogTest {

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

        assertEquals(activity.getString(R.string.app_sign_in_result_message, 30),
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        activity.findViewById(R.id.btn_primary).performClick();
        assertTrue(activity.isFinishing());
    }
}
