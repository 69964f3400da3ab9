/*
 * Picks one cached ad per ad position type from two cache pools and hands the resulting map to a
 * CacheUpdateListener. selectAndNotify runs a CompositeSelector, which calls the primary pool
 * selector and then the secondary one. Each selector scans its pools' sorted sets for entries that
 * pass a chain of three filters (cache age, ecpm threshold, transfer show) and keys its picks by
 * position type. The composite keeps the higher-ecpm entry for each type, then drops entries
 * marked used before returning. The expiry and ecpm filters read AdConfigCache anew on each check,
 * and the composite may mark pool entries as used, a change that stays on those shared entry
 * objects.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import unnamed.AdCacheEntry;
import unnamed.AdConfigCache;
import unnamed.AdPoolCache;

/**
 * 广告缓存调度器。
 * 根据缓存时长、渠道收益等筛选器处理广告池缓存，返回每种广告类型选出的广告。
 */
class CacheDispatcher {

    /**
     * 缓存最新更新监听器。当广告缓存被处理完后会回调。
     */
    private final CacheUpdateListener listener;
    /**
     * 串联好的缓存筛选器
     */
    private final CacheFilter filter;
    /**
     * 缓存调度器
     */
    private final CandidateSelector selector;

    /**
     * @param listener 监听器
     */
    public CacheDispatcher(CacheUpdateListener listener) {
        // A null listener is allowed; selectAndNotify then still runs the selection, side effects
        // included, but reports nothing.
        this.listener = listener;

        // 连接三种筛选器
        CacheFilter filter = new ExpiryFilter(null);
        // Each filter asks its delegate first, so the outermost TransferShowFilter checks expiry,
        // then the ecpm threshold, then transfer show. A later check runs only if every earlier
        // one accepted the entry.
        filter = new EcpmThresholdFilter(filter);
        this.filter = new TransferShowFilter(filter);
        // Selector order matters: the primary pool's picks are merged first, so on an ecpm tie the
        // primary entry is the one kept.
        this.selector = new CompositeSelector(
                new PrimaryPoolSelector(),
                new SecondaryPoolSelector()
        );
    }

    /**
     * 筛选符合广告池缓存，并通知结果广告
     */
    @WorkerThread
    void selectAndNotify() {
        // 调用筛选器进行筛选
        HashMap<Integer, AdCacheEntry> map = selector.select(filter);
        // The map handed to the listener is never null; an empty map means no position type had a
        // usable ad.
        if (listener != null) {
            if (map == null) {
                map = new HashMap<>();
            }
            // 回调给业务方筛选出的广告
            listener.onAdsReady(map);
        }
    }

    /**
     * 复合调度器。将其他调度器按顺序调用，同一广告类型取收益最高的一份使用，
     * 排除已使用过的
     */
    private static final class CompositeSelector implements CandidateSelector {
        /**
         * 内部的调度器
         */
        private final List<CandidateSelector> selectors = new ArrayList<>();

        private CompositeSelector(CandidateSelector... selectors) {
            // Copies the varargs into the list in the given order, which is the order in which
            // select later calls them.
            for (CandidateSelector s : selectors) {
                this.selectors.add(s);
            }
        }

        @Override
        public HashMap<Integer, AdCacheEntry> select(@NonNull CacheFilter filter) {
            HashMap<Integer, AdCacheEntry> map = new HashMap<>();
            // 按顺序合并各调度器的结果，同一广告类型保留ecpm最高的
            for (CandidateSelector s : selectors) {
                // Each selector returns at most one entry per position type; a null result is
                // skipped rather than treated as an error.
                HashMap<Integer, AdCacheEntry> tmp = s.select(filter);
                if (tmp != null) {
                    for (Map.Entry<Integer, AdCacheEntry> e : tmp.entrySet()) {
                        // Merging by key means the final map holds at most one entry per position
                        // type across both pools.
                        putBestCandidate(map, e.getKey(), e.getValue());
                    }
                }
            }
            // Removal runs after merging, so a used entry that won the ecpm comparison removes its
            // type from the result instead of falling back to the lower-ecpm unused entry. For
            // example, a primary entry with ecpm 30 that is unused and a secondary entry with ecpm
            // 40 that is used leave that type absent.
            removeTransferredEntries(map);
            logCandidates(map);
            // The returned map is never null, even when both selectors return null.
            return map;
        }

