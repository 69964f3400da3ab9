/*
 * Shows a CheckStandardDialog over a Robolectric activity and checks, in order, three things: its
 * result view carries the string passed to show, a back press leaves it open, and the OK button
 * dismisses it.
 */
package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckStandardDialogTest {

    /** The check result is shown in the dialog, back does not close it, OK does. */
    @Test
    public void resultShowsAndOkCloses() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to attach to when show is called.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckStandardDialog dialog = new CheckStandardDialog(activity);
        dialog.show("item 1 missing");

        assertTrue(dialog.isShowing());
        assertEquals("item 1 missing", ((TextView) dialog.findViewById(R.id.result)).getText().toString());

        // The back press has to be checked before the OK click, because once the dialog is
        // dismissed isShowing is false whatever back does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
