/*
 * Robolectric tests of the traffic control fragment hosted in a plain AppCompatActivity. Usage
 * figures come from a shadow UsageStatsManager that is filled per network type and per day, and
 * the plan size and reset day come from MmkvStore. open() publishes the shadow, builds the
 * activity, denies usage access and adds the fragment. Every test here calls open(), so clearUsage
 * always has a controller to tear down. The tests cover the plan and week chart, a comma-decimal
 * locale, a refresh queued before removal, and the float window flow.
 */
package com.xm.trafficpocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.obraren.tool.utils.MmkvStore;
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2;
import com.xm.trafficpocket.ui.ShadowUsageStatsManager;
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager;
import com.zensaza.traffic.networkDataUsage.widgets.ReviewFloatView;
import com.zensaza.variant_pocket.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUsageStatsManager.class)
public class TrafficKingControlHwFrgTest {

    /**
     * Set by open(). clearUsage relies on it, so a test that never calls open() fails there with a
     * null pointer.
     */
    private ActivityController<AppCompatActivity> controller;

    @After
    public void clearUsage() {
        // stopping the screen ends its 5-second refresh timer
        controller.pause().stop().destroy();
        // Resetting the shadow's bytes and the plan size keeps one test's figures from showing up
        // in the next.
        ShadowUsageStatsManager.reset();
        MmkvStore.putFloat("course_setting", 0f);
    }

