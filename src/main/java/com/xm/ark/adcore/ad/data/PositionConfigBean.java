/*
 * Holds one ad position's configuration, filled by fastjson through the JSONField keys on its
 * fields and passed around through Java serialization. The outer bean keeps position-level
 * settings: ids and names, four cache switches, the request interval, show and ecpm limits, and a
 * mute mode. It also holds two lists of nested PositionConfigItem entries, read from the JSON keys
 * configs and bidConfigs. Each item describes one ad entry and can build, and then cache, a key
 * for counting its shows. Both classes compare and hash over all of their fields, and isEmpty is
 * true only when both item lists are absent or empty.
 */
package com.xm.ark.adcore.ad.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mutable bean with no constructor logic. Its values come only from field initializers, fastjson
 * parsing or the setters. A fresh instance therefore has two empty item lists, showLimit 0,
 * ecpmLimit Integer.MAX_VALUE, muted 0, and false or null everywhere else until something sets
 * them.
 */
public class PositionConfigBean implements Serializable {

    //模块ID
    @JSONField(name = "moduleId")
    private String moduleId;
    //模块名称
    @JSONField(name = "moduleName")
    private String moduleName;
    /**
     * stgId and stgName also exist with the same names on PositionConfigItem. The shown code never
     * copies values between the two levels, so each level keeps its own.
     */
    @JSONField(name = "stgId")
    private String stgId;
    @JSONField(name = "stgName")
    private String stgName;
    /**
     * crowdId at this level is only stored, compared, hashed and printed. The item-level crowdId
     * is the one that goes into the show-count key.
     */
    @JSONField(name = "crowdId")
    private String crowdId;
    @JSONField(name = "cpAdPosId")
    private String cpAdPosId;
    @JSONField(name = "audienceId")
    private String audienceId;

    /**
     * 多模块id标识
     */
    @JSONField(name = "vadPosId")
    private String vAdPosId;

    /**
     * The JSON key vadPosName matches the field name exactly, while its sibling vAdPosId is read
     * from the lower-case key vadPosId.
     */
    @JSONField(name = "vadPosName")
    private String vadPosName;
    /**
     * A plain int compared by value in equals. Its name counterpart adPositionTypeName is a
     * separate string, and nothing here keeps the two consistent.
     */
    @JSONField(name = "adPositionType")
    private int adPositionType;
    @JSONField(name = "adPositionTypeName")
    private String adPositionTypeName;
    @JSONField(name = "adPosName")
    private String adPosName;
    //广告配置
    @JSONField(name = "configs")
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<PositionConfigItem>();
    //bidConfigs 竞价广告配置
    @JSONField(name = "bidConfigs")
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<PositionConfigItem>();
    //广告池Id
    @JSONField(name = "adPoolId")
    private String adPoolId;
    /**
     * adPoolName and adPoolId are independent strings, and each takes part in equals, hashCode and
     * toString.
     */
    @JSONField(name = "adPoolName")
    private String adPoolName;


    /**
     * 是否开启了缓存功能，true 开启缓存 false 不开启缓存
     */
    @JSONField(name = "supportCacheStatus")
    private boolean enableCache;

    /**
     * 是否开启了缓存优先级调整，true 开启缓存后的优先级调整 false 不开启优先级调整
     */
    @JSONField(name = "highStatus")
    private boolean enableCacheHighEcpmAdPool;

    /**
     * 是否开启了缓存预算比例允许策略,true开启缓存预算比例允许策略
     * false 不开启缓存预算比例允许策略
     */
    @JSONField(name = "priceRatioStatus")
    private boolean cacheNotEmptyAutoBidding;
    //广告展示之后的再次缓存，true 开启广告展示之后的再次缓存， false 关闭广告缓存
    @JSONField(name = "cacheAfterShow")
    private boolean cacheEmptyAutoPush;
    //配置拉广告间隔
    @JSONField(name = "intervalTime")
    private int intervalTime;
    /**
     * limitStg, limitPlatform and limitAdId have no JSONField name and no initializer, so they
     * stay null until a setter runs. equals treats two nulls as equal, and hashCode counts a null
     * as 43.
     */
    private String limitStg;
    /**
     * The list is stored by reference, so a change made to it later through getLimitPlatform also
     * changes this bean's equality and hash.
     */
    private List<String> limitPlatform;
    private List<String> limitAdId;

