/*
 * Launches AppStopOperationActivity through its static launch, checks that back leaves it open and
 * that its exit button finishes it, then destroys it. Last, it checks that
 * DeviceOperationManager's shown flag was cleared. The flag is set just before destroy, so the
 * final assertion shows that destroying the activity resets it.
 */
package com.xm.ark.deviceActivate.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStopOperationActivityTest {

    /** The stop notice cannot be backed out of; its one button closes the app's pages. */
    @Test
    public void stopNoticeIgnoresBackAndExitClosesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // the ad SDK's start runs once per process: blankj's utilities would still hold an earlier
        // test's application, whose activities the exit button would close
        Utils.init(app);
        // launch receives the application, so the start is read from the application's shadow
        // after idling.
        AppStopOperationActivity.launch(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AppStopOperationActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<AppStopOperationActivity> controller =
                Robolectric.buildActivity(AppStopOperationActivity.class, intent).setup();
        AppStopOperationActivity activity = controller.get();
        // Back does not finish the notice.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.operation_exit_app).performClick();
        // Idled so any closing work the exit click posted has run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Set to true right before destroy, so the false read below can only come from the
        // activity's teardown.
        DeviceOperationManager.getInstance().setOperationShown(true);
        controller.destroy();
        assertFalse(DeviceOperationManager.getInstance().isOperationShown());
    }
}
