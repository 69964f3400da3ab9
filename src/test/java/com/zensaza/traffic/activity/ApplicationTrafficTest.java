/*
 * Follows one app from the package picker to the control screen. A fake package labelled "Reader"
 * is installed, found in ApplicationPackageListActivity's list and given an allowance of 2 through
 * its row's dialog. It is then read back as the single row of ApplicationControlActivity, so the
 * entry outlives the activity that made it, and the control screen's add button leads back to the
 * picker.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTrafficTest {

    /**
     * RecyclerView creates view holders only after measure and layout, so this gives it a fixed
     * 1080 × 1920 size before findViewHolderForAdapterPosition is called.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aTrafficAllowanceSetForAnInstalledAppIsSavedAndListedOnTheControlScreen() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.reader";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // A nonLocalizedLabel is returned as the label unchanged, which is why the dialog title
        // reads exactly "Reader".
        app.applicationInfo.uid = 10123;
        app.applicationInfo.nonLocalizedLabel = "Reader";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        ApplicationPackageListActivity picker = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup().get();
        RecyclerView apps = picker.findViewById(R.id.recycler_view);
        int position = -1;
        // The list fills after start-up, so the loop sleeps and idles for up to 200 × 10 ms = 2 s
        // until the package shows up.
        for (int i = 0; i < 200 && position < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.Adapter<?> adapter = apps.getAdapter();
            for (int p = 0; p < adapter.getItemCount(); p++) {
                ApplicationPackAgeBean bean = ((com.zensaza.traffic.adapter.ApplicationPackageAdapter) adapter).getData().get(p);
                // Matched by package name because other installed packages may be listed too; if
                // several match, the last one wins.
                if (app.packageName.equals(bean.getPackageInfo().packageName)) position = p;
            }
        }
        assertTrue(position >= 0);
        layout(apps);
        apps.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag(" ");
        assertEquals("Reader", ((TextView) dialog.getView().findViewById(R.id.tv_title_text)).getText().toString());
        ((EditText) dialog.getView().findViewById(R.id.et_traffic_num)).setText("2");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 2 once the allowance is confirmed.
        assertEquals(2, shadowOf(picker).getResultCode());

        ApplicationControlActivity control = Robolectric.buildActivity(ApplicationControlActivity.class).setup().get();
        RecyclerView saved = control.findViewById(R.id.recycler_view);
        layout(saved);
        // Exactly one row: only the app given an allowance above is listed.
        assertEquals(1, saved.getAdapter().getItemCount());
        View row = saved.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Reader", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());

        control.findViewById(R.id.add_button).performClick();
        // Read from the plain start queue, so the add button does not ask for a result.
        Intent add = shadowOf(control).getNextStartedActivity();
        assertEquals(ApplicationPackageListActivity.class.getName(), add.getComponent().getClassName());
    }
}
