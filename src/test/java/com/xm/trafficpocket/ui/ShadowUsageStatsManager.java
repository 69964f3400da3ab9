/*
 * Answers NetworkStatsManager device-summary queries from a static list. putWeekBytes appends one
 * timestamped record per day, and querySummaryForDevice sums the matching records into a bucket.
 * publish() must run before the manager is first requested, and reset() after each test, because
 * the list is shared across tests.
 */
package com.xm.trafficpocket.ui;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Test shadow of NetworkStatsManager (Robolectric ships none): a device summary adds up the bytes a
 * test puts on the network type at moments from the range's start up to (not including) its end.
 */
@Implements(NetworkStatsManager.class)
public class ShadowUsageStatsManager {

    /** {network type, moment, bytes} */
    private static final List<long[]> deviceBytes = new ArrayList<>();

    /**
     * Publishes a "netstats" service so that getSystemService hands out a NetworkStatsManager.
     */
    public static void publish() {
        // A null proxy answers every call with a default, which is enough for the manager to be
        // built; its queries are then served by this shadow.
        org.robolectric.shadows.ShadowServiceManager.addBinderService(android.content.Context.NETWORK_STATS_SERVICE,
                android.net.INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(android.net.INetworkStatsService.class));
    }

    /**
     * Puts each day's bytes of this week (Monday first) as received at that day's noon, and
     * today's half-way between midnight and now, so that they are already used.
     */
    public static void putWeekBytes(int networkType, long... bytesPerDay) {
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long todayStart = day.getTimeInMillis();
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, and (d + 5) % 7 is the number of days since
        // Monday: Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (long bytes : bytesPerDay) {
            long start = day.getTimeInMillis();
            // Days after today still get their noon, which lies after now and so outside any range
            // ending at now.
            deviceBytes.add(new long[]{networkType, start == todayStart ? (start + now) / 2 : start + 12 * 3600 * 1000L, bytes});
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public static void reset() {
        deviceBytes.clear();
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
        long rxBytes = 0;
        for (long[] put : deviceBytes) {
            // Half-open range: a record exactly at startTime counts and one exactly at endTime
            // does not; the subscriber id is not looked at.
            if (put[0] == networkType && startTime <= put[1] && put[1] < endTime) {
                rxBytes += put[2];
            }
        }
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // Only received bytes are set, by reflection; transmitted bytes stay 0, so rx plus tx
        // equals the sum found here.
        ReflectionHelpers.setField(bucket, "mRxBytes", rxBytes);
        return bucket;
    }
}