    private ActivityController<AppCompatActivity> open() {
        // The shadow is published before the fragment exists, so the fragment's first query reads
        // the bytes the test put in.
        ShadowUsageStatsManager.publish();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // usage access not granted: with it the screen hands the figures to the notification
        // service, whose route path is a hidden string, and stops there
        setUsageAccess(AppOpsManager.MODE_ERRORED);
        // commitNow and then idle let the view creation and any posted work finish before the
        // asserts read the views.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TrafficKingControlHwFrg()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Sets the usage-stats op for this app's uid and package. The fragment only sees the new mode
     * on its next check.
     */
    private void setUsageAccess(int mode) {
        shadowOf(controller.get().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), controller.get().getPackageName(), mode);
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(AppCompatActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlanTodaysUsageAndEachDayOfTheWeekComeFromTheNetworkStats() {
        // a 10 GB plan whose cycle starts today; 2 GB over mobile and 512 KB over Wi-Fi each day of this week
        MmkvStore.putFloat("course_setting", 10f);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A reset day equal to today's day of the month makes the cycle start today, so the
        // cycle's usage is today's 2 GB.
        MmkvStore.putInt("traffic_reduce_day", today);
        // 2048 × 1048576 bytes is 2 GiB. The screen labels this as 2.0GB.
        long mobile = 2048L * 1048576L;
        ShadowUsageStatsManager.putWeekBytes(ConnectivityManager.TYPE_MOBILE, mobile, mobile, mobile, mobile, mobile, mobile, mobile);
        // 524288 bytes is 512 KB, which the chart shows as 0.5 MB.
        ShadowUsageStatsManager.putWeekBytes(ConnectivityManager.TYPE_WIFI, 524288L, 524288L, 524288L, 524288L, 524288L, 524288L, 524288L);

        AppCompatActivity host = open().get();

        // 8 GB of 10 GB left: the number of the size (its unit is a hidden string), 80%
        assertTrue(text(host, R.id.tv_remain_course).startsWith("8"));
        // (10 − 2) / 10 = 0.8, written with one decimal as 80.0%.
        assertEquals("80.0%", text(host, R.id.tv_remain_percent));
        // plenty left: the calm colour, not the warning one
        assertEquals(Color.parseColor("#C1D2FD"), ((TextView) host.findViewById(R.id.tv_remain_percent)).getCurrentTextColor());
        // The reset day label is the day number followed by 号.
        assertEquals(today + "号", text(host, R.id.tv_reset_day));

        BarDataSet days = (BarDataSet) ((BarChart) host.findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0);
        // One bar per day of the week, and each bar is stacked.
        assertEquals(7, days.getEntries().size());
        for (BarEntry day : days.getEntries()) {
            // both stacks in MB: 2048 MB over mobile, 0.5 MB over Wi-Fi
            assertArrayEquals(new float[]{2048f, 0.5f}, day.getYVals(), 0.001f);
        }

        // The plan setting button starts CourseSettingActivity for a result, which shows in the
        // shadow's queue.
        host.findViewById(R.id.tv_course_setting).performClick();
        assertEquals(com.zensaza.traffic.activity.CourseSettingActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // usage access granted: back on the screen it shows today's and the cycle's usage, then
        // stops at the absent notification service (a hidden route path)
        controller.pause().stop();
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Resuming throws partway through; assertThrows lets the test go on and read the labels
        // that were filled before the throw.
        assertThrows(NullPointerException.class, () -> controller.restart().resume());
        // Today's mobile usage is 2 GiB and Wi-Fi is 512 KB. The month figure matches today's
        // because the cycle began today.
        assertEquals("2.0GB", text(host, R.id.tv_today_mobile_usage));
        assertEquals("512.0KB", text(host, R.id.tv_today_wifi_usage));
        assertEquals("2.0GB", text(host, R.id.tv_month_mobile_usage));
    }

    @Test
    public void aCommaDecimalLocaleStillShowsTheShareLeft() {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the share must still read 80.0% with
        // a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            MmkvStore.putFloat("course_setting", 10f);
            MmkvStore.putInt("traffic_reduce_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            long mobile = 2048L * 1048576L;
            ShadowUsageStatsManager.putWeekBytes(ConnectivityManager.TYPE_MOBILE, mobile, mobile, mobile, mobile, mobile, mobile, mobile);

            assertEquals("80.0%", text(open().get(), R.id.tv_remain_percent));
        } finally {
            // Restores the JVM-wide default so later tests keep their locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRefreshQueuedBeforeTheScreenIsRemovedIsDroppedAfterwards() throws Exception {
        AppCompatActivity host = open().get();
        TrafficKingControlHwFrg fragment = (TrafficKingControlHwFrg) host.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // uiHandler is private, so it is reached by reflection. Message 1 is queued while the
        // fragment is still added.
        Field uiHandler = TrafficKingControlHwFrg.class.getDeclaredField("uiHandler");
        uiHandler.setAccessible(true);
        ((Handler) uiHandler.get(fragment)).sendEmptyMessage(1);

        // commitNow removes the fragment at once, while the message is still waiting in the queue.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // handling the queued refresh must not reach requireContext (IllegalStateException)
        shadowOf(Looper.getMainLooper()).idle();
        // Getting here means the queued message was handled without throwing after removal.
        assertFalse(fragment.isAdded());
    }

    @Test
    public void theFloatWindowAsksForTheOverlayPermissionThenShowsAndClosesTheFloatView() {
        // With the overlay permission denied, the open button goes first to the permission dialog.
        ShadowSettings.setCanDrawOverlays(false);
        open();
        AppCompatActivity host = controller.get();
        View open = host.findViewById(R.id.tv_open_float_window);
        View close = host.findViewById(R.id.tv_close_float_window);

        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission dialog is found by its single-space tag.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(" ");
        assertEquals("开启应用悬浮窗权限",
                ((TextView) dialog.getView().findViewById(R.id.tv_bottom_text)).getText().toString());
        // Its confirm button starts the system page that manages the overlay permission.
        dialog.getView().findViewById(R.id.tv_to_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // back with the permission: the float view is shown
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming lets the fragment see the granted permission and show the float
        // view.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View floatView = FloatWindowManager.INSTANCE.getFloatView();
        assertTrue(floatView instanceof ReviewFloatView);
        // Both window managers hold the same float view instance.
        assertSame(floatView, FloatWindowManager2.INSTANCE.getCurrentItem().getView());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, open.getVisibility());

        // the float view's own close mark dismisses it and the screen offers it again
        ((ViewGroup) floatView).getChildAt(1).performClick();
        // Closing through the view's own mark switches the screen's buttons back, just as the
        // close button does.
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, open.getVisibility());

        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening again builds a new float view rather than reusing the one that was dismissed.
        assertTrue(FloatWindowManager.INSTANCE.getFloatView() != floatView);
        close.performClick();
        assertEquals(View.VISIBLE, open.getVisibility());
        // The overlay setting is global to the shadow, so it is reset for later tests.
        ShadowSettings.setCanDrawOverlays(false);
    }
}
