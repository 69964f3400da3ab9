/*
 * Covers both sides of the privacy agreement. First, AdSdkFacade.requestPrivacyAgreement at launch
 * must neither call onAgree nor set DeviceActivateManager2's consent while it waits. Second,
 * PrivacyAgreementDialog is driven through showWithCallbacks. There, disagree opens a
 * PrivacyAgreementAgainDialog before any callback runs, and agree dismisses the dialog and runs
 * only the agree callback.
 */
package com.xm.ark.privacyAgreement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.deviceActivate.DeviceActivateManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementFlowTest {

    /**
     * The launch asks for the agreement: the SDK (initialised by the Application) first waits for
     * the nature-channel answer, which needs the user login; nothing is consented meanwhile.
     */
    @Test
    public void launchRequestWaitsForChannelWithoutConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both callbacks are recorded, but only the absence of "agree" is asserted; onResult
        // entries are collected without being checked.
        final List<String> heard = new ArrayList<>();
        AdSdkFacade.requestPrivacyAgreement(activity, new PrivacyCallback() {
            @Override
            public void onAgree() {
                heard.add("agree");
            }

            @Override
            public void onResult(int type) {
                heard.add("result " + type);
            }
        });
        // Even after the looper is idled, no agree callback has come and consent is still false.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(heard.contains("agree"));
        assertFalse(DeviceActivateManager2.getInstance().isPrivacyConsented());
    }

    /** The agreement dialog: agree closes it and runs the agree step; disagree asks again first. */
    @Test
    public void dialogAgreeRunsAgreeStepAndDisagreeAsksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
        // The first lambda is the agree step and the second the disagree step.
        dialog.showWithCallbacks(() -> heard.add("agree"), () -> heard.add("disagree"));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.disagree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        // Disagree is not final: the confirmation opens and neither callback has run yet.
        assertTrue(heard.isEmpty());

        // Agree on the original dialog still works while the confirmation is open; it closes the
        // dialog and runs the agree step, never the disagree one.
        dialog.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(heard.contains("agree"));
        assertFalse(heard.contains("disagree"));
    }
}
