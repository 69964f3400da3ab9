/*
 * Persists ad configuration and exposure statistics as JSON strings in MMKV stores and reads them
 * back into beans with fastjson. Each save method serializes its argument under a fixed key and
 * drops any failure; the three statistics savers write on a background thread from
 * CommonCachedExecutors, while the config savers write on the caller's thread. Read methods catch
 * storage or parse failures and file an ErrorReport with the raw cached text. The statistics
 * getters then fall back to a fresh object with empty maps, while the config getters can return
 * null. Most entries share the store named by cacheStoreKey; per-position configs and the string
 * map each use a store of their own.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorReport;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {

    /**
     * Store name for per-position configs, where each entry is keyed by the position id itself
     * rather than by a fixed key.
     */
    private static final String positionStoreKey = StringDecoder.decode("");
    /**
     * Store name shared by the ad config, global config, high-eCPM config, source id configs and
     * all three statistics blobs; the global config methods also use this same string as their
     * entry key.
     */
    private static final String cacheStoreKey = StringDecoder.decode("");

    private static final String adConfigKey = StringDecoder.decode("");

    /**
     * Used both as the store name and as the entry key for the string map, so that map lives alone
     * in its own store.
     */
    private static final String stringMapKey = StringDecoder.decode("");

    /**
     * Entry key for the source id list, which is stored already decrypted by saveSourceIdConfigs.
     */
    private static final String sourceIdsKey = StringDecoder.decode("");

    private static final String highEcpmConfigKey = StringDecoder.decode("");

    /**
     * 广告位曝光量统计
     */
    private static final String positionStatsKey = StringDecoder.decode("");

    /**
     * 广告类型曝光量统计
     */
    private static final String typeStatsKey = StringDecoder.decode("");

    /**
     * 用于缓存不同广告来源每天的曝光量信息
     */
    private static final String sourceStatsKey = StringDecoder.decode("");

    /**
     * Serialization happens inside the background task, so the object is read when the task runs,
     * not when this method returns; counts changed in between can end up in the written JSON.
     */
    public static void saveSourceStats(SourceStats sourceStats) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvProvider.getMmkv(cacheStoreKey)
                        .encode(sourceStatsKey, JSON.toJSONString(sourceStats));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Writes synchronously and overwrites any earlier entry for the same position id; storage or
     * serialization errors are swallowed.
     */
    public static void savePositionConfig(String positionId, PositionConfigBean positionConfigBeanList) {
        try {
            MmkvProvider.getMmkv(positionStoreKey)
                    .encode(positionId, JSON.toJSONString(positionConfigBeanList));
        } catch (Exception ignored) {
        }
    }

    public static SourceStats getSourceStats() {
        SourceStats sourceStats = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(cacheStoreKey)
                    .decodeString(sourceStatsKey);
            // fastjson yields null for missing text, so an absent entry falls through to the
            // default below without an error report.
            sourceStats = JSON.parseObject(realCache, SourceStats.class);

        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }
        // Reached both when nothing is stored and after a reported parse failure; either way the
        // caller gets a new object stamped with the current time.
        if (sourceStats == null) {
            sourceStats = new SourceStats();
            sourceStats.creationTime = System.currentTimeMillis();
            sourceStats.sourceShowCounts = new ConcurrentHashMap<>();
        }

        // A stored blob can lack the map field, so it is filled here and callers can add counts
        // without null checks.
        if (sourceStats.sourceShowCounts == null) {
            sourceStats.sourceShowCounts = new ConcurrentHashMap<>();
        }

        return sourceStats;
    }

    /**
     * Returns null when the position has no entry or its text fails to parse; the failure path
     * also records the position id beside the raw text.
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        PositionConfigBean PositionConfigBean = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(positionStoreKey)
                    .decodeString(positionId, null);
            if (realCache == null) {
                return null;
            }
            PositionConfigBean = JSON.parseObject(realCache, PositionConfigBean.class);
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.key = positionId;
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }

        if (PositionConfigBean != null) {
            // Marks the bean as loaded from local storage via setCache(true), set only on a
            // successful parse.
            PositionConfigBean.setCache(true);
        }

        return PositionConfigBean;
    }

    public static void saveAdConfig(AdConfigBean adConfigBean) {
        // Returning early means a null argument leaves any previously cached ad config in place.
        if (adConfigBean == null) {
            return;
        }
        try {
            MmkvProvider.getMmkv(cacheStoreKey)
                    .encode(adConfigKey, JSON.toJSONString(adConfigBean));

        } catch (Exception ignored) {
        }
    }

    public static GlobalConfigBean getGlobalConfig() {
        GlobalConfigBean globalConfigBean = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(cacheStoreKey)
                    .decodeString(cacheStoreKey, null);
            globalConfigBean = JSON.parseObject(realCache, GlobalConfigBean.class);
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }

        return globalConfigBean;
    }

    public static void saveGlobalConfig(GlobalConfigBean globalConfigBean) {
        if (globalConfigBean == null) {
            return;
        }

        // A config with null or empty configs is rejected, so an empty response never replaces the
        // last stored global config.
        if (globalConfigBean.configs == null) {
            return;
        }

        if (globalConfigBean.configs.isEmpty()) {
            return;
        }

        try {
            MmkvProvider.getMmkv(cacheStoreKey)
                    .encode(cacheStoreKey, JSON.toJSONString(globalConfigBean));

        } catch (Exception ignored) {
        }
    }

    public static void saveStringMap(Map<String, String> configMap) {
        try {
            MmkvProvider.getMmkv(stringMapKey)
                    .encode(stringMapKey, JSON.toJSONString(configMap));
        } catch (Exception ignored) {
        }

    }

    /**
     * Same fallback pattern as getSourceStats, but with three maps that must all be non-null on
     * return.
     */
    public static TypeStats getTypeStats() {
        TypeStats typeStats = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(cacheStoreKey)
                    .decodeString(typeStatsKey);
            typeStats = JSON.parseObject(realCache, TypeStats.class);
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }

        if (typeStats == null) {
            typeStats = new TypeStats();
            typeStats.creationTime = System.currentTimeMillis();
            typeStats.todayTypeShowCounts = new ConcurrentHashMap<>();
            typeStats.todayTypeShowCountsExcludeBingomobi = new ConcurrentHashMap<>();
            typeStats.totalTypeShowCounts = new ConcurrentHashMap<>();
        }

        // Each of the three maps is repaired on its own, so a stored object missing any one of
        // them still comes back complete.
        if (typeStats.todayTypeShowCounts == null) {
            typeStats.todayTypeShowCounts = new ConcurrentHashMap<>();
        }

        if (typeStats.totalTypeShowCounts == null) {
            typeStats.totalTypeShowCounts = new ConcurrentHashMap<>();
        }

        if (typeStats.todayTypeShowCountsExcludeBingomobi == null) {
            typeStats.todayTypeShowCountsExcludeBingomobi = new ConcurrentHashMap<>();
        }

        return typeStats;
    }

    /**
     * Returns null when nothing is stored or parsing fails; unlike the statistics getters there is
     * no default object.
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(cacheStoreKey)
                    .decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(realCache, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }

        return highEcpmPositionConfigBean;
    }

    public static void savePositionStats(PositionStats positionStats) {
        // Like saveSourceStats, serialization is deferred to the background task.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvProvider.getMmkv(cacheStoreKey)
                        .encode(positionStatsKey, JSON.toJSONString(positionStats));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 广告位配置没有限制策略时返回其策略id
     */
    public static String getStgId(String positionId) {
        // Goes through getPositionConfig, so a position with nothing cached or an unparsable entry
        // yields null. Example: limitStg empty and stgId set returns that stgId; a non-empty
        // limitStg returns null whatever stgId holds.
        PositionConfigBean configBean = getPositionConfig(positionId);
        if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
            return configBean.getStgId();
        }
        return null;
    }

    public static void saveSourceIdConfigs(String spareInfo) {
        // Empty input is ignored, leaving the last stored source id list in place.
        if (TextUtils.isEmpty(spareInfo)) {
            return;
        }
        try {
            // Decryption happens before encode, so a decryption failure throws first and the
            // previous entry stays untouched; the stored value is the plain text that
            // getSourceIdConfigs parses directly.
            MmkvProvider.getMmkv(cacheStoreKey)
                    .encode(sourceIdsKey, StringDecryptor.decrypt(spareInfo));
        } catch (Exception ignored) {

        }

    }

    @NonNull
    public static PositionStats getPositionStats() {
        PositionStats positionStats = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(cacheStoreKey)
                    .decodeString(positionStatsKey);
            // Empty text skips parsing and goes straight to the default below without an error
            // report.
            if (!TextUtils.isEmpty(realCache)) {
                positionStats = JSON.parseObject(realCache, PositionStats.class);
            }
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }

        if (positionStats == null) {
            positionStats = new PositionStats();
            positionStats.creationTime = System.currentTimeMillis();
            positionStats.positionShowCounts = new ConcurrentHashMap<>();
        }

        if (positionStats.positionShowCounts == null) {
            positionStats.positionShowCounts = new ConcurrentHashMap<>();
        }

        return positionStats;
    }

    public static void saveTypeStats(TypeStats typeStats) {
        // Like saveSourceStats, serialization is deferred to the background task.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvProvider.getMmkv(cacheStoreKey)
                        .encode(typeStatsKey, JSON.toJSONString(typeStats));
            } catch (Exception ignored) {
            }
        });
    }

    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        // Runs synchronously; unlike saveAdConfig there is no null check before writing.
        try {
            MmkvProvider.getMmkv(cacheStoreKey)
                    .encode(highEcpmConfigKey, JSON.toJSONString(highEcpmPositionConfigBean));
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails; callers must handle the missing case.
     */
    public static AdConfigBean getAdConfig() {
        AdConfigBean adConfigBean = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(cacheStoreKey)
                    .decodeString(adConfigKey, null);
            adConfigBean = JSON.parseObject(realCache, AdConfigBean.class);
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }
        return adConfigBean;
    }

    public static Map<String, String> getStringMap() {
        Map<String, String> realDataMap = null;
        String realCache = null;
        try {
            realCache = MmkvProvider.getMmkv(stringMapKey)
                    .decodeString(stringMapKey, null);
            // The TypeReference keeps the generic String-to-String type at runtime, so fastjson
            // builds a HashMap<String, String> instead of a raw JSONObject.
            realDataMap = JSON.parseObject(realCache, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.content = realCache;
            errorReport.message = StringDecoder.decode("");
            InstallStatisticsSaver.report(errorReport);
        }
        return realDataMap;

    }

    public static Map<String, AdSourceIDConfig> getSourceIdConfigs() {
        // The result is never null: it stays empty when nothing is stored or parsing fails, and
        // failures here are not reported.
        HashMap<String, AdSourceIDConfig> sourceIDConfigs = new HashMap<>();
        try {
            String spareInfo = MmkvProvider.getMmkv(cacheStoreKey).decodeString(sourceIdsKey);
            List<AdSourceIDConfig> idConfigList = JSON.parseArray(spareInfo, AdSourceIDConfig.class);
            if (idConfigList != null) {
                for (AdSourceIDConfig adSourceIDConfig : idConfigList) {
                    if (adSourceIDConfig.platform != null) {
                        // Keys are upper-cased platform names, so lookups must upper-case too.
                        // Entries with a null platform are skipped, and a later entry replaces an
                        // earlier one: platforms "abc" then "ABC" both map to "ABC" and the second
                        // wins.
                        sourceIDConfigs.put(adSourceIDConfig.platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return sourceIDConfigs;
    }

    public static class PositionStats {
        /**
         * The JSONField names fix the stored JSON keys, so Java fields can be renamed without
         * breaking blobs already in storage; creationTime is set only when a getter builds a fresh
         * object.
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告位当前展示数量统计
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCounts;
    }

    /**
     * Serialized as one blob under typeStatsKey; the integer map keys are ad types.
     */
    public static class TypeStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告类型当天展示数量统计
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;

        /**
         * 广告类型当天展示数量统计(排除BINGO_MOBI的曝光)
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountsExcludeBingomobi;

        /**
         * 广告类型历史总展示数量统计
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;
    }

    /**
     * Serialized as one blob under sourceStatsKey; the map is keyed by ad source name.
     */
    public static class SourceStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告源当天展示数量统计
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceShowCounts;
    }

}
