/*
 * Shows PermissionAccessDialog in a plain FragmentActivity under the tag access and checks that
 * its close button removes it from the fragment manager.
 */
package com.test.rommatch.dialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.test.rommatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionAccessDialogTest {

    @Test
    public void closeDismissesTheDialog() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionAccessDialog dialog = new PermissionAccessDialog();
        dialog.show(host.getSupportFragmentManager(), "access");
        // show commits its transaction without waiting, so the main looper is idled before the
        // dialog's views are used.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click and the idle, no fragment with the tag may remain.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("access"));
    }
}
