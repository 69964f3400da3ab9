/*
 * Drives CourseSettingActivity's start-value row. A value typed into the row's dialog is shown on
 * the screen and loaded again when the dialog reopens, and it decides the result code on finish.
 * initStore gives each test an initialised, empty MMKV, so no value from an earlier test is
 * present.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zensaza.traffic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseSettingActivityTest {

    @Before
    public void initStore() {
        // the app's start initialises MMKV before any screen reads it
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
        // every plan value sits under the same hidden key (""): start each test with none saved
        com.tencent.mmkv.MMKV.mmkvWithID("", com.tencent.mmkv.MMKV.MULTI_PROCESS_MODE).clear().commit();
    }

    @Test
    public void theStartValueChosenInTheSettingDialogIsShownAndReturnedOnFinish() {
        CourseSettingActivity activity = Robolectric.buildActivity(CourseSettingActivity.class).setup().get();
        TextView startValue = activity.findViewById(R.id.tv_start_value);

        activity.findViewById(R.id.layout_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by the single-space tag under which the dialog is shown.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(" ");
        View dialogView = dialog.getView();
        ((EditText) dialogView.findViewById(R.id.et_traffic_num)).setText("5.5");
        dialogView.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the unit after the value is a hidden string, handed back as given ("")
        assertEquals("5.5", startValue.getText().toString());
        // Either state passes, since the dismissal may still be under way or already done when
        // this runs.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());

        // opened again, the dialog starts from the value chosen
        activity.findViewById(R.id.layout_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog object is shown again, so the earlier reference is used to read the
        // refilled field.
        assertEquals("5.5", ((EditText) dialog.getView().findViewById(R.id.et_traffic_num)).getText().toString());

        activity.findViewById(R.id.btn_finish).performClick();
        assertTrue(activity.isFinishing());
        // With a start value set, finishing sets result code 11.
        assertEquals(11, shadowOf(activity).getResultCode());
    }

    @Test
    public void finishingWithoutAStartValueSetsNoResult() {
        CourseSettingActivity activity = Robolectric.buildActivity(CourseSettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_finish).performClick();
        assertTrue(activity.isFinishing());
        // Nothing was chosen, so no result is set and the default RESULT_CANCELED remains.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