    //是否是缓存广告
    private boolean isCache = false;
    //isUsePreStg 开关
    private boolean usePreStg;

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    /**
     * Returns the stored list itself, not a copy. Changing it changes this bean, and therefore its
     * hashCode if the bean sits in a hashed collection.
     */
    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * Returns the stored list reference, or null if no setter has run. Callers must check for null
     * before iterating.
     */
    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public String getAudienceId() {
        return audienceId;
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
    }

    /**
     * Returns the live list read from the JSON key configs. It starts as an empty ArrayList, so it
     * is non-null unless setAdConfig stored null. isEmpty already copes with null.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Stores the reference it is given, and null is accepted. After a null, getAdConfig returns
     * null, while equals, hashCode and isEmpty still handle that case.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }


    /**
     * Returns the live list read from the JSON key bidConfigs. Like adConfig, it starts empty and
     * non-null, and isEmpty counts both lists together.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    /**
     * Replaces the bid list by reference. Passing null makes isEmpty count zero bid entries, not
     * fail.
     */
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    /**
     * Read from the JSON key intervalTime. The code gives no unit, and the value is compared and
     * hashed as a plain int.
     */
    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * Backed by the JSON key cacheAfterShow, not by a key that matches the getter name. Changing
     * the annotation changes which JSON key fills this flag.
     */
    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    /**
     * Backed by the JSON key priceRatioStatus, which differs from the field name
     * cacheNotEmptyAutoBidding.
     */
    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    /**
     * Backed by the JSON key highStatus, which differs from the field name
     * enableCacheHighEcpmAdPool.
     */
    public boolean isEnableCacheHighEcpmAdPool() {
        return enableCacheHighEcpmAdPool;
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
    }

    /**
     * Backed by the JSON key supportCacheStatus, which differs from the field name enableCache.
     */
    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    //是否为本地缓存配置
    private boolean isLocalCacheConfig;

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    /**
     * Reads the isCache field, whose initializer is false. That field has no JSONField annotation,
     * unlike the cache switches above.
     */
    public boolean isCache() {
        return isCache;
    }

