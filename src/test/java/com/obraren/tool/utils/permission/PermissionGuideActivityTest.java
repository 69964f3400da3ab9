/*
 * Checks the permission guide page end to end under Robolectric. A plain host activity calls
 * PermissionGuideActivity.launch, and the test captures the intent it sends and builds the guide
 * page from it. The main looper is then drained so the page's request and answer run. The callback
 * appends its three arguments to the shared results list, so each test reads allGranted at index
 * 0, the granted list at 1 and the denied list at 2.
 */
package com.obraren.tool.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {

    /**
     * Filled only by the launch callback; JUnit makes a new instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<Object> results = new ArrayList<>();

    private PermissionGuideActivity launch(String permission) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionGuideActivity.launch(host, "why we ask",
                (allGranted, granted, denied) -> Collections.addAll(results, allGranted, granted, denied), permission);
        // launch only sends an intent from the host; Robolectric records it instead of starting
        // the activity, so the test builds the page from that intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup().get();
        // Runs whatever the page posted to the main thread, so the callback has fired before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page shows the reason, asks for the permission and hands the answer back as it closes. */
    @Test
    public void grantedPermissionIsHandedBackAndThePageCloses() {
        // Granting before launch means the page finds the permission already held, and the
        // callback reports CAMERA in the granted list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionGuideActivity activity = launch(Manifest.permission.CAMERA);

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("why we ask", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(3, results.size());
        assertEquals(true, results.get(0));
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPermissionAnswersNotGranted() {
        // A null permission still gets an answer, with allGranted false, and the page still
        // finishes.
        PermissionGuideActivity activity = launch(null);
        assertEquals(false, results.get(0));
        assertTrue(activity.isFinishing());
    }
}
