/*
 * Marks the account as cancelled in DeviceOperationManager, runs its operation check, and follows
 * the started LogoutHintActivity through back and exit. The manager is a process-wide singleton,
 * so the finally block restores both the cancel flag and the shown flag. Order matters here.
 * checkOperation reads the cancel state set just before it, and the shown flag is read as false
 * only after the exit click.
 */
package com.xm.ark.adcore.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.R;
import com.xm.ark.deviceActivate.operation.DeviceOperationManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoutHintActivityTest {

    /**
     * An account being cancelled (as the activation answer reports it): the operation check stops
     * the start and opens the logout hint, which shows the logged-out notice, ignores back and
     * closes the app's pages from its exit button.
     */
    @Test
    public void cancelledAccountOpensLogoutHintAndExitCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Binds blankj's utilities to this test's Application; the exit button closes the app's
        // pages through them, and they could otherwise still hold an Application from an earlier
        // test.
        Utils.init(app);
        DeviceOperationManager manager = DeviceOperationManager.getInstance();
        // The reset in the finally block passes the same false and 0L for the last two arguments,
        // so only the first flag differs between setting and clearing the cancelled state.
        manager.updateCancelAccount(true, false, 0L);
        try {
            // Records each onResult value so the test can check there was exactly one, and that it
            // was true, meaning the operation page was shown.
            final List<Boolean> results = new ArrayList<>();
            manager.checkOperation(new OperationCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onResult(boolean isOperationShow) {
                    results.add(isOperationShow);
                }
            });
            // Runs all posted main-looper work before the results, the shown flag and the started
            // intent are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, results.size());
            assertTrue(results.get(0));
            assertTrue(manager.isOperationShown());

            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(LogoutHintActivity.class.getName(), intent.getComponent().getClassName());
            LogoutHintActivity activity = Robolectric.buildActivity(LogoutHintActivity.class, intent).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.view_logouted).getVisibility());
            // Back does not finish the hint, so the exit button is the only way out.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.btn_logouted_exit).performClick();
            // Idles again so any closing work the exit click posted has run before finishing and
            // the cleared shown flag are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertFalse(manager.isOperationShown());
        } finally {
            // Runs even when an assertion fails, so the singleton leaves neither a cancelled
            // account nor a shown flag for later tests in the same process.
            manager.updateCancelAccount(false, false, 0L);
            manager.setOperationShown(false);
        }
    }
}
