/*
 * Robolectric test that walks the scan list from a first tap without camera permission to a tap
 * that opens the camera. The first tap must show ScanPermissionDialog and, once confirmed, ask for
 * CAMERA first. After every scanner permission is granted, the second row must start
 * ScanCameraActivity carrying its scan type, and that intent must then build the camera screen.
 */
package com.image.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.image.scanner.dialog.ScanPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Runs pending main-thread work, then measures and lays out the list at 1080 by 1920. A
     * RecyclerView with no layout pass has no view holders, and findViewHolderForAdapterPosition
     * would return null.
     */
    private static void clickRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void withoutCameraPermissionARowAsksFirstThenTheCameraOpensWithItsScanType() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());

        clickRow(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScanPermissionDialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, requested[0]);

        // Grants every permission the holder lists, not only CAMERA, so the second tap goes
        // straight to the camera.
        shadowOf(activity.getApplication()).grantPermissions(ScanPermissionHolder.INSTANCE.getPermissions());
        clickRow(list, 1);
        // Idles again so a start posted after the click has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("fruits", camera.getStringExtra("scan_type"));
        Robolectric.buildActivity(ScanCameraActivity.class, camera).setup();
    }
}
