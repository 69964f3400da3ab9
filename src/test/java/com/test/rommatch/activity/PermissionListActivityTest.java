/*
 * Opens PermissionListActivity for the overlay permission alone, with overlay drawing denied, and
 * checks three flows. One-key repair hides the list page, shows the progress page and asks for the
 * overlay setting; once the permission is granted, the page finishes with RESULT_OK and a true
 * SETTING_NAME extra. Closing with the permission missing shows the retain dialog, whose open
 * button leads to the app's details settings. Recreation keeps three pages.
 */
package com.test.rommatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.step_obraren.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.dialog.PermissionRetainDialog;
import com.test.rommatch.util.RomPermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    /**
     * Shared opener for the three tests. The wait gives up after 200 rounds of 10 ms, about two
     * seconds, and goes on either way.
     */
    private static PermissionListActivity openForOverlay() throws Exception {
        // the app's start reads the permission list (worker thread, then the main thread): wait for it
        for (int i = 0; i < 200 && RomPermissionManager.getInstance().getContext() != RuntimeEnvironment.getApplication(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Set before the activity is built, so the page reads overlay drawing as not yet allowed.
        ShadowSettings.setCanDrawOverlays(false);
        // the page opened for one permission type (overlay), under its rom-type key (a hidden string)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionListActivity.class)
                .putExtra(StringDecoder.decode(""), 1);
        return Robolectric.buildActivity(PermissionListActivity.class, intent).setup().get();
    }

    @Test
    public void repairShowsTheProgressPageOpensTheOverlaySettingAndClosesWithTheResult() throws Exception {
        PermissionListActivity activity = openForOverlay();
        // The fragments are read in a fixed order: index 0 is taken as the list page and index 2
        // as the progress page.
        java.util.List<Fragment> pages = activity.getSupportFragmentManager().getFragments();

        activity.findViewById(R.id.one_key_repair).performClick();
        // Runs what the click left on the main looper before the pages and the started intent are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, pages.get(0).isHidden());
        assertEquals(false, pages.get(2).isHidden());
        // The settings screen is started for a result, and the shadow records that request with
        // its intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());

        // Overlays are granted before the result arrives, so the page's check after the result
        // finds them allowed.
        ShadowSettings.setCanDrawOverlays(true);
        // A cancelled result is delivered, so the RESULT_OK expected below must come from the
        // permission state, not from this result code.
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(true, shadowOf(activity).getResultIntent()
                .getBooleanExtra(com.test.rommatch.entity.PermissionConstants.SETTING_NAME, false));
        // ShadowSettings state is global across the run, so overlays go back to denied for the
        // tests that follow.
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void closingWithAPermissionMissingAsksToStayAndOpenTakesTheUserToTheAppsSettings() throws Exception {
        PermissionListActivity activity = openForOverlay();
        RecyclerView list = activity.findViewById(R.id.permission_list);
        // One row only: the list holds just the overlay permission the page was opened for.
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment listFragment = activity.getSupportFragmentManager().getFragments().get(0);
        // The retain dialog is looked up in the list page's child fragment manager, under the tag
        // permission_retain.
        DialogFragment retain = (DialogFragment) listFragment.getChildFragmentManager().findFragmentByTag("permission_retain");
        assertEquals(PermissionRetainDialog.class, retain.getClass());

        // The open button must send the user to this app's details screen and remove the dialog.
        retain.getDialog().findViewById(R.id.open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details intent targets this package through a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertNull(listFragment.getChildFragmentManager().findFragmentByTag("permission_retain"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void recreatingThePageKeepsOneOfEachOfItsPages() throws Exception {
        // Only the intent of the opened page is reused; a second activity is built with it so its
        // controller can recreate it.
        Intent intent = openForOverlay().getIntent();
        org.robolectric.android.controller.ActivityController<PermissionListActivity> controller =
                Robolectric.buildActivity(PermissionListActivity.class, intent).setup();

        // Recreation restores the saved fragments and runs the page's creation again, so three
        // fragments means none was added twice.
        controller.recreate();
        assertEquals(3, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
