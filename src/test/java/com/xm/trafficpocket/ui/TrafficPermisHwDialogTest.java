/*
 * Checks that the usage-permission dialog, shown under a fixed tag, is rebuilt with its layout
 * when its activity is recreated.
 */
package com.xm.trafficpocket.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.variant_pocket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrafficPermisHwDialogTest {

    @Test
    public void theDialogIsRecreatedWithItsScreen() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The tag lets the test find the restored instance, since recreation replaces this object.
        new TrafficPermisHwDialog(controller.get()).show(controller.get().getSupportFragmentManager(), "traffic_permis_hw_dialog");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        TrafficPermisHwDialog dialog = (TrafficPermisHwDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag("traffic_permis_hw_dialog");
        // The restored dialog has a view again and its bottom text holds the usage-permission
        // title, so it was not closed on restore.
        assertEquals("开启应用使用权限", ((TextView) dialog.getView().findViewById(R.id.tv_bottom_text)).getText().toString());
    }
}