        /**
         * 移除已使用过的广告实体
         */
        private void removeTransferredEntries(HashMap<Integer, AdCacheEntry> map) {
            // A null or empty map is left untouched.
            if (map == null || map.size() <= 0) {
                return;
            }

            // 找出已使用过的缓存
            List<Integer> removed = new ArrayList<>();
            // Keys are collected first and removed in a second pass, because removing from a
            // HashMap while iterating its entrySet would throw ConcurrentModificationException.
            for (Map.Entry<Integer, AdCacheEntry> entry : map.entrySet()) {
                if (entry.getValue().isUsed()) {
                    removed.add(entry.getKey());
                }
            }
            if (removed.size() > 0) {
                for (Integer key : removed) {
                    AdCacheEntry entry = map.remove(key);
                    if (entry != null) {
                        AdLoader loader = entry.loader;
                        String type;
                        // The pool kind is chosen by the first check that matches: the ad code
                        // share pool, then the high ecpm pool, otherwise the remaining kind.
                        if (loader.isAdCodeSharePoolCache()) {
                            type = StringDecoder.decode("");
                        } else if (loader.isHighEcpmPoolCache()) {
                            type = StringDecoder.decode("");
                        } else {
                            type = StringDecoder.decode("");
                        }
                        // 拼接移除广告的日志
                        StringDecoder.decode("");
                        // Each removed entry gets a description built from its pool kind, position
                        // type key, scene ad id, position id and ecpm.
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode("")).append(type)
                                .append(StringDecoder.decode("")).append(key)
                                .append(StringDecoder.decode("")).append(loader.getSceneAdId())
                                .append(StringDecoder.decode("")).append(loader.getPositionId())
                                .append(StringDecoder.decode("")).append(loader.getEcpm())
                                .append(StringDecoder.decode(""));
                    }
                }
            }
        }

        /**
         * Keeps whichever entry has the higher ecpm for the key; on a tie the existing entry stays
         * and only its used flag may change.
         */
        private void putBestCandidate(HashMap<Integer, AdCacheEntry> map, Integer key, AdCacheEntry value) {
            if (!map.containsKey(key)) { // 如果需要过滤的存储map中无此集合的广告，直接加入该广告即可
                map.put(key, value);
                return;
            }

            // 如果该广告类型集合已经存在，则比对前后广告 ecpm 信息，存在高ecpm的，需要替换
            AdCacheEntry existEntry = map.get(key);
            double existEcpm;
            // A missing existing entry or loader counts as ecpm 0, so any candidate with a
            // positive ecpm replaces it.
            if (existEntry == null || existEntry.loader == null) {
                existEcpm = 0d;
            } else {
                existEcpm = existEntry.loader.getEcpm();
            }

            // Double.compare ranks NaN above every other value and -0.0 below 0.0, unlike the ==
            // and > operators.
            int cmp = Double.compare(value.loader.getEcpm(), existEcpm);
            // Example: existing 12.5 and new 15.0 give cmp > 0, so the new entry replaces the old
            // one. New 10.0 gives cmp < 0, so the new entry is dropped and nothing else changes.
            if (cmp > 0) {
                // 最新返回的 ecpm 更优，替换之
                map.put(key, value);
            } else if (cmp == 0) {
                // 如果两个广告的 ecpm 相同，只要有一个广告被使用了，则保留的那个也标记为已使用
                if (existEntry.isUsed() || value.isUsed()) {
                    // This changes the shared pool entry itself. If either tied entry is used, the
                    // kept one is marked used, so removeTransferredEntries drops that type, and
                    // the flag stays set on the entry for later selections.
                    existEntry.setUsed(true);
                }
            }
        }