    /**
     * Assigns without this-qualification, which works because the parameter name cache differs
     * from the field name isCache.
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * 展示次数上限
     */
    @JSONField(name = "showLimit")
    private int showLimit = 0;
    /**
     * ecpm阈值
     */
    @JSONField(name = "ecpmLimit")
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * Read from the JSON key showLimit and defaults to 0 when the key is absent. It is separate
     * from the item-level maxShowCount, which controls the show-count key.
     */
    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * Defaults to Integer.MAX_VALUE. In hashCode that default adds 2147483647 to result*59, and
     * the int sum wraps around without error.
     */
    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    /**
     * Reads a flag declared mid-class among the accessors. It has no JSONField name and stays
     * false unless setLocalCacheConfig sets it.
     */
    public boolean isLocalCacheConfig() {
        return isLocalCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        isLocalCacheConfig = localCacheConfig;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * The accessor uses a capital V while the field is vAdPosId and the JSON key is vadPosId.
     * equals, hashCode and toString all go through this getter.
     */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    /**
     * Accepts any PositionConfigBean, subclasses included. equals asks the other object, so a
     * subclass that narrows this check makes equality fail in both directions when the types
     * differ.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PositionConfigBean;
    }

    /**
     * Compares the primitive fields first and then each reference field with a null-safe check.
     * Item lists are compared with ArrayList.equals, element by element in order, through
     * PositionConfigItem.equals. The same items in a different order therefore make two beans
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // The instanceof test also returns false for a null argument, so no separate null check is
        // needed.
        if (!(o instanceof PositionConfigBean)) return false;
        PositionConfigBean other = (PositionConfigBean) o;
        // Calling canEqual on the other object rather than on this keeps equals symmetric when one
        // side is a subclass that overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        if (this.getIntervalTime() != other.getIntervalTime()) return false;
        if (this.getAdPositionType() != other.getAdPositionType()) return false;
        if (this.isCacheEmptyAutoPush() != other.isCacheEmptyAutoPush()) return false;
        if (this.isCacheNotEmptyAutoBidding() != other.isCacheNotEmptyAutoBidding()) return false;
        if (this.isEnableCache() != other.isEnableCache()) return false;
        if (this.isEnableCacheHighEcpmAdPool() != other.isEnableCacheHighEcpmAdPool()) return false;
        if (this.isCache() != other.isCache()) return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isUsePreStg() != other.isUsePreStg()) return false;
        if (this.isLocalCacheConfig() != other.isLocalCacheConfig()) return false;
        // muted is compared as a raw int. Any two beans with different mode numbers differ, even
        // numbers outside the three defined constants.
        if (this.getMuted() != other.getMuted()) return false;
        final Object this$adConfig = this.getAdConfig();
        final Object other$adConfig = other.getAdConfig();
        // The null-safe pattern treats null and an empty list as different. A bean whose adConfig
        // was set to null is unequal to a fresh bean with an empty list, even though isEmpty is
        // true for both.
        if (this$adConfig == null ? other$adConfig != null : !this$adConfig.equals(other$adConfig)) return false;
        final Object this$bidConfigs = this.getBidConfigs();
        final Object other$bidConfigs = other.getBidConfigs();
        if (this$bidConfigs == null ? other$bidConfigs != null : !this$bidConfigs.equals(other$bidConfigs))
            return false;
        final Object this$adPoolId = this.getAdPoolId();
        final Object other$adPoolId = other.getAdPoolId();
        if (this$adPoolId == null ? other$adPoolId != null : !this$adPoolId.equals(other$adPoolId)) return false;
        final Object this$adPoolName = this.getAdPoolName();
        final Object other$adPoolName = other.getAdPoolName();
        if (this$adPoolName == null ? other$adPoolName != null : !this$adPoolName.equals(other$adPoolName))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
        final Object this$moduleId = this.getModuleId();
        final Object other$moduleId = other.getModuleId();
        if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId)) return false;
        final Object this$moduleName = this.getModuleName();
        final Object other$moduleName = other.getModuleName();
        if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
            return false;
        final Object this$vAdPosId = this.getVAdPosId();
        final Object other$vAdPosId = other.getVAdPosId();
        if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId)) return false;
        final Object this$vadPosName = this.getVadPosName();
        final Object other$vadPosName = other.getVadPosName();
        if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
            return false;
        final Object this$cpAdPosId = this.getCpAdPosId();
        final Object other$cpAdPosId = other.getCpAdPosId();
        if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId)) return false;
        final Object this$audienceId = this.getAudienceId();
        final Object other$audienceId = other.getAudienceId();
        if (this$audienceId == null ? other$audienceId != null : !this$audienceId.equals(other$audienceId))
            return false;
        final Object this$adPositionTypeName = this.getAdPositionTypeName();
        final Object other$adPositionTypeName = other.getAdPositionTypeName();
        if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
            return false;
        final Object this$adPosName = this.getAdPosName();
        final Object other$adPosName = other.getAdPosName();
        if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName)) return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg)) return false;
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId)) return false;
        return true;
    }

    /**
     * Hashes the same fields that equals compares, so equal beans get equal hashes. Starting from
     * 1, each step multiplies by 59 and adds the field's share, and int overflow wraps. For
     * example, intervalTime 0 then adPositionType 2 gives (1*59+0)*59+2 = 3483.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getIntervalTime();
        result = result * PRIME + this.getAdPositionType();
        // Booleans add 79 when true and 97 when false. These two distinct non-zero values mean a
        // flipped flag always changes that step's contribution.
        result = result * PRIME + (this.isCacheEmptyAutoPush() ? 79 : 97);
        result = result * PRIME + (this.isCacheNotEmptyAutoBidding() ? 79 : 97);
        result = result * PRIME + (this.isEnableCache() ? 79 : 97);
        result = result * PRIME + (this.isEnableCacheHighEcpmAdPool() ? 79 : 97);
        result = result * PRIME + (this.isCache() ? 79 : 97);
        result = result * PRIME + this.getShowLimit();
        result = result * PRIME + this.getEcpmLimit();
        result = result * PRIME + (this.isUsePreStg() ? 79 : 97);
        result = result * PRIME + (this.isLocalCacheConfig() ? 79 : 97);
        result = result * PRIME + this.getMuted();
        final Object $adConfig = this.getAdConfig();
        // A null reference adds 43. For the item lists, ArrayList.hashCode calls each item's
        // hashCode, which can build and cache that item's show-count key as a side effect.
        result = result * PRIME + ($adConfig == null ? 43 : $adConfig.hashCode());
        final Object $bidConfigs = this.getBidConfigs();
        result = result * PRIME + ($bidConfigs == null ? 43 : $bidConfigs.hashCode());
        final Object $adPoolId = this.getAdPoolId();
        result = result * PRIME + ($adPoolId == null ? 43 : $adPoolId.hashCode());
        final Object $adPoolName = this.getAdPoolName();
        result = result * PRIME + ($adPoolName == null ? 43 : $adPoolName.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $moduleId = this.getModuleId();
        result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
        final Object $moduleName = this.getModuleName();
        result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
        final Object $vAdPosId = this.getVAdPosId();
        result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
        final Object $vadPosName = this.getVadPosName();
        result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
        final Object $cpAdPosId = this.getCpAdPosId();
        result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
        final Object $audienceId = this.getAudienceId();
        result = result * PRIME + ($audienceId == null ? 43 : $audienceId.hashCode());
        final Object $adPositionTypeName = this.getAdPositionTypeName();
        result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
        final Object $adPosName = this.getAdPosName();
        result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        return result;
    }

    /**
     * 0：不配置音量大小（原声）
     * 1：配置声音静音（静音）
     * 2：配置声音开启（非静音）
     */
    private int muted = 0;

    /**
     * These mirror the three mute modes documented on the field: 0 means not configured, 1 means
     * muted, 2 means sound on. The bean field starts at the literal 0, and the item field starts
     * at MUTED_NO_CONFIG, the same value.
     */
    public static final int MUTED_NO_CONFIG = 0;
    public static final int MUTED_CONFIG_ON = 1;
    public static final int MUTED_CONFIG_OFF = 2;

    public int getMuted() {
        return muted;
    }

    /**
     * No range check is done, so values other than the three constants are stored, compared and
     * printed as they are.
     */
    public void setMuted(int muted) {
        this.muted = muted;
    }

    /**
     * ecpm瀑布流配置结构详细
     */
    public static class PositionConfigItem implements Serializable {

        /**
         * adProductID, adPositionID, vAdPosId and vadPosName on the item have no JSONField
         * annotation. adPositionID and vAdPosId choose how getRecordShowCountKey builds its key.
         */
        private String adProductID;
        private String adPositionID;
        private String vAdPosId;
        private String vadPosName;
        /**
         * adPlatform, adId and adName are read from JSON keys with the same names. adId is the
         * last component of the show-count key.
         */
        @JSONField(name = "adPlatform")
        private String adPlatform;
        @JSONField(name = "adId")
        private String adId;
        @JSONField(name = "adName")
        private String adName;
        @JSONField(name = "adType")
        private int adType;
        @JSONField(name = "adTypeName")
        private String adTypeName;
        /**
         * adStyle defaults to 2 when JSON does not supply adStyle, and the value is compared and
         * hashed as an int.
         */
        @JSONField(name = "adStyle")
        private int adStyle = 2;

        /**
         * 外部排序
         */
        @JSONField(name = "outSort")
        private int priorityS;

        /**
         * 内部排序
         */
        @JSONField(name = "inSort")
        private int weightL;

        /**
         * 开屏自定义倒计时时长
         */
        private int screenAdCountDown = 3;

        /**
         * adPosName, adPositionType and adPositionTypeName on the item carry no JSONField
         * annotation. They are independent of the same-named fields on the outer bean.
         */
        private String adPosName;

        private int adPositionType;

        private String adPositionTypeName;
        /**
         * Still compared in equals and hashed with the 79/97 boolean scheme, so a change to it
         * alters the item's equality.
         */
        @Deprecated
        private boolean useModule;
        private String stgId;
        private String stgName;
        /**
         * crowdId is the first component of the show-count key. If it is null, Java string
         * concatenation writes the text null into the key.
         */
        private String crowdId;
        private String cpAdPosId;
        /**
         * 代表流量相关属性
         */
        @JSONField(name = "property")
        private int property;

        /**
         * 超时时间
         */
        @JSONField(name = "bestWaiting")
        private long bestWaiting = 10000;

        /**
         * 父广位超时时间
         * 单位：毫秒
         */
        private long parentBestWaiting;

        /**
         * multiLvPrice and openShare default to false. openShare is the only boolean that the
         * item's toString prints.
         */
        private boolean multiLvPrice;

        private boolean openShare;

        /**
         * 多模块id标识
         */
        @JSONField(name = "moduleId")
        private String moduleId;
        /**
         * moduleId and moduleName on the item are read from JSON keys of the same names, unlike
         * the outer bean's vAdPosId.
         */
        @JSONField(name = "moduleName")
        private String moduleName;
        /**
         * 单用户展示上限。
         */
        private int maxShowCount = 0;
        /**
         * ecpm阈值
         */
        private int ecpmLimit = Integer.MAX_VALUE;

        /**
         * useIcon defaults to false and only takes part in equals and hashCode here.
         */
        private boolean useIcon = false;
        /**
         * Cache for getRecordShowCountKey. Null means the key has not been built yet, or was
         * cleared through setRecordShowCountKey.
         */
        private String recordShowCountKey;

        /**
         * 接口返回的ecpm字段
         */
        @JSONField(name = "ecpm")
        private Double thirdEcpm;

        private int muted = MUTED_NO_CONFIG;

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        /**
         * A boxed Double read from the JSON key ecpm, so it stays null when the key is missing.
         * equals uses Double.equals, which treats NaN as equal to NaN and 0.0 as unequal to -0.0.
         */
        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        /**
         * Holds the JSON outSort value despite the field name priorityS. It is compared, hashed
         * and printed as a plain int.
         */
        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        /**
         * Holds the JSON inSort value despite the field name weightL. It is printed by toString
         * right after priorityS.
         */
        public int getWeightL() {
            return weightL;
        }

        public void setWeightL(int weightL) {
            this.weightL = weightL;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdTypeName() {
            return adTypeName;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        /**
         * Reads errorClickRate, which is declared further down. It has no JSONField annotation and
         * defaults to 0.
         */
        public int getErrorClickRate() {
            return errorClickRate;
        }

        public void setErrorClickRate(int errorClickRate) {
            this.errorClickRate = errorClickRate;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        @Deprecated
        public boolean isUseModule() {
            return useModule;
        }

        @Deprecated
        public void setUseModule(boolean useModule) {
            this.useModule = useModule;
        }

        private int errorClickRate;


        /**
         * The countdown defaults to 3 when no setter runs. It has no JSONField annotation.
         */
        public int getScreenAdCountDown() {
            return screenAdCountDown;
        }

        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
        }

        /**
         * Read from the JSON key bestWaiting, with a default of 10000. hashCode folds this long
         * into an int.
         */
        public long getBestWaiting() {
            return bestWaiting;
        }

        public void setBestWaiting(long bestWaiting) {
            this.bestWaiting = bestWaiting;
        }

        /**
         * Milliseconds according to the field's documentation, and 0 unless a setter runs.
         */
        public long getParentBestWaiting() {
            return parentBestWaiting;
        }

        public void setParentBestWaiting(long parentBestWaiting) {
            this.parentBestWaiting = parentBestWaiting;
        }

        public boolean isMultiLvPrice() {
            return multiLvPrice;
        }

        public void setMultiLvPrice(boolean multiLvPrice) {
            this.multiLvPrice = multiLvPrice;
        }

        public boolean isOpenShare() {
            return openShare;
        }

        public void setOpenShare(boolean openShare) {
            this.openShare = openShare;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        /**
         * 0, the default, makes getRecordShowCountKey return null no matter what else is set.
         */
        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        /**
         * Integer.MAX_VALUE, the default, also makes getRecordShowCountKey return null.
         */
        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        /**
         * Returns null unless both maxShowCount and ecpmLimit have been set away from their
         * defaults. In that case it builds the key once from crowdId, a position id and adId,
         * joined by decoded separators, and caches it.
         */
        public String getRecordShowCountKey() {
            // Both limit checks run before the cache is read, so even a key stored through
            // setRecordShowCountKey comes back as null while maxShowCount is 0.
            if (maxShowCount == 0) {
                return null;
            }

            // For example, maxShowCount 3 with ecpmLimit still at Integer.MAX_VALUE returns null.
            // maxShowCount 3 with ecpmLimit 500 goes on to build or return the key.
            if (ecpmLimit == Integer.MAX_VALUE) {
                return null;
            }

            // Built only on the first call that passes the checks. Later changes to crowdId,
            // adPositionID, vAdPosId or adId do not reach the cached key until it is reset to
            // null.
            if (recordShowCountKey == null) {
                String vid = getVAdPosId();
                // TextUtils.isEmpty is true for null and for a zero-length string. Either case
                // falls back to adPositionID as the middle component.
                if (TextUtils.isEmpty(vid)) {
                    // Without a vAdPosId, the key is crowdId, separator, adPositionID, separator,
                    // adId. Any null part is written as the text null.
                    recordShowCountKey = crowdId + StringDecoder.decode("") + adPositionID
                            + StringDecoder.decode("") + adId;
                } else {
                    // With a non-empty vAdPosId, that id takes the middle slot in place of
                    // adPositionID.
                    recordShowCountKey = crowdId + StringDecoder.decode("") + vid
                            + StringDecoder.decode("") + adId;
                }
            }
            return recordShowCountKey;
        }

        /**
         * Overrides the cached key. Setting null makes the next getRecordShowCountKey call rebuild
         * it from the current fields.
         */
        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        /**
         * Accepts any PositionConfigItem, subclasses included. equals calls it on the other object
         * to keep comparisons symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof PositionConfigItem;
        }

        /**
         * Compares the primitive fields first, then each reference field null-safely. Because the
         * show-count key is read through its getter, comparing two items can build and store that
         * key in both of them.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof PositionConfigItem)) return false;
            PositionConfigItem other = (PositionConfigItem) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.isUseModule() != other.isUseModule()) return false;
            if (this.getAdPositionType() != other.getAdPositionType()) return false;
            if (this.getAdType() != other.getAdType()) return false;
            if (this.getAdStyle() != other.getAdStyle()) return false;
            if (this.getErrorClickRate() != other.getErrorClickRate()) return false;
            if (this.getScreenAdCountDown() != other.getScreenAdCountDown()) return false;
            // bestWaiting and parentBestWaiting are longs compared with !=, so they must match
            // exactly.
            if (this.getBestWaiting() != other.getBestWaiting()) return false;
            if (this.getParentBestWaiting() != other.getParentBestWaiting()) return false;
            if (this.getPriorityS() != other.getPriorityS()) return false;
            if (this.getWeightL() != other.getWeightL()) return false;
            if (this.isMultiLvPrice() != other.isMultiLvPrice()) return false;
            if (this.isUseIcon() != other.isUseIcon()) return false;
            if (this.getMaxShowCount() != other.getMaxShowCount()) return false;
            if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
            if (this.getProperty() != other.getProperty()) return false;
            if (this.getMuted() != other.getMuted()) return false;
            if (this.isOpenShare() != other.isOpenShare()) return false;
            final Object this$thirdEcpm = this.getThirdEcpm();
            final Object other$thirdEcpm = other.getThirdEcpm();
            if (this$thirdEcpm == null ? other$thirdEcpm != null : !this$thirdEcpm.equals(other$thirdEcpm))
                return false;
            final Object this$adProductID = this.getAdProductID();
            final Object other$adProductID = other.getAdProductID();
            if (this$adProductID == null ? other$adProductID != null : !this$adProductID.equals(other$adProductID))
                return false;
            final Object this$adPositionID = this.getAdPositionID();
            final Object other$adPositionID = other.getAdPositionID();
            if (this$adPositionID == null ? other$adPositionID != null : !this$adPositionID.equals(other$adPositionID))
                return false;
            final Object this$vAdPosId = this.getVAdPosId();
            final Object other$vAdPosId = other.getVAdPosId();
            if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId)) return false;
            final Object this$vadPosName = this.getVadPosName();
            final Object other$vadPosName = other.getVadPosName();
            if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
                return false;
            final Object this$stgId = this.getStgId();
            final Object other$stgId = other.getStgId();
            if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
            final Object this$stgName = this.getStgName();
            final Object other$stgName = other.getStgName();
            if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
            final Object this$crowdId = this.getCrowdId();
            final Object other$crowdId = other.getCrowdId();
            if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
            final Object this$moduleId = this.getModuleId();
            final Object other$moduleId = other.getModuleId();
            if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId)) return false;
            final Object this$moduleName = this.getModuleName();
            final Object other$moduleName = other.getModuleName();
            if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
                return false;
            final Object this$cpAdPosId = this.getCpAdPosId();
            final Object other$cpAdPosId = other.getCpAdPosId();
            if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
                return false;
            final Object this$adPosName = this.getAdPosName();
            final Object other$adPosName = other.getAdPosName();
            if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
                return false;
            final Object this$adPositionTypeName = this.getAdPositionTypeName();
            final Object other$adPositionTypeName = other.getAdPositionTypeName();
            if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
                return false;
            final Object this$adPlatform = this.getAdPlatform();
            final Object other$adPlatform = other.getAdPlatform();
            if (this$adPlatform == null ? other$adPlatform != null : !this$adPlatform.equals(other$adPlatform))
                return false;
            final Object this$adId = this.getAdId();
            final Object other$adId = other.getAdId();
            if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId)) return false;
            final Object this$adName = this.getAdName();
            final Object other$adName = other.getAdName();
            if (this$adName == null ? other$adName != null : !this$adName.equals(other$adName)) return false;
            final Object this$adTypeName = this.getAdTypeName();
            final Object other$adTypeName = other.getAdTypeName();
            if (this$adTypeName == null ? other$adTypeName != null : !this$adTypeName.equals(other$adTypeName))
                return false;
            // When either item has its limits at their defaults, its getter returns null. Two such
            // items match on this field even if their stored keys differ.
            final Object this$recordShowCountKey = this.getRecordShowCountKey();
            final Object other$recordShowCountKey = other.getRecordShowCountKey();
            if (this$recordShowCountKey == null ? other$recordShowCountKey != null : !this$recordShowCountKey.equals(other$recordShowCountKey))
                return false;
            return true;
        }

        /**
         * Hashes the same fields as equals with the multiply-by-59 scheme. Booleans add 79 or 97,
         * nulls add 43, and int overflow wraps.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + (this.isUseModule() ? 79 : 97);
            result = result * PRIME + this.getAdPositionType();
            result = result * PRIME + this.getAdType();
            result = result * PRIME + this.getAdStyle();
            result = result * PRIME + this.getErrorClickRate();
            result = result * PRIME + this.getScreenAdCountDown();
            final long $bestWaiting = this.getBestWaiting();
            // Folds the long by XOR-ing its high half into its low half before the int cast. For
            // bestWaiting 10000, 10000>>>32 is 0, so 10000 is added.
            result = result * PRIME + (int) ($bestWaiting ^ ($bestWaiting >>> 32));
            final long $parentBestWaiting = this.getParentBestWaiting();
            result = result * PRIME + (int) ($parentBestWaiting ^ ($parentBestWaiting >>> 32));
            result = result * PRIME + this.getPriorityS();
            result = result * PRIME + this.getWeightL();
            result = result * PRIME + (this.isMultiLvPrice() ? 79 : 97);
            result = result * PRIME + (this.isUseIcon() ? 79 : 97);
            result = result * PRIME + this.getMaxShowCount();
            result = result * PRIME + this.getEcpmLimit();
            result = result * PRIME + this.getProperty();
            result = result * PRIME + this.getMuted();
            result = result * PRIME + (this.isOpenShare() ? 79 : 97);
            final Object $thirdEcpm = this.getThirdEcpm();
            result = result * PRIME + ($thirdEcpm == null ? 43 : $thirdEcpm.hashCode());
            final Object $adProductID = this.getAdProductID();
            result = result * PRIME + ($adProductID == null ? 43 : $adProductID.hashCode());
            final Object $adPositionID = this.getAdPositionID();
            result = result * PRIME + ($adPositionID == null ? 43 : $adPositionID.hashCode());
            final Object $vAdPosId = this.getVAdPosId();
            result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
            final Object $vadPosName = this.getVadPosName();
            result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
            final Object $stgId = this.getStgId();
            result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
            final Object $stgName = this.getStgName();
            result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
            final Object $crowdId = this.getCrowdId();
            result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
            final Object $moduleId = this.getModuleId();
            result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
            final Object $moduleName = this.getModuleName();
            result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
            final Object $cpAdPosId = this.getCpAdPosId();
            result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
            final Object $adPosName = this.getAdPosName();
            result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
            final Object $adPositionTypeName = this.getAdPositionTypeName();
            result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
            final Object $adPlatform = this.getAdPlatform();
            result = result * PRIME + ($adPlatform == null ? 43 : $adPlatform.hashCode());
            final Object $adId = this.getAdId();
            result = result * PRIME + ($adId == null ? 43 : $adId.hashCode());
            final Object $adName = this.getAdName();
            result = result * PRIME + ($adName == null ? 43 : $adName.hashCode());
            final Object $adTypeName = this.getAdTypeName();
            result = result * PRIME + ($adTypeName == null ? 43 : $adTypeName.hashCode());
            // Reading the key here may build and cache it, so the first hashCode call can change
            // the item's stored state.
            final Object $recordShowCountKey = this.getRecordShowCountKey();
            result = result * PRIME + ($recordShowCountKey == null ? 43 : $recordShowCountKey.hashCode());
            return result;
        }

        /**
         * Prints only ten fields, each placed after a decoded label. Names, types, limits and the
         * show-count key are left out, so two different items can print the same text.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + getAdProductID() +
                    StringDecoder.decode("") + getAdPositionID() +
                    StringDecoder.decode("") + getVAdPosId() +
                    StringDecoder.decode("") + getAdPlatform() +
                    StringDecoder.decode("") + getAdId() +
                    StringDecoder.decode("") + getThirdEcpm() +
                    StringDecoder.decode("") + getPriorityS() +
                    StringDecoder.decode("") + getWeightL() +
                    StringDecoder.decode("") + getMuted() +
                    StringDecoder.decode("") + isOpenShare() +
                    StringDecoder.decode("");
        }
    }

    /**
     * Counts a null list as zero entries. For example, adConfig null with bidConfigs holding 2
     * items gives adSize 0 and bidSize 2, so the result is false.
     */
    public boolean isEmpty() {
        int adSize = 0;
        if (adConfig != null) {
            adSize = adConfig.size();
        }

        int bidSize = 0;
        if (bidConfigs != null) {
            bidSize = bidConfigs.size();
        }

        // True only when both lists add nothing, which covers null, empty, or one of each.
        return adSize == 0 && bidSize == 0;
    }

    /**
     * Prints every field of the bean behind decoded labels. The item lists print through
     * ArrayList.toString, which calls each item's shorter toString, and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + getAdConfig() +
                StringDecoder.decode("") + getBidConfigs() +
                StringDecoder.decode("") + getAdPoolId() +
                StringDecoder.decode("") + getAdPoolName() +
                StringDecoder.decode("") + getIntervalTime() +
                StringDecoder.decode("") + getStgId() +
                StringDecoder.decode("") + getStgName() +
                StringDecoder.decode("") + getCrowdId() +
                StringDecoder.decode("") + getModuleId() +
                StringDecoder.decode("") + getModuleName() +
                StringDecoder.decode("") + getVAdPosId() +
                StringDecoder.decode("") + getVadPosName() +
                StringDecoder.decode("") + getCpAdPosId() +
                StringDecoder.decode("") + getAudienceId() +
                StringDecoder.decode("") + getAdPositionType() +
                StringDecoder.decode("") + getAdPositionTypeName() +
                StringDecoder.decode("") + getAdPosName() +
                StringDecoder.decode("") + isCacheEmptyAutoPush() +
                StringDecoder.decode("") + isCacheNotEmptyAutoBidding() +
                StringDecoder.decode("") + isEnableCache() +
                StringDecoder.decode("") + isEnableCacheHighEcpmAdPool() +
                StringDecoder.decode("") + isCache() +
                StringDecoder.decode("") + getShowLimit() +
                StringDecoder.decode("") + getEcpmLimit() +
                StringDecoder.decode("") + isUsePreStg() +
                StringDecoder.decode("") + getLimitStg() +
                StringDecoder.decode("") + getLimitPlatform() +
                StringDecoder.decode("") + getLimitAdId() +
                StringDecoder.decode("") + isLocalCacheConfig() +
                StringDecoder.decode("") + getMuted() +
                StringDecoder.decode("");
    }
}
