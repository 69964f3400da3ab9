/*
 * Checks that the app traffic setting dialog, shown for a hand-built package, removes itself when
 * its activity is recreated instead of being restored.
 */
package com.zensaza.traffic.dialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.traffic.bean.ApplicationPackAgeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTrafficSetDialogTest {

    @Test
    public void theDialogRecreatedWithItsScreenClosesInsteadOfCrashing() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Only the package names are set, on both the PackageInfo and its ApplicationInfo; every
        // other field keeps its default.
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.reader";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        ApplicationPackAgeBean bean = new ApplicationPackAgeBean();
        bean.setPackageInfo(app);
        AppTrafficSetDialog dialog = new AppTrafficSetDialog();
        // The bean is held only on this instance. A dialog rebuilt during recreation is created
        // without it.
        dialog.setAppInfo(bean);
        // The single-space tag is what the test looks up after recreation.
        dialog.show(controller.get().getSupportFragmentManager(), " ");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // No fragment under that tag means the rebuilt dialog closed rather than threw.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(" "));
    }
}
