/*
 * Caches eCPM values per ad platform and code id, plus defaults per ad type, fetched from the ad
 * config service, and adds each shown ad's eCPM to a daily running total and ARPU kept in MMKV. As
 * an AdLoaderDelegate, load hands the loader's position type, source type, position id and eCPM
 * through calculateRevenue to getEcpm. getEcpm uses a non-zero loader price as it is, and
 * otherwise looks the price up in the cache, requesting the list on a miss. The result then goes
 * to recordRevenue. The requesting flag stops refreshEcpm from starting overlapping requests, and
 * the write lock covers only the daily counters in recordRevenue.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.controller.AdConfigManager2;
import com.xm.ark.adcore.ad.data.EcpmListBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告收益缓存管理
 *
 */
public class AdEcpmCache implements AdLoaderDelegate {


    private static final String ecpmKey = StringDecoder.decode("");
    private static final String ecpmTypeKey = StringDecoder.decode("");
    /**
     * MMKV key under which isUpdatedToday keeps the day string it first saw.
     */
    private static final String dateKey = StringDecoder.decode("");
    /**
     * MMKV key for the JSON snapshot of the daily counters written by recordRevenue.
     */
    private static final String cacheStateKey = StringDecoder.decode("");
    private static final String cacheKey = StringDecoder.decode("");

    /**
     * 各广告平台的 [ecpm]
     */
    private final Map<String, Map<String, String>> ecpmCache = new HashMap<>();

    /**
     * 广告类型缓存 [ecpm]
     */
    private final Map<Integer, String> defaultEcpmByType = new HashMap<>();

    /**
     * Held by recordRevenue so the count, totals and date are read, reset and written together.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /**
     * -1 until a request succeeds in this process, and the daily refresh check in getCachedEcpm is
     * skipped while it is -1. A success sets it to 0 or to the finish time.
     */
    private long lastUpdateTime = -1;
    /**
     * Set by refreshEcpm's compare-and-set and cleared on every completion path of requestEcpm.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Gives the day string that isToday and isUpdatedToday compare against stored dates.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
    /**
     * Holds the raw eCPM list response, the daily snapshot and the update date.
     */
    private final MMKV storage = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    /**
     * 当天广告展示总次数
     */
    private int adShowCount = 0;
    /**
     * 当天累计 ecpm
     */
    private BigDecimal accumulatedEcpm;
    /**
     * 当天ARPU
     */
    private BigDecimal cacheDayArpu;
    /**
     * Day of the last recorded ad; a different day resets the counters before the next add.
     */
    private String lastCacheDate;
    /**
     * Minute past 12, from 12 to 21, from which a next-day refresh may start between 12:00 and
     * 12:59.
     */
    private final int cutoffMinute;

