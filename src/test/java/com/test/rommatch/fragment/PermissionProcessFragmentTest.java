/*
 * Checks that PermissionProcessFragment draws its progress bar at the full 233 dp width when every
 * listed permission is granted. The test uses a permission list trimmed to the overlay permission
 * alone.
 */
package com.test.rommatch.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionListHelper;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.SafeDisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionProcessFragmentTest {

    @Test
    public void allPermissionsGrantedShowsTheBarFull() throws Exception {
        // the app's start reads the permission list (worker thread, then the main thread): wait for it
        for (int i = 0; i < 200 && RomPermissionManager.getInstance().getContext() != RuntimeEnvironment.getApplication(); i++) {
            // Waits at most 200 rounds of 10 ms, idling the main looper each round, then goes on
            // either way.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a list of the overlay permission alone, which the page counts as granted
        List<AutoPermission> all = PermissionListHelper.getAllPermissions();
        // Copies the list before trimming, so the finally block can restore the exact contents for
        // later tests.
        List<AutoPermission> kept = new ArrayList<>(all);
        // Trims the returned list itself, not a copy, so later reads through the helper see only
        // type 1 until the finally block refills it.
        all.removeIf(permission -> permission.getType() != 1);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

            PermissionProcessFragment fragment = PermissionProcessFragment.newInstance(null, null);
            // commitNow attaches the fragment and creates its view before returning, so the width
            // can be read straight after.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            // The expected width is 233 dp converted to this host's pixels by SafeDisplayUtil, the
            // length a full bar must have.
            assertEquals(SafeDisplayUtil.toPixels(host, 233),
                    fragment.getView().findViewById(R.id.iv_progress_foreground).getLayoutParams().width);
        } finally {
            all.clear();
            all.addAll(kept);
        }
    }
}
