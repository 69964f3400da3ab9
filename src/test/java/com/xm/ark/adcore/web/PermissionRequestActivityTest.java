/*
 * Drives the permission screen through startPermissionRequest, recording each callback argument in
 * a list so that both the number and the value of the answers can be checked. When a permission is
 * already granted, the answer comes at once. Otherwise the started intent is read from the
 * application's shadow and built into the activity by Robolectric. The system's reply is then
 * delivered by calling onRequestPermissionsResult directly with request code 10000.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.xm.ark.adcore.web.appOffer.permission.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page asks for permissions: the invisible permission screen asks the system and answers the page's
 * callback with the user's decision; permissions already granted are answered at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    /**
     * One-permission request shared by three tests; because it is a mutable array, no test may
     * write into it or the tests would affect each other.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void deniedPermissionIsAnsweredNotAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> answers = new ArrayList<>();

        PermissionRequestActivity.startPermissionRequest(app, CAMERA, (isAccess, isDenyAgain) -> answers.add(isAccess));
        // Reading the started activity back from the application's shadow proves the screen was
        // started instead of the answer being given directly.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        // No answer may arrive before the user decides, or the page would receive a decision that
        // has not been made yet.
        assertTrue(answers.isEmpty());

        // setup() runs the activity through its create, start and resume steps, as the system
        // would after the start.
        ActivityController<PermissionRequestActivity> controller =
                Robolectric.buildActivity(PermissionRequestActivity.class, started).setup();
        // The system's reply is delivered directly, as one denied result for the camera.
        controller.get().onRequestPermissionsResult(10000, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(1, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0));
    }

    @Test
    public void cancelledRequestIsAnsweredNotAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> answers = new ArrayList<>();

        PermissionRequestActivity.startPermissionRequest(app, CAMERA, (isAccess, isDenyAgain) -> answers.add(isAccess));
        ActivityController<PermissionRequestActivity> controller =
                Robolectric.buildActivity(PermissionRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Empty arrays are what the system delivers when a permission request is interrupted, and
        // they must still produce exactly one negative answer rather than none.
        controller.get().onRequestPermissionsResult(10000, new String[0], new int[0]);

        assertEquals(1, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0));
    }

    @Test
    public void firstDenialBesideAGrantIsNotTakenForDoNotAskAgain() {
        Application app = RuntimeEnvironment.getApplication();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        List<Boolean> denyAgain = new ArrayList<>();

        PermissionRequestActivity.startPermissionRequest(app, both, (isAccess, isDenyAgain) -> denyAgain.add(isDenyAgain));
        ActivityController<PermissionRequestActivity> controller =
                Robolectric.buildActivity(PermissionRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the user grants the camera and denies the microphone for the first time
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The microphone reports that a rationale should be shown, which marks this as a first
        // denial, because a denial with do-not-ask-again reports false; the callback's second
        // argument must therefore be false.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        // Results come in the same order as the permissions array: the camera granted, the
        // microphone denied.
        controller.get().onRequestPermissionsResult(10000, both,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // A single answer covers both permissions, not one answer per permission.
        assertEquals(1, denyAgain.size());
        assertEquals(Boolean.FALSE, denyAgain.get(0));
    }

    @Test
    public void grantedPermissionIsAnsweredWithoutTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // With the camera already granted, the request needs no decision from the user.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<Boolean> answers = new ArrayList<>();

        PermissionRequestActivity.startPermissionRequest(app, CAMERA, (isAccess, isDenyAgain) -> answers.add(isAccess));

        // No activity is started, and the answer true arrives before startPermissionRequest
        // returns, without any looper idling.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, answers.size());
        assertEquals(Boolean.TRUE, answers.get(0));
    }
}
