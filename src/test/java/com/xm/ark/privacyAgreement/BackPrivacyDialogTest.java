/*
 * Opens the dialog through AdSdkFacade.startDeviceActivate with the open helper, which idles the
 * main looper and asserts the latest dialog is a showing BackPrivacyAgreementAuthorizeDialog. The
 * disagree test checks that the dialog closes while the activity stays alive. The agree test
 * checks that a PrivacyAgreementAgainDialog opens on top while the first stays showing, and that
 * confirming it dismisses both.
 */
package com.xm.ark.privacyAgreement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy dialog the settings page opens (AdSdkFacade.startDeviceActivate). Its "agree" asks
 * again before anything changes; "disagree" closes it and the app goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class BackPrivacyDialogTest {

    private static Dialog open(Activity activity) {
        AdSdkFacade.startDeviceActivate(activity);
        // Idled before the lookup, so a dialog shown from posted work is found as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BackPrivacyAgreementAuthorizeDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void disagreeClosesTheDialogAndTheAppGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = open(activity);
        dialog.findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Disagreeing does not finish the activity behind the dialog.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeAsksAgainAndConfirmingClosesBoth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = open(activity);
        dialog.findViewById(R.id.agree).performClick();
        // No idle is needed: the confirmation is already the latest dialog right after the click.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        // The first dialog stays open under the confirmation until the confirmation is answered.
        assertTrue(dialog.isShowing());

        // This agree button has the same id as the first dialog's, but it is found in the
        // confirmation's own view.
        again.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        // Confirming dismisses both dialogs, yet the activity still does not finish.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
