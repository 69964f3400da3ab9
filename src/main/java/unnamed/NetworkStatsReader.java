/*
 * Reports device-wide and per-app traffic totals for Wi-Fi and mobile networks through Android's
 * NetworkStatsManager. getInstance builds a reader around the given manager and stores that
 * manager in a static field that every query method reads. Device methods call
 * querySummaryForDevice for a time window and add the sent and received bytes of the returned
 * bucket. Per-uid methods call queryDetailsForUid from time 0 up to now and sum either received or
 * sent bytes over all buckets. Query failures are returned as -1.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.obraren.step_obraren.StringDecoder;

public class NetworkStatsReader {
    /**
     * Static, so every reader uses the manager given to the most recent getInstance call.
     */
    private static NetworkStatsManager statsManager;
    private static NetworkStatsReader instance;

    /**
     * networkType is not read; the same subscriber id from DeviceIdHelper is returned for Wi-Fi
     * and mobile queries.
     */
    private String getSubscriberId(Context context, int networkType) {
        return DeviceIdHelper.getSubscriberId(context);
    }

    private NetworkStatsReader(NetworkStatsManager stats) {
        statsManager = stats;
    }

    /**
     * Builds a new reader on each call and replaces both static fields, so earlier readers also
     * switch to this manager.
     */
    public static synchronized NetworkStatsReader getInstance(NetworkStatsManager mNetworkStatsManager){
        instance = new NetworkStatsReader(mNetworkStatsManager);
        return instance;
    }

    /**
     * @return 从startTimeStamp至今设备消耗的wlan流量（上下行总和），失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiTotalBytesSince(Context context, long startTimeStamp) {
        // The -1 here is overwritten below; -1 reaches the caller only through the catch block.
        long byte1 = -1;
        NetworkStats.Bucket bucket = null;
        try {
            // querySummaryForDevice exists from API 23 (M), so the call is guarded at runtime as
            // well as by the annotation.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The window runs from startTimeStamp, in epoch milliseconds, to the current clock
                // time.
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                        getSubscriberId(context, ConnectivityManager.TYPE_WIFI),
                        startTimeStamp,
                        System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any exception from the subscriber-id lookup or the query is printed and reported as
            // -1.
            e.printStackTrace();
            return -1;
        }
        // A device summary is one bucket, so the total is sent plus received bytes, e.g. 1,000
        // sent and 4,000 received give 5,000.
        byte1 = bucket.getTxBytes() + bucket.getRxBytes();
        return byte1;
    }

    /**
     * @return 给定起止时间内设备的wlan流量（上下行总和），失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiTotalBytesBetween(Context context, long startTimeStamp, long endTimeStamp) {
        // Same as getWifiTotalBytesSince, except the caller chooses the end of the window.
        long byte1 = -1;
        NetworkStats.Bucket bucket = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                        getSubscriberId(context, ConnectivityManager.TYPE_WIFI),
                        startTimeStamp,
                        endTimeStamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return  -1;
        }

        byte1 = bucket.getTxBytes() + bucket.getRxBytes();
        return byte1;
    }

    /**
     * @return 从startTimeStamp至今设备使用的移动网络流量（上下行总和），失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileTotalBytesSince(Context context, long startTimeStamp) {
        // Mobile counterpart of getWifiTotalBytesSince; the subscriber id picks the mobile
        // subscription whose usage is summed.
        long byte1 = -1;
        NetworkStats.Bucket bucket = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                        getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                        startTimeStamp,
                        System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        byte1 = bucket.getTxBytes() + bucket.getRxBytes();
        return byte1;
    }

    /**
     * @return 给定起止时间内设备的移动网络流量（上下行总和），失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileTotalBytesBetween(Context context, long startTimeStamp, long endTimeStamp) {
        // Mobile usage between two caller-given epoch-millisecond times, summed from a single
        // summary bucket.
        long byte1 = -1;
        NetworkStats.Bucket bucket = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                        getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                        startTimeStamp,
                        endTimeStamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        byte1 = bucket.getTxBytes() + bucket.getRxBytes();
        return byte1;
    }

    /**
     * @return 指定uid的wlan下载数据量，失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiRxBytesForUid(int uid) {
        NetworkStats stats;
        try {
            // Start time 0 is the epoch, so the window covers all recorded history for this uid up
            // to now.
            stats = statsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_WIFI,
                    "" ,
                    0,
                    System.currentTimeMillis(),
                    uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + e.getMessage();
            // A failed query returns -1 here, while a query that finds no buckets returns 0.
            return -1;
        }

        long NumByte = 0;
        // One Bucket is reused; each getNextBucket call overwrites its fields, so each value is
        // added before the next read.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            // Only received bytes are added, e.g. buckets with 200 and 300 received bytes give
            // 500.
            NumByte += bucket.getRxBytes();
        }
        // Closed once every bucket has been read.
        stats.close();
        return NumByte;
    }

    /**
     * @return 指定uid的wlan上传数据量，失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiTxBytesForUid(int uid) {
        NetworkStats stats;
        long NumByte = 0;
        try {
            stats = statsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI,
                    "",
                    0,
                    System.currentTimeMillis(),
                    uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + e.getMessage();
            return -1;
        }
        while (stats.hasNextBucket()) {
            // A new Bucket is made for each step here; the sum matches the reused-bucket loops of
            // the other methods.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            stats.getNextBucket(bucket);
            // Only sent bytes are added to the total.
            NumByte += bucket.getTxBytes();
        }
        stats.close();
        return NumByte;
    }

    /**
     * @return 指定uid的移动网络下载数据量，失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileRxBytesForUid(Context context, int uid) {
        NetworkStats stats;
        try {
            // Mobile per-uid queries pass the subscriber id, unlike the Wi-Fi ones.
            stats = statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                    0,
                    System.currentTimeMillis(),
                    uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + e.getMessage();
            return -1;
        }

        long NumByte = 0;
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            // Sums received bytes across every mobile bucket for the uid since the epoch.
            NumByte += bucket.getRxBytes();
        }
        stats.close();
        return NumByte;
    }

    /**
     * @return 指定uid的移动网络上传数据量，失败返回-1
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileTxBytesForUid(Context context, int uid) {
        NetworkStats stats;
        try {
            stats = statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                    0,
                    System.currentTimeMillis(),
                    uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + e.getMessage();
            return -1;
        }

        long NumByte = 0;
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            // Sums sent bytes across every mobile bucket for the uid since the epoch.
            NumByte += bucket.getTxBytes();
        }
        stats.close();
        return NumByte;
    }
}
