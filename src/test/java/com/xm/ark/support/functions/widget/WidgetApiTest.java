/*
 * Two tests of the widget guide dialog. The first runs prepare, then the check, and polls until
 * the dialog's fragment appears, because the dialog comes only after work that ends off the test
 * thread. The second shows the dialog directly and recreates its host activity.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * After the widget config request ends (here without the server), the widget guide dialog is
 * offered; its close button dismisses it and tells the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetApiTest {

    @Test
    public void guideDialogShowsAfterPrepareAndClosesOnItsCloseButton() throws Exception {
        // the preferences singleton keeps the application of the test that made it: start from this one's
        Field instance = WidgetSpUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes WidgetSpUtil build a new instance on its next use. This
        // has to happen before prepare runs.
        instance.set(null, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WidgetApi.prepare(activity, null);
        // Counts onDismiss calls so the test can tell one dismissal apart from none or from two.
        AtomicInteger dismissed = new AtomicInteger();
        WidgetApi.checkAndShowGuideConfirmDialog(activity, activity.getSupportFragmentManager(), new WidgetApi.CheckCallback() {
            @Override
            public void onSkipShow() {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissed.incrementAndGet();
            }
        });
        Fragment guide = null;
        // Tries up to 300 times at 100 ms each, about 30 seconds. Sleeping on the test thread lets
        // background work finish, and idling the main looper runs the fragment transactions it
        // posted. The loop stops as soon as the tag lookup finds the dialog.
        for (int i = 0; i < 300 && guide == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            guide = activity.getSupportFragmentManager().findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        }
        // If the loop timed out, guide is still null and instanceof is false, so the test fails
        // here rather than with a null pointer.
        assertTrue(guide instanceof WidgetGuideDialog);
        ((WidgetGuideDialog) guide).getDialog().findViewById(R.id.iv_close).performClick();
        // Idling lets the dismissal reach onDismiss before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());
    }

    @Test
    public void guideDialogRecreatedWithTheActivityClosesInsteadOfCrashing() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Both callbacks are null here, so nothing reports the dismissal.
        WidgetGuideDialog.show(controller.get().getSupportFragmentManager(), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation destroys the activity and restores its fragments from saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // No fragment under the tag means the restored dialog closed itself rather than staying up
        // or throwing.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(WidgetGuideDialog.class.getSimpleName()));
    }
}