        /**
         * Builds a description for each remaining entry, using the same pool kind choice as
         * removeTransferredEntries. Entries with a null value or loader are skipped, and an empty
         * map takes the else branch.
         */
        private void logCandidates(HashMap<Integer, AdCacheEntry> map) {
            if (map.size() > 0) {
                for (Integer k : map.keySet()) {
                    AdCacheEntry value = map.get(k);
                    AdLoader loader = (value != null ? value.loader : null);
                    if (loader != null) {
                        String type;
                        if (loader.isAdCodeSharePoolCache()) {
                            type = StringDecoder.decode("");
                        } else if (loader.isHighEcpmPoolCache()) {
                            type = StringDecoder.decode("");
                        } else {
                            type = StringDecoder.decode("");
                        }
                        StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode("")).append(type)
                                .append(StringDecoder.decode("")).append(k)
                                .append(StringDecoder.decode("")).append(loader.getSceneAdId())
                                .append(StringDecoder.decode("")).append(loader.getPositionId())
                                .append(StringDecoder.decode("")).append(loader.getEcpm());
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        }
    }

    /**
     * 次级缓存调度器。从缓存池中为每种广告类型选出一个通过筛选的广告，已使用过的广告优先。
     */
    private static final class SecondaryPoolSelector implements CandidateSelector {

        @Override
        public HashMap<Integer, AdCacheEntry> select(@NonNull CacheFilter filter) {
            // This selector reads its pools from AdPoolCache.defaultLogger().allPools(). An empty
            // collection only takes the extra branch below, and the method then returns an empty
            // map.
            Collection<? extends SortedSet<AdCacheEntry>> pool = AdPoolCache.defaultLogger().allPools();
            // 缓存池为空时输出日志
            if (pool.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            HashMap<Integer, AdCacheEntry> map = new HashMap<>();

            // Each pool is a sorted set, so entries are visited in the set's order, and the first
            // entry the filter accepts is the only one this pool can contribute.
            for (SortedSet<AdCacheEntry> s : pool) {
                for (AdCacheEntry e : s) {

                    // Entries the filter rejects are passed over and the scan continues; the first
                    // accepted entry ends this set's scan in every branch below.
                    if (filter.accept(e)) {
                        final AdLoader loader = e.loader;
                        // Picks are keyed by position type, so pools holding the same type compete
                        // for a single slot.
                        final int key = loader.getPositionType();

                        // A used entry overwrites whatever an earlier pool put in for its type,
                        // while an unused entry fills the slot only when it is empty. For example,
                        // pool A gives an unused type 3, a used type 3 from pool B replaces it,
                        // and an unused type 3 from pool C is ignored.
                        if (e.isUsed()) {
                            // 已使用过的广告直接覆盖同类型的结果
                            StringDecoder.decode("");
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode("")).append(loader.getPositionType())
                                    .append(StringDecoder.decode("")).append(loader.getPositionId())
                                    .append(StringDecoder.decode("")).append(loader.getEcpm())
                                    .append(StringDecoder.decode(""));
                            map.put(key, e);
                            break;
                        } else if (map.get(key) == null) {
                            // 该类型还没有结果时放入返回值
                            StringDecoder.decode("");
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode("")).append(loader.getPositionType())
                                    .append(StringDecoder.decode("")).append(loader.getPositionId())
                                    .append(StringDecoder.decode("")).append(loader.getEcpm());

                            map.put(key, e);
                            break;
                        } else {
                            // 每个缓存池只取第一个通过筛选的广告
                            break;
                        }
                    }
                }
            }

            // Builds a description for each selected type; the else branch runs when no pool
            // produced an accepted entry.
            if (map.size() > 0) {
                for (Integer k : map.keySet()) {
                    AdCacheEntry e = map.get(k);
                    AdLoader loader = (e != null ? e.loader : null);
                    if (loader != null) {
                        StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode("")).append(k)
                                .append(StringDecoder.decode("")).append(loader.getPositionId())
                                .append(StringDecoder.decode("")).append(loader.getEcpm());
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            return map;
        }
    }

    /**
     * 主缓存调度器。从缓存池中为每种广告类型选出一个通过筛选的广告，已使用过的广告优先。
     */
    private static final class PrimaryPoolSelector implements CandidateSelector {

        @Override
        public HashMap<Integer, AdCacheEntry> select(@NonNull CacheFilter filter) {
            // Same algorithm as SecondaryPoolSelector, but over the pools from
            // AdPoolCache.defaultTracker().getAllPools(). CompositeSelector merges this result
            // first, so these entries win ecpm ties.
            Collection<? extends SortedSet<AdCacheEntry>> pool = AdPoolCache.defaultTracker().getAllPools();
            // 缓存池为空时输出日志
            if (pool.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            HashMap<Integer, AdCacheEntry> map = new HashMap<>();

            for (SortedSet<AdCacheEntry> s : pool) {
                for (AdCacheEntry e : s) {

                    if (filter.accept(e)) {
                        final AdLoader loader = e.loader;
                        final int key = loader.getPositionType();

                        // As in the secondary selector, a used entry overrides an earlier pool's
                        // pick for its type, while an unused one only fills an empty slot.
                        if (e.isUsed()) {
                            // 已使用过的广告直接覆盖同类型的结果
                            StringDecoder.decode("");
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode("")).append(loader.getPositionType())
                                    .append(StringDecoder.decode("")).append(loader.getPositionId())
                                    .append(StringDecoder.decode("")).append(loader.getEcpm())
                                    .append(StringDecoder.decode(""));

                            map.put(key, e);
                            break;
                        } else if (map.get(key) == null) {
                            // 该类型还没有结果时放入返回值
                            StringDecoder.decode("");
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode("")).append(loader.getPositionType())
                                    .append(StringDecoder.decode("")).append(loader.getPositionId())
                                    .append(StringDecoder.decode("")).append(loader.getEcpm());

                            map.put(key, e);
                            break;
                        } else {
                            // 每个缓存池只取第一个通过筛选的广告
                            break;
                        }
                    }
                }
            }

            if (map.size() > 0) {
                for (Integer k : map.keySet()) {
                    AdCacheEntry e = map.get(k);
                    AdLoader loader = (e != null ? e.loader : null);
                    if (loader != null) {
                        StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode("")).append(k)
                                .append(StringDecoder.decode("")).append(loader.getPositionId())
                                .append(StringDecoder.decode("")).append(loader.getEcpm());

                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            return map;
        }
    }

    /**
     * 多重缓存策略，其中一个缓存调度策略器
     */
    private interface CandidateSelector {

        /**
         * 选中符合条件的广告
         *
         * @param filter 筛选器，非空
         * @return 按广告类型区分好，每种广告类型最多选出一份
         */
        HashMap<Integer, AdCacheEntry> select(@NonNull CacheFilter filter);

    }

    /**
     * ecpm收益门限过滤器：只接受配置了该广告类型门限、且ecpm不低于门限值的广告。
     */
    private static final class EcpmThresholdFilter extends BaseCacheFilter {

        public EcpmThresholdFilter(CacheFilter delegate) {
            super(delegate);
        }

        /**
         * Rejects at once when the delegate rejects. Otherwise an entry passes only if the cache
         * config lists a threshold for its position type and its ecpm meets that threshold.
         */
        @Override
        public boolean accept(AdCacheEntry candidate) {
            boolean result = true;
            if (delegate != null) {
                result = delegate.accept(candidate);
            }
            if (result) {
                final AdLoader loader = candidate.loader;
                final int positionType = loader.getPositionType();
                final double ecpm = loader.getEcpm();

                // A null config, null cacheConfig or null threshold list leaves hasMatched false,
                // so every entry is rejected when no thresholds are configured.
                List<AdConfigBean.EcpmThreshold> ecpmThresholds = getAdConfig() != null ? getAdConfig().thresholds : null;
                boolean hasMatched = false;
                if (ecpmThresholds != null) {
                    // Only the first threshold with a matching position type is used; the break
                    // means any later threshold for the same type is ignored.
                    for (AdConfigBean.EcpmThreshold threshold : ecpmThresholds) {
                        // 找到该广告类型对应的门限
                        if (positionType == threshold.positionType) {
                            hasMatched = true;
                            // The comparison is inclusive: with minEcpm 20, an ecpm of 20 passes
                            // and 19.9 fails.
                            result = ecpm >= threshold.minEcpm;
                            // 打印判断情况
                            StringDecoder.decode("");
                            String message = new StringBuilder()
                                    .append(StringDecoder.decode(""))
                                    .append(positionType)
                                    .append(StringDecoder.decode(""))
                                    .append(loader.getPositionId())
                                    .append(StringDecoder.decode(""))
                                    .append(ecpm)
                                    .append(StringDecoder.decode(""))
                                    .append(threshold.minEcpm)
                                    .append(StringDecoder.decode(""))
                                    .append(StringDecoder.decode(result ? "" : ""))
                                    .toString();
                            break;
                        }
                    }
                }

                // An entry whose position type has no threshold is rejected rather than let
                // through.
                if (!hasMatched) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("")
                            + positionType + StringDecoder.decode("")
                            + loader.getPositionId()
                            + StringDecoder.decode("") + ecpm
                            + StringDecoder.decode("");
                    result = false;
                }
            }
            return result;
        }

    }


    /**
     * 缓存时长过滤器：只接受缓存时间已达到配置分钟数（默认10分钟）的广告
     */
    private static final class ExpiryFilter extends BaseCacheFilter {

        public ExpiryFilter(@Nullable CacheFilter delegate) {
            super(delegate);
        }

        @Override
        public boolean accept(@NonNull AdCacheEntry entry) {

            boolean result = true;
            if (delegate != null) {
                result = delegate.accept(entry);
            }

            if (result) {
                // Falls back to 10 minutes when the config or its cacheConfig is null.
                int expiryMinutes = getAdConfig() != null ? getAdConfig().expiryMinutes : 10;
                long cacheTime = entry.getCacheTime();
                // SystemClock.elapsedRealtime counts milliseconds since boot, including deep
                // sleep, and is unaffected by wall-clock changes. The age computed below is
                // meaningful only if getCacheTime was taken from the same clock.
                long now = SystemClock.elapsedRealtime();
                long durationMilliSeconds = now - cacheTime;
                // The long literal keeps expiryMinutes * 60000 from overflowing int. With 10
                // minutes the threshold is 600000 ms, so an entry cached 599 seconds ago fails and
                // one cached 600 seconds ago passes. With 0 minutes, any non-negative age passes.
                result = durationMilliSeconds >= expiryMinutes * 60000L;

                // 打印判断情况
                int positionType = entry.loader.getPositionType();
                String positionId = entry.loader.getPositionId();
                StringDecoder.decode("");
                // The age goes into the message in whole seconds, truncated by integer division.
                String message = new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(positionType)
                        .append(StringDecoder.decode(""))
                        .append(positionId)
                        .append(StringDecoder.decode(""))
                        .append(durationMilliSeconds / 1000L)
                        .append(StringDecoder.decode(""))
                        .append(expiryMinutes)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(result ? "" : ""))
                        .toString();
            }

            return result;
        }

    }



    /**
     * 转场展示过滤器：排除已做过转场展示的广告。
     */
    private static final class TransferShowFilter extends BaseCacheFilter {

        private final SparseArray<String> positionNames = new SparseArray<>();

        public TransferShowFilter(@Nullable CacheFilter delegate) {
            super(delegate);
        }

        @Override
        public boolean accept(@NonNull AdCacheEntry entry) {
            boolean result = true;
            if (delegate != null) {
                result = delegate.accept(entry);
            }

            if (result) {
                // Rejects any entry whose loader reports a transfer show; entries that earlier
                // filters rejected never reach this check.
                result = !entry.loader.isHasTransferShow();

                // 打印判断情况
                StringDecoder.decode("");
                String message = new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(entry.loader.getPositionType())
                        .append(StringDecoder.decode(""))
                        .append(entry.loader.getPositionId())
                        .append(StringDecoder.decode(""))
                        .append(entry.loader.isHasTransferShow())
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(result ? "" : ""))
                        .toString();
            }

            return result;
        }

    }

    /**
     * 广告缓存请求过滤器接口
     */
    private interface CacheFilter {

        /**
         * 是否接受传递入的广告实体
         *
         * @param entry 广告实体
         * @return true代表接受这个要求，false代表不符合要求
         */
        boolean accept(AdCacheEntry entry);

    }

    /**
     * 广告缓存筛选器基类，可串联前一个筛选器，先由前一个筛选器判断。
     */
    private static abstract class BaseCacheFilter implements CacheFilter {

        /**
         * The filter consulted before this one's own check; null means this filter is the first in
         * the chain.
         */
        protected CacheFilter delegate;

        public BaseCacheFilter(@Nullable CacheFilter delegate) {
            this.delegate = delegate;
        }

        /**
         * Reads AdConfigCache on every call, so a config update takes effect on the next accept
         * without rebuilding the filters. Returns null when the config or its cacheConfig is
         * absent.
         */
        protected AdConfigBean.CacheConfig getAdConfig() {
            return AdConfigCache.getAdConfig() != null ? AdConfigCache.getAdConfig().cacheConfig : null;
        }
    }
}
