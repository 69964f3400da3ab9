package com.xm.trafficpocket.ui;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Test shadow of NetworkStatsManager (Robolectric ships none): each network type reports the bytes a
 * test puts there, for any time range.
 */
@Implements(NetworkStatsManager.class)
public class ShadowUsageStatsManager {

    private static final Map<Integer, long[]> deviceBytes = new HashMap<>();

    /**
     * Publishes a "netstats" service so that getSystemService hands out a NetworkStatsManager.
     */
    public static void publish() {
        org.robolectric.shadows.ShadowServiceManager.addBinderService(android.content.Context.NETWORK_STATS_SERVICE,
                android.net.INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(android.net.INetworkStatsService.class));
    }

    public static void putDeviceBytes(int networkType, long rxBytes, long txBytes) {
        deviceBytes.put(networkType, new long[]{rxBytes, txBytes});
    }

    public static void reset() {
        deviceBytes.clear();
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
        long[] bytes = deviceBytes.containsKey(networkType) ? deviceBytes.get(networkType) : new long[2];
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        ReflectionHelpers.setField(bucket, "mRxBytes", bytes[0]);
        ReflectionHelpers.setField(bucket, "mTxBytes", bytes[1]);
        return bucket;
    }
}
