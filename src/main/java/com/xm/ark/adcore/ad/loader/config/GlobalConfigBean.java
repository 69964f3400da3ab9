/*
 * Models the global per-position ad configuration as fastjson-bound fields. It holds win and loss
 * prices as strings, a list of ConfigItem entries, projectId and appSourceConfig as raw strings,
 * and an AdShowLimit block. AdShowLimit keeps its limit tables as JSON text. Its getters parse
 * that text on first use and cache the parsed object on the instance.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

/**
 * 各广告位全局配置
 *
 */
public class GlobalConfigBean {

    /**
     * One configuration entry, with fastjson filling each field from the JSON key named in its
     * annotation.
     */
    public static class ConfigItem {
        /**
         * 广告请求过期时间
         */
        @JSONField(name = "expireTime")
        public int expireTime;

        /**
         * id
         */
        @JSONField(name = "id")
        public int configId;

        /**
         * adType
         */
        @JSONField(name = "adType")
        public int adType;

        /**
         * 超时时间
         */
        @JSONField(name = "overTime")
        public int overTime;

        /**
         * Fallback entry used when no entry is supplied. It sets expireTime to 30 and overTime to
         * 5000, and leaves configId and adType at 0.
         */
        public static ConfigItem createDefault() {
            ConfigItem configItem = new ConfigItem();
            configItem.expireTime = 30;
            configItem.overTime = 5000;
            return configItem;
        }
    }

    public static class AdShowLimit {

        @JSONField(name = "positionTypeLimit")
        public String positionTypeLimit;
        /**
         * Lazily filled parse of positionTypeLimit; it stays null until getPositionTypeLimitMap
         * first runs with non-null text.
         */
        private Map<Integer, Integer> positionTypeLimitCache;

        /**
         * Returns null while positionTypeLimit is null. Otherwise it parses the JSON object into
         * an Integer-to-Integer map on the first call and returns that cached map from then on.
         * Later changes to the public positionTypeLimit field are not reflected once the cache is
         * filled.
         */
        public Map<Integer, Integer> getPositionTypeLimitMap() {
            String json = positionTypeLimit;
            if (json == null) {
                return null;
            }
            if (positionTypeLimitCache == null) {
                positionTypeLimitCache = JSON.parseObject(json,
                        new TypeReference<Map<Integer, Integer>>() {
                        }.getType());
            }
            return positionTypeLimitCache;
        }

        @JSONField(name = "positionTypeLimitStatus")
        public int positionTypeLimitStatus;

        /**
         * Any non-zero status counts as enabled, so 1 and -1 both return true. The default 0
         * returns false.
         */
        public boolean isPositionTypeLimitEnabled() {
            return positionTypeLimitStatus != 0;
        }

        @JSONField(name = "platformLimit")
        public String platformLimit;
        private LimitCounts platformLimitCache;

        /**
         * Works the same way as getPositionTypeLimitMap. Null text gives null, the first call
         * parses into LimitCounts and caches it, and later edits to platformLimit are not re-read.
         */
        public LimitCounts getPlatformLimit() {
            String json = platformLimit;
            if (json == null) {
                return null;
            }
            if (platformLimitCache == null) {
                platformLimitCache = JSON.parseObject(json, LimitCounts.class);
            }
            return platformLimitCache;
        }

        /**
         * Per-platform counts plus a total, filled by fastjson. Keys missing from the JSON leave
         * their count at 0.
         */
        public static class LimitCounts {
            @JSONField(name = "gdtLimit")
            public int gdtLimit;

            @JSONField(name = "csjLimit")
            public int csjLimit;

            @JSONField(name = "ksLimit")
            public int ksLimit;

            @JSONField(name = "bdLimit")
            public int bdLimit;

            @JSONField(name = "totalLimit")
            public int totalLimit;
        }


    }

    /**
     * lossPrice
     */
    @JSONField(name = "faPrice")
    public String lossPrice;

    /**
     * winPrice
     */
    @JSONField(name = "wiPrice")
    public String winPrice;

    /**
     * 具体配置
     */
    @JSONField(name = "configs")
    public List<ConfigItem> configs;

    /**
     * projectId
     */
    @JSONField(name = "projectId")
    public String projectId;

    /**
     * appSourceConfig
     */
    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    /**
     * 广告展示限制
     */
    @JSONField(name = "adShowLimitConfig")
    public AdShowLimit adShowLimitConfig;
}
