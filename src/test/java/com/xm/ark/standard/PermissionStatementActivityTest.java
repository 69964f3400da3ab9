/*
 * Builds PermissionStatementActivity through its full setup and checks that its window carries
 * FLAG_NOT_TOUCHABLE while it is not finishing. It then feeds the page an ACTION_OUTSIDE touch and
 * expects it to finish.
 */
package com.xm.ark.standard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionStatementActivityTest {

    /**
     * The statement floats over the permission dialog without taking touches, and a touch outside
     * it closes it.
     */
    @Test
    public void statementShowsUntouchableAndClosesOnOutsideTouch() {
        ActivityController<PermissionStatementActivity> controller =
                Robolectric.buildActivity(PermissionStatementActivity.class).setup();
        PermissionStatementActivity activity = controller.get();

        // The flags field is a bit set. Masking with FLAG_NOT_TOUCHABLE and testing for non-zero
        // checks that one bit, whatever other flags the window has.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertFalse(activity.isFinishing());

        // The event is obtained with zero times, zero coordinates and no meta state, so its
        // ACTION_OUTSIDE action is the only thing it carries to the page.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }
}
