/*
 * Robolectric tests of PocketHwHomeFrg in a bare AppCompatActivity with usage access denied. One
 * test puts a week of mobile and Wi-Fi bytes into ShadowUsageStatsManager and checks the weekly
 * bar chart and the permission row. The other follows the permission row through its dialog to the
 * usage-access settings screen. Each test publishes the stats service and sets the app-op mode
 * before committing the fragment, because the fragment reads both as it starts.
 */
package com.xm.trafficpocket.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.net.ConnectivityManager;
import android.os.Process;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.zensaza.variant_pocket.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUsageStatsManager.class)
public class PocketHwHomeFrgTest {

    @After
    public void clearUsage() {
        // The records are static; clearing them keeps this class's week from adding to the sums of
        // later tests.
        ShadowUsageStatsManager.reset();
    }

    @Test
    public void theWeeklyChartShowsEachDaysMobileAndWifiUsage() {
        ShadowUsageStatsManager.publish();
        // day n of this week (Monday 1 ... Sunday 7): n MB over mobile and 2n MB over Wi-Fi
        ShadowUsageStatsManager.putWeekBytes(ConnectivityManager.TYPE_MOBILE,
                1048576L, 2 * 1048576L, 3 * 1048576L, 4 * 1048576L, 5 * 1048576L, 6 * 1048576L, 7 * 1048576L);
        ShadowUsageStatsManager.putWeekBytes(ConnectivityManager.TYPE_WIFI,
                2 * 1048576L, 4 * 1048576L, 6 * 1048576L, 8 * 1048576L, 10 * 1048576L, 12 * 1048576L, 14 * 1048576L);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppOpsManager appOps = host.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_ERRORED);
        PocketHwHomeFrg fragment = new PocketHwHomeFrg();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work the fragment posted while starting, so the chart and the row are filled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // usage access is not granted, so the row offers to open it
        assertEquals("开启", ((TextView) host.findViewById(R.id.tv_permission_status)).getText().toString());

        BarChart chart = host.findViewById(R.id.chart_traffic_usage);
        BarDataSet days = (BarDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(7, days.getEntries().size());
        for (int n = 1; n <= 7; n++) {
            BarEntry day = days.getEntries().get(n - 1);
            // X values run 1 to 7 from Monday, the order in which putWeekBytes records the days.
            assertEquals(n, day.getX(), 0f);
            // Stacks are mobile then Wi-Fi in MB: day 3 got 3,145,728 and 6,291,456 bytes, which
            // over 1,048,576 give 3 and 6.
            assertArrayEquals(new float[]{n, 2 * n}, day.getYVals(), 0.001f);
        }
    }

    @Test
    public void theUsagePermissionRowOpensThePermissionDialogWhichOpensUsageAccessSettings() {
        ShadowUsageStatsManager.publish();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppOpsManager appOps = host.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_ERRORED);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PocketHwHomeFrg()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.tv_open_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Found by the tag under which the row shows the dialog.
        TrafficPermisHwDialog dialog = (TrafficPermisHwDialog) host.getSupportFragmentManager()
                .findFragmentByTag("traffic_permis_hw_dialog");
        assertEquals("开启应用使用权限", ((TextView) dialog.getView().findViewById(R.id.tv_bottom_text)).getText().toString());

        dialog.getView().findViewById(R.id.tv_to_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is started for a result, so its intent comes from the for-result
        // queue rather than the plain one.
        android.content.Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
    }
}