    /**
     * Merges the fetched list into ecpmCache and defaultEcpmByType. callback may be null; it gets
     * onSuccess once a list is merged, or onFail when neither the response nor a stored copy is
     * usable.
     */
    private void requestEcpm(ICommonRequestListener<Integer> callback) {
        AdConfigManager2.getInstance(AdSdkFacade.getApplication()).requestEcpmList(new ICommonRequestListener<EcpmListBean>() {
            @Override
            public void onSuccess(EcpmListBean result) {
                processEcpmList(result);

                // The raw response is stored so that a later failed request can rebuild the cache
                // from it in onFail.
                storage.putString(StringDecoder.decode(""), JSON.toJSONString(result));
                // A success at 12:30 stores the current time, so today's lookups skip the refresh.
                // A success at 13:05 leaves 0, because its minute is below 12, so the next lookup
                // after noon sees a different day and refreshes again.
                lastUpdateTime = 0L;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 &&
                        Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                    lastUpdateTime = System.currentTimeMillis();
                }
                // Cleared only after merging, so refreshEcpm can start the next request.
                requesting.set(false);
            }

            @Override
            public void onFail(String msg) {

                // Falls back to the response saved by the last successful request.
                final String offlineEcpmList = storage.getString(StringDecoder.decode(""), null);
                if (!TextUtils.isEmpty(offlineEcpmList)) {
                    final EcpmListBean ecpmListBean = JSON.parseObject(offlineEcpmList, EcpmListBean.class);
                    if (ecpmListBean != null) {
                        processEcpmList(ecpmListBean);
                        requesting.set(false);
                        return;
                    }
                }

                // Nothing usable, so the callback gets onFail and both maps stay as they were.
                processEcpmList(null);

                requesting.set(false);
            }

            // Shared by both callbacks; a null list only reports failure.
            private void processEcpmList(EcpmListBean ecpmListBean) {
                if (ecpmListBean == null) {
                    if (callback != null) {
                        callback.onFail(StringDecoder.decode(""));
                    }
                    return;
                }

                if (ecpmListBean.adIdEcpmList != null) {
                    // The ConcurrentSkipListSet copy orders the items by their natural ordering
                    // and drops any that compare equal. Items without a platform are skipped.
                    for (EcpmListBean.AdIdEcpmItem item : new ConcurrentSkipListSet<>(ecpmListBean.adIdEcpmList)) {
                        if (item == null) {
                            continue;
                        }

                        if (item.adPlatform == null) {
                            continue;
                        }

                        Map<String, String> adIdMap;

                        // Every branch ends with the put below, so a newer value for the same
                        // platform and code id replaces the cached one, from this list or an
                        // earlier request.
                        if (ecpmCache.containsKey(item.adPlatform)) {
                            adIdMap = ecpmCache.get(item.adPlatform);
                            if (adIdMap == null) {
                                adIdMap = new HashMap<>();
                                ecpmCache.put(item.adPlatform, adIdMap);
                            }

                            if (!adIdMap.containsKey(item.codeId)) {
                                adIdMap.put(item.codeId, item.ecpm);
                            }

                        } else {
                            adIdMap = new HashMap<>();
                            ecpmCache.put(item.adPlatform, adIdMap);
                        }

                        adIdMap.put(item.codeId, item.ecpm);
                    }
                }

                if (ecpmListBean.seriesEcpmList != null) {
                    for (EcpmListBean.SeriesEcpmItem item : new ConcurrentSkipListSet<>(ecpmListBean.seriesEcpmList)) {
                        // Per-type defaults keep the first value seen; a type already present from
                        // an earlier list is not overwritten.
                        if (!defaultEcpmByType.containsKey(item.adType)) {
                            defaultEcpmByType.put(item.adType, item.ecpm);
                        }
                    }
                }

                if (callback != null) {
                    // The status value is ignored by getEcpm, which only re-reads the cache.
                    callback.onSuccess(200);
                }
            }
        });
    }

    /**
     * Adds one shown ad's eCPM to today's count and total, recomputes ARPU, checks it against the
     * stored ARPU and persists the snapshot.
     */
    private void recordRevenue(String adAppId, AdLoaderDelegate.LoadErrorListener listener, BigDecimal todayArpu) {
        cacheLock.writeLock().lock();
        try {
            String appIdLog = StringDecoder.decode("") + adAppId;
            String ecpmLog = StringDecoder.decode("") + todayArpu;
            // A missing or older day restarts the count and totals at zero before adding.
            boolean today = isToday(lastCacheDate);
            if (!today) {
                adShowCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                cacheDayArpu = new BigDecimal(0);
            }
            String countLog = StringDecoder.decode("") + adShowCount;
            String totalEcpmLog = StringDecoder.decode("") + accumulatedEcpm.toString();
            String arpuLog = StringDecoder.decode("") + cacheDayArpu.toString();

            adShowCount += 1;
            accumulatedEcpm = accumulatedEcpm.add(todayArpu);
            String newCountLog = StringDecoder.decode("") + adShowCount;
            String newTotalEcpmLog = StringDecoder.decode("") + accumulatedEcpm.toString();
            // ARPU is total × 100 / 1000, rounded up to three decimals. The first ad of a day with
            // eCPM 25 gives count 1, total 25 and ARPU 2.500.
            BigDecimal arpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            String newArpuLog = StringDecoder.decode("") + arpu.toString();
            // When the stored update date is today, listener.onFail receives the new ARPU if it
            // differs from the stored one.
            if (isUpdatedToday()) {
                //今天收益已更新，进行收益校验
                StringDecoder.decode("");
                if (arpu.compareTo(cacheDayArpu) != 0) {
                    StringDecoder.decode("");
                    if (listener != null) {
                        listener.onFail(arpu.toString());
                    }
                }
            } else {
                StringDecoder.decode("");
            }

            StringDecoder.decode("");
            // The new ARPU and today's date become the baseline for the next call and are written
            // as JSON.
            cacheDayArpu = arpu;
            lastCacheDate = dayFormat.format(System.currentTimeMillis());
            String stateStr = CacheSnapshot.toJsonString(adShowCount, accumulatedEcpm.toString(), cacheDayArpu.toString(), lastCacheDate);
            storage.putString(cacheStateKey, stateStr);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * Null or empty is never today; otherwise the string must equal today's formatted day.
     */
    private boolean isToday(String setTime) {
        if (TextUtils.isEmpty(setTime)) {
            return false;
        }
        return setTime.equals(dayFormat.format(System.currentTimeMillis()));
    }

    /**
     * When no date is stored yet, it records today's date and returns true. Afterwards it returns
     * true only while the stored date equals today, since this class writes the date only when
     * none is stored.
     */
    private boolean isUpdatedToday() {
        String time = storage.getString(dateKey, null);
        if (TextUtils.isEmpty(time)) {
            storage.putString(dateKey, dayFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            return time.equals(dayFormat.format(System.currentTimeMillis()));
        }
    }

    /**
     * The holder class creates the instance on first call.
     */
    public static AdEcpmCache getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void setCallback(LoadErrorListener listener) {

    }

    public interface EcpmCallback {
        void onResult(BigDecimal value);
    }

    /**
     * type becomes the platform key and adAppId the code id for the eCPM lookup.
     */
    private void calculateRevenue(int position, String type, String adAppId, double unitPrice, LoadErrorListener listener) {
        // 获取ecpm
        getEcpm(position, type, adAppId, unitPrice, value -> recordRevenue(adAppId, listener, value));
    }

    /**
     * Looks up by platform and code id first, then by ad position type, and returns null when
     * neither has a value. With refreshWhenEmpty and both maps empty, it only starts a refresh and
     * returns null.
     */
    private BigDecimal getCachedEcpm(int adPosition, String adPlatform, String adId, boolean refreshWhenEmpty) {
        if (!refreshWhenEmpty || !ecpmCache.isEmpty() || !defaultEcpmByType.isEmpty()) {
            final long now = System.currentTimeMillis();
            // Once a success from an earlier day is recorded, any lookup from 13:00 starts a
            // refresh. Between 12:00 and 12:59 the minute must reach cutoffMinute first: with
            // cutoffMinute 17, a lookup at 12:10 waits and one at 12:17 refreshes.
            if (lastUpdateTime != -1 && !TimeCompat.isSameDay(lastUpdateTime, now)) {
                final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (hour >= 12) {
                    if (hour > 12) {
                        /**
                         * 13点及以后
                         */
                        refreshEcpm();
                    } else {
                        /**
                         * 12~13点之间
                         */
                        final int minute = Calendar.getInstance().get(Calendar.MINUTE);
                        if (minute >= cutoffMinute) {
                            refreshEcpm();
                        }
                    }
                }
            }

            // The refresh runs asynchronously, so this lookup still reads the current maps.
            BigDecimal ecpmResult;
            if (!ecpmCache.isEmpty() && ecpmCache.containsKey(adPlatform)) {
                final Map<String, String> codeIdMap = ecpmCache.get(adPlatform);
                if (codeIdMap != null) {
                    final String result = codeIdMap.get(adId);
                    if (result != null) {
                        ecpmResult = new BigDecimal(result);
                        return ecpmResult;
                    }
                }
            }

            if (!defaultEcpmByType.isEmpty()) {
                // Falls back to the default keyed by ad position type.
                if (defaultEcpmByType.containsKey(adPosition)) {
                    String result = defaultEcpmByType.get(adPosition);
                    if (result != null) {
                        ecpmResult = new BigDecimal(result);
                        return ecpmResult;
                    }
                }
            }

            return null;
        }

        refreshEcpm();
        return null;
    }

    /**
     * A non-zero ecpm is passed straight to the callback. Zero means look it up, and a miss starts
     * a direct request without the requesting flag, then retries the lookup once; 0 is delivered
     * if the value is still missing or the request fails.
     */
    public void getEcpm(int adPosition, String adPlatform, String adId, double ecpm, EcpmCallback callback) {
        if (ecpm == 0) {
            final BigDecimal ecpmResult = getCachedEcpm(adPosition, adPlatform, adId, false);
            if (ecpmResult != null) {
                callback.onResult(ecpmResult);
                return;
            }

            requestEcpm(new ICommonRequestListener<Integer>() {
                @Override
                public void onSuccess(Integer ignoreSuccess) {
                    final BigDecimal refreshed = getCachedEcpm(adPosition, adPlatform, adId, false);
                    if (refreshed != null) {
                        callback.onResult(refreshed);
                        return;
                    }
                    callback.onResult(BigDecimal.valueOf(0));
                }

                @Override
                public void onFail(String msg) {
                    callback.onResult(BigDecimal.valueOf(0));
                }
            });
        } else {
            callback.onResult(BigDecimal.valueOf(ecpm));
        }
    }

    @Override
    public void load(AdLoader adLoader, LoadErrorListener listener) {
        // A null loader is ignored and no revenue is recorded.
        if (adLoader == null) {
            return;
        }
        this.calculateRevenue(adLoader.getPositionType(), adLoader.getSource().getSourceType(), adLoader.getPositionId(), adLoader.getEcpm(), listener);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    /**
     * Only the caller that flips the flag starts a request; others return at once until a callback
     * clears it.
     */
    public void refreshEcpm() {
        if (requesting.compareAndSet(false, true)) {
            requestEcpm(null);
        }
    }

    /**
     * Same lookup, but when both maps are empty it starts a refresh and returns null.
     */
    public BigDecimal peekEcpm(int adPosition, String adPlatform, String adId) {
        return getCachedEcpm(adPosition, adPlatform, adId, true);
    }

    /**
     * Restores the daily counters from a stored snapshot and defaults both totals to 0, so
     * recordRevenue never adds to null.
     */
    private AdEcpmCache() {
        final String cache = storage.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(cache)) {
            final CacheSnapshot snapshot = JSON.parseObject(cache, CacheSnapshot.class);
            if (snapshot != null) {
                adShowCount = snapshot.adShowCount;
                accumulatedEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                cacheDayArpu = new BigDecimal(snapshot.accumulativeArpu);
                lastCacheDate = snapshot.cacheDayArpu;
            }

        }

        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (cacheDayArpu == null) {
            cacheDayArpu = new BigDecimal(0);
        }

        // 按设备把12点后的刷新分钟错开到12~21之间
        cutoffMinute = Math.abs(Machine.getAndroidId(AdSdkFacade.getApplication()).hashCode() % 10) + 12;
    }

    /**
     * Class initialisation creates the single instance once, on first access.
     */
    private static class InstanceHolder {
        private static final AdEcpmCache instance = new AdEcpmCache();
    }

    /**
     * The JSONField names fix the stored JSON keys independently of the Java field names.
     */
    private static class CacheSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * Values are assigned by position: recordRevenue passes the ARPU as accumulativeArpu and
         * the day string as cacheDayArpu, which is how the constructor reads them back.
         */
        public static String toJsonString(int adShowCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            final CacheSnapshot snapshot = new CacheSnapshot();
            snapshot.adShowCount = adShowCount;
            snapshot.accumulativeEcpm = accumulativeEcpm;
            snapshot.accumulativeArpu = accumulativeArpu;
            snapshot.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(snapshot);
        }
    }
}
