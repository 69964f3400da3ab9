/*
 * Exercises PermissionListHelper's static state. refreshPermissions loads the permission list in
 * the background; afterwards getAllPermissions and getSelectedPermissions can be read, and
 * startSelectedPermissionList opens PermissionListActivity for a result. A second test bypasses
 * the helper's list and feeds a single overlay permission into RomPermissionManager to see which
 * setting the request opens.
 */
package com.test.rommatch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionListHelperTest {

    /**
     * Refreshes, then polls up to 200 rounds of 10 ms, running the main looper each time, until
     * the loaded list is not empty. The tests read the helper's lists only after this returns.
     */
    private static void refreshAndWait() throws InterruptedException {
        PermissionListHelper.refreshPermissions(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && PermissionListHelper.getAllPermissions().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutConfigTheHelperFallsBackToTheRomsPermissionsAndOpensTheList() throws Exception {
        // no config file can be read (its name is a hidden string), so the loader fails and the
        // helper falls back: a device of no known ROM gets the overlay and background-audio items
        refreshAndWait();
        // Four permissions in all, two of them selected; the first selected one has type 1, the
        // type the second test builds as the overlay item.
        assertEquals(4, PermissionListHelper.getAllPermissions().size());
        assertEquals(2, PermissionListHelper.getSelectedPermissions().size());
        assertEquals(1, PermissionListHelper.getSelectedPermissions().get(0).getType());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionListHelper.startSelectedPermissionList(host, true, 7);
        // Started for a result, so the intent is taken from the for-result record rather than from
        // getNextStartedActivity.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PermissionListActivity.class.getName(), started.getComponent().getClassName());

        // the list and the title flag travel under the same hidden key (""), so the flag replaces
        // the list and the page opens with an empty list: repairing then has nothing to open and
        // closes the page with the result "all granted"
        ActivityController<PermissionListActivity> controller =
                Robolectric.buildActivity(PermissionListActivity.class, started).setup();
        PermissionListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.permission_list);
        assertNotNull(list);
        // isShown confirms that the list and all its parents are visible, so the page is on its
        // list screen even with nothing to show.
        assertTrue(list.isShown());
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.one_key_repair).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no missing item, the click closes the page after one main-looper run without
        // opening any setting.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(PermissionConstants.SETTING_NAME, false));
    }

    @Test
    public void repairOpensTheOverlaySettingOfEachMissingPermission() {
        // A single overlay item; the request below finds it missing and opens its setting.
        AutoPermission overlay = PermissionListHelper.createPermission(1);
        java.util.ArrayList<AutoPermission> list = new java.util.ArrayList<>();
        list.add(overlay);
        androidx.fragment.app.FragmentActivity host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        final boolean[] answered = new boolean[1];
        // init must come first, giving the manager the host and the list it works through before
        // requestPermission walks it.
        RomPermissionManager.getInstance().init(host, list)
                .requestPermission(host, new com.test.rommatch.fragment.CallbackForwarder(), granted -> answered[0] = true);
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The setting is opened for this app's package, so the URI ends with the package name.
        assertTrue(settings.getData().toString().endsWith(host.getPackageName()));
        // No answer yet: the callback waits for the setting to return, and this test never
        // delivers that result.
        assertFalse(answered[0]);
    }
}
