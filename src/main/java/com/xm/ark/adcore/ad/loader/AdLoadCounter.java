/*
 * Keeps ad request counts per position type and per ad source, and stores them through
 * AdConfigCache. The counts live in three stats objects, each loaded lazily: one for per-source
 * daily counts, one for position-type counts and one for source-type counts. Each private getter
 * loads its object on first use. If the stored creation time falls on another day, it resets the
 * day-scoped maps before returning the object, so every read and write goes through that check
 * first. recordLoad and recordDailySource read the current value, store value plus one and save
 * the whole object back. The public getters return 0 for any key not yet counted.
 */
package com.xm.ark.adcore.ad.loader;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigCache;

/**
 * 请求统计器
 */
public class AdLoadCounter {
    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final AdLoadCounter INSTANCE = new AdLoadCounter();
    }

    /**
     * Returns the live map behind recordDailySource and getDailySourceCount, loading dayStats from
     * the cache on the first call. On a day change it puts in an empty map and stamps the current
     * time, so yesterday's counts read as 0.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getDailySourceCounts() {
        if (dayStats == null) {
            dayStats = AdConfigCache.getPositionStats();
        }

        // 跨天则重置统计数据
        long savedTime = dayStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), savedTime)) {
            dayStats.creationTime = System.currentTimeMillis();
            dayStats.positionShowCounts = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // A freshly loaded object may carry no map; creating one here lets callers use the result
        // without null checks.
        if (dayStats.positionShowCounts == null) {
            dayStats.positionShowCounts = new ConcurrentHashMap<>();
        }
        return dayStats.positionShowCounts;
    }



    /**
     * Cached copies of the stored stats; each is null until its getter first runs, after which
     * that same object is changed and saved back.
     */
    private AdConfigCache.PositionStats dayStats = null;
    private AdConfigCache.TypeStats positionStats;

    /**
     * A day change resets only the two today maps; totalTypeShowCounts is left intact, so it keeps
     * a running total across days.
     */
    private AdConfigCache.TypeStats getPositionStats() {
        if (positionStats == null) {
            positionStats = AdConfigCache.getTypeStats();
        }

        // 跨天则重置当天统计数据
        long savedTime = positionStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), savedTime)) {
            positionStats.creationTime = System.currentTimeMillis();
            positionStats.todayTypeShowCounts = new ConcurrentHashMap<>();
            positionStats.todayTypeShowCountsExcludeBingomobi = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        return positionStats;
    }

    private AdConfigCache.SourceStats sourceStats;

    /**
     * Same lazy load and day-change reset as above, applied to the per-source-type map that
     * recordLoad fills.
     */
    private AdConfigCache.SourceStats getSourceStats() {
        if (sourceStats == null) {
            sourceStats = AdConfigCache.getSourceStats();
        }

        // 跨天则重置统计数据
        long savedTime = sourceStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), savedTime)) {
            sourceStats.creationTime = System.currentTimeMillis();
            sourceStats.sourceShowCounts = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        return sourceStats;
    }


    /**
     * 获取当天某广告平台请求次数
     *
     * @param source
     * @return
     */
    public int getDailySourceCount(String source) {
        ConcurrentHashMap<String, Integer> dailySourceCounts = getDailySourceCounts();
        // An absent key, a null value or a fresh day all yield 0.
        if (!dailySourceCounts.isEmpty() && dailySourceCounts.containsKey(source)) {
            Integer val = dailySourceCounts.get(source);
            if (val != null) {
                return val;
            }
        }
        return 0;
    }


    /* ------  public    ------ */

    public static AdLoadCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取某个广告位当天请求次数
     *
     * @return 次数
     * @positionType 广告位类型
     */
    public int getPositionLoadCount(int positionType) {
        // Today's count, including every source type; getPositionShowCount reads the variant that
        // skips one source type.
        ConcurrentHashMap<Integer, Integer> positionLoadCount = getPositionStats().todayTypeShowCounts;
        if (!positionLoadCount.isEmpty() && positionLoadCount.containsKey(positionType)) {
            Integer val = positionLoadCount.get(positionType);
            if (val != null) {
                return val;
            }
        }
        return 0;
    }

    /**
     * 获取请求某个广告位总次数
     *
     * @return 次数
     * @positionType 广告位类型
     */
    public int getPositionRequestCount(int positionType) {
        // Reads the totals map, which getPositionStats never clears, so this count spans days.
        ConcurrentHashMap<Integer, Integer> positionLoadCount = getPositionStats().totalTypeShowCounts;
        if (!positionLoadCount.isEmpty() && positionLoadCount.containsKey(positionType)) {
            Integer val = positionLoadCount.get(positionType);
            if (val != null) {
                return val;
            }
        }
        return 0;
    }

    /**
     * 获取当天广告源请求总次数
     *
     * @return 总次数
     */
    public int getTodaySourceCount() {
        // Reads the aggregate entry that recordLoad writes for every source under the same decoded
        // key.
        return getSourceCount(StringDecoder.decode(""));
    }

    /**
     * 获取某个广告平台的当天请求次数
     *
     * @return 次数 ， 非当天数据返回0
     * @source 广告平台
     */
    public int getSourceCount(String source) {
        // getSourceStats clears this map on a new day, so counts from an earlier day come back as
        // 0.
        ConcurrentHashMap<String, Integer> sourceShowCounts = getSourceStats().sourceShowCounts;
        if (!sourceShowCounts.isEmpty() && sourceShowCounts.containsKey(source)) {
            Integer val = sourceShowCounts.get(source);
            if (val != null) {
                return val;
            }
        }
        return 0;
    }

    /**
     * 某个广告位当天请求次数（排除特定广告源）
     *
     * @return 次数
     * @positionType 广告位类型
     */
    public int getPositionShowCount(int positionType) {
        // recordLoad leaves this map alone when the loader's source type equals one decoded value,
        // so it can be lower than getPositionLoadCount for the same position.
        ConcurrentHashMap<Integer, Integer> positionLoadCount = getPositionStats().todayTypeShowCountsExcludeBingomobi;
        if (!positionLoadCount.isEmpty() && positionLoadCount.containsKey(positionType)) {
            Integer val = positionLoadCount.get(positionType);
            if (val != null) {
                return val;
            }
        }
        return 0;
    }

    /* ------  public    ------ */

    private AdLoadCounter() {
    }

    /**
     * Each call raises the position counts by one and, when the loader has a source, the source
     * counts by one, saving each stats object after its update.
     */
    public void recordLoad(AdLoader adLoader) {
        int positionType = adLoader.getPositionType();
        // 统计广告位请求次数
        {
            AdConfigCache.TypeStats typeStats = getPositionStats();
            ConcurrentHashMap<Integer, Integer> todayTypeShowCounts = typeStats.todayTypeShowCounts;
            ConcurrentHashMap<Integer, Integer> todayTypeShowCountsExcludeSource = typeStats.todayTypeShowCountsExcludeBingomobi;

            // Starts at 1 for a first load; a stored 4 for position type 3 becomes 5.
            int todayPosCount = 1;
            boolean hascount = !todayTypeShowCounts.isEmpty() && todayTypeShowCounts.containsKey(positionType);
            if (hascount) {
                Integer val = todayTypeShowCounts.get(positionType);
                if (val != null) {
                    todayPosCount = val + 1;
                }
            }
            todayTypeShowCounts.put(positionType, todayPosCount);
            // Loads whose source type equals the decoded value count only in today's plain map and
            // the total map.
            if (!StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
                int postionCountExcluVip = 1;
                boolean posExcluVipCount = !todayTypeShowCountsExcludeSource.isEmpty() && todayTypeShowCountsExcludeSource.containsKey(positionType);
                if (posExcluVipCount) {
                    Integer val = todayTypeShowCountsExcludeSource.get(positionType);
                    if (val != null) {
                        postionCountExcluVip = val + 1;
                    }
                }
                todayTypeShowCountsExcludeSource.put(positionType, postionCountExcluVip);
            }

            // The total map follows the same increment rule but is not reset daily: after two days
            // of three loads each it holds 6, while today's map holds 3.
            ConcurrentHashMap<Integer, Integer> allTypeCounts = typeStats.totalTypeShowCounts;
            int allPosCount = 1;
            boolean all = (!allTypeCounts.isEmpty()) && allTypeCounts.containsKey(positionType);
            if (all) {
                Integer val = allTypeCounts.get(positionType);
                if (val != null) {
                    allPosCount = val + 1;
                }
            }
            allTypeCounts.put(positionType, allPosCount);

            StringDecoder.decode("");

            String key = StringDecoder.decode("") + positionType + StringDecoder.decode("") + todayPosCount;

            StringDecoder.decode("");
            String key1 = StringDecoder.decode("") + positionType + StringDecoder.decode("") + allPosCount;

            // Saved only after all three maps are updated, so one save carries the whole change.
            AdConfigCache.saveTypeStats(typeStats);
        }

        // 统计广告源请求次数
        AdSource source = adLoader.getSource();
        // Without a source, only the position counts above change.
        if (source != null) {
            String sourceType = source.getSourceType();

            AdConfigCache.SourceStats sourceStats = getSourceStats();

            ConcurrentHashMap<String, Integer> sourceShowCounts = sourceStats.sourceShowCounts;

            int todaySourceCount = 1;
            int todayAllSourceCount = 1;
            // On an empty map, both the per-type count and the aggregate count start at 1.
            if (!sourceShowCounts.isEmpty()) {
                final boolean hasCount = sourceShowCounts.containsKey(sourceType);
                if (hasCount) {
                    Integer found = sourceShowCounts.get(sourceType);
                    if (found != null) {
                        todaySourceCount = found + 1;
                    }
                }
                // Aggregate entry across all source types: with {A:2, aggregate:5}, a load from A
                // gives {A:3, aggregate:6}.
                if (sourceShowCounts.containsKey(StringDecoder.decode(""))) {
                    Integer allFound = sourceShowCounts.get(StringDecoder.decode(""));
                    if (allFound != null) {
                        todayAllSourceCount = 1 + allFound;
                    }
                }
            }
            sourceShowCounts.put(StringDecoder.decode(""), todayAllSourceCount);

            // 各平台统计
            sourceShowCounts.put(sourceType, todaySourceCount);
            StringDecoder.decode("");

            String key = StringDecoder.decode("") + todayAllSourceCount;

            StringDecoder.decode("");
            String key2 = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + todaySourceCount;

            AdConfigCache.saveSourceStats(sourceStats);
        }
    }




    /**
     * 计数：当天某广告平台请求次数
     *
     * @param source
     */
    public void recordDailySource(String source) {
        // Null sources are ignored, since ConcurrentHashMap rejects null keys.
        if (source == null) return;
        ConcurrentHashMap<String, Integer> dailySourceCounts = getDailySourceCounts();
        int todaySpecialSourceCount = 1;

        if (!dailySourceCounts.isEmpty() && dailySourceCounts.containsKey(source)) {
            Integer found = dailySourceCounts.get(source);
            if (found != null) {
                todaySpecialSourceCount = found + 1;
            }
        }
        dailySourceCounts.put(source, todaySpecialSourceCount);
        StringDecoder.decode("");
        String key = source + StringDecoder.decode("") + todaySpecialSourceCount;

        // dayStats was loaded by the getDailySourceCounts call above, so it is non-null here.
        AdConfigCache.savePositionStats(dayStats);
    }
}
