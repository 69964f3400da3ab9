/*
 * Holds the statistics record for one ad request and its later display. It carries strategy and
 * crowd settings from the placement config, the ad source and creative that served, timestamps,
 * cache-consumption marks, limit settings and extra event data. makeCommonStatisticsAdBean seeds a
 * record from a PositionConfigBean, and callers fill the rest through setters as the request goes
 * on. The duration getters read the stored timestamps, and four of them measure against
 * SystemClock.uptimeMillis, so the display mark must come from that clock. equals and hashCode
 * cover every field declared here plus the base class, and the open-share flag is gated by
 * AdLoaderConfig both at construction and in its setter.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class and its
 * members. The class extends StatisticsAdBaseBean, whose fields are filled through the inherited
 * setters called in makeCommonStatisticsAdBean. Those base fields take part in equals and hashCode
 * through the super calls.
 */
@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {

    /**
     * Four int codes, 1 to 4, for the kinds of limit. The limitType field is a plain int, and
     * neither setLimitType nor equals checks it against these codes. So a value outside them, such
     * as 0, the field's default, is stored and reported as is.
     */
    public static final int LIMIT_PRODUCT = 1;
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_SOURCE = 3;
    public static final int LIMIT_CODE_BIT = 4;

    /**
     * Fill-type codes 0 to 3. fillType starts at FILL_TYPE_NORMAL, so a record that never calls
     * setFillType reports 0. setFillType stores any int without checking it against this range.
     */
    public static final int FILL_TYPE_NORMAL = 0;
    public static final int FILL_TYPE_V_AD_POS = 1;
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;

    /**
     * These strategy-origin labels are computed once, when the class is initialised, by calling
     * StringDecoder.decode. Because the initialiser is a method call, they are not compile-time
     * constants. Other classes therefore read these fields at run time instead of inlining a
     * literal.
     */
    public static final String STG_FROM_REQUEST = StringDecoder.decode("");
    public static final String STG_FROM_CACHE = StringDecoder.decode("");
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.decode("");
    public static final String STG_FROM_HIGH_ECPM_POOL = StringDecoder.decode("");

    /**
     * These ad-origin labels are built the same way, at class initialisation through
     * StringDecoder.decode, and are read by other classes as fields rather than inlined values.
     */
    public static final String AD_FROM_REQUEST = StringDecoder.decode("");
    public static final String AD_FROM_CACHE = StringDecoder.decode("");

    /**
     * 优选等待最优最大时长
     */
    private long stratifyBestWaiting = -1L;
    /**
     * 分层ID
     */
    private String stgId;
    /**
     * 分层名称
     */
    private String stgName;
    /**
     * 分层类型
     */
    private String stgType;
    /**
     * 人群ID
     */
    private String crowdId;
    /**
     * 广告组件ID
     */
    private String adModule;
    /**
     * 广告组件名称
     */
    private String adModuleName;

    /**
     * Free-form impression type with no set of allowed values in this class; null is allowed and
     * is handled null-safely by equals, hashCode and toString.
     */
    private String impressionType;

    /**
     * 广告池广告位ID
     */
    private String adpoolAdposId;

    /**
     * 配置下发结果码
     */
    private int configResultCode;
    /**
     * 配置下发结果描述
     */
    private String configResultMessage;


    /**
     * 是否使用本地缓存的策略
     */
    private boolean isUseLocalStg;

    //////////////////////////// 订单填充信息

    /**
     * 配置的填充次数
     */
    private int fillCount;

    /**
     * 计划填充次数
     */
    private int unitRequestNum;

    /**
     * 计划填充类型
     */
    private String unitRequestType;

    /**
     * 订单顺序，展示的第几个广告
     */
    private int impressionOrder;

    /**
     * 广告源ID
     */
    private String sourceId;

    /**
     * 广告位ID
     */
    private String placementId;

    /**
     * 混投模式
     */
    private String mediation;

    /**
     * 混投模式ID
     */
    private String mediationId;

    /**
     * 广告类型
     */
    private int adType;

    /**
     * 广告样式
     */
    private String adStyle;

    /**
     * 广告样式名称
     */
    private String adStyleName;

    /**
     * 广告模式
     */
    private String adMode;

    /**
     * 广告源的优先级
     */
    private String priority;

    /**
     * 广告源的权重
     */
    private int weight;

    /**
     * eCPM价格
     */
    private double adEcpm;

    /**
     * 展示用的eCPM价格
     */
    private double adEcpmReveal;

    /**
     * 广告商
     */
    private String advertiser;

    /**
     * 标题
     */
    private String adTitle;

    /**
     * 描述
     */
    private String adDesc;

    /**
     * 广告icon
     */
    private String adIcon;

    /**
     * 广告主图
     */
    private String adImage;

    //////////////////////////// 耗时及一些标记

    /**
     * 开始请求广告时间-用于生命周期统计
     */
    private long startRequestTime;
    /**
     * 结束请求广告时间-用于生命周期统计
     */
    private long finishRequestTime;
    /**
     * 广告展示开始时间-用于生命周期统计
     */
    private long startShowTime;

    //////////////////////////// 缓存消耗的标记

    /**
     * 载入本次广告的缓存广告源 - 用于生命周期标记
     */
    private String cachePlacementId;
    /**
     * 载入本次广告的缓存广告源的ID - 用于生命周期标记
     */
    private String cacheSourceId;
    /**
     * 载入本次广告的缓存源的eCPM - 用于生命周期标记
     */
    private double cachePlacementEcpm = -1d;
    /**
     * 载入本次广告的缓存源的优先级 - 用于生命周期标记
     */
    private String cachePlacementPriority;

    /**
     * 本次请求的并且使用的广告源 - 用于生命周期标记
     */
    private String currentPlacementId;
    /**
     * 本次请求的并且使用的广告源的ID - 用于生命周期标记
     */
    private String currentSourceId;
    /**
     * 本次请求的并且使用的广告源的eCPM - 用于生命周期标记
     */
    private double currentPlacementEcpm = -1d;
    /**
     * 本次请求的并且使用的广告源的优先级 - 用于生命周期标记
     */
    private String currentPlacementPriority;

    /**
     * Boxed Double rather than double, so it can hold null when nothing was set. equals treats two
     * nulls as equal, hashCode adds 43 for null, and toString prints the word null.
     */
    private Double promotionPrdEcpm;

    /**
     * 广告SDK版本名
     */
    private String adSdkVersionName;

    /**
     * 广告SDK版本号
     */
    private int adSdkVersionCode;

    /**
     * 广告主ID
     */
    private String aderIds;

    /**
     * 广告应用名
     */
    private String adAppName;

    /**
     * 广告应用开发者名
     */
    private String adAppDeveloperName;

    /**
     * 广告应用包名
     */
    private String adAppPackageName;

    /**
     * 反射异常的类名
     */
    private String adReflectionAbnormalClassName;

    /**
     * 当天总展现次数
     */
    private int todayImpTimes;

    /**
     * 总展现次数
     */
    private int totalImpTimes;

    /**
     * 本次缓存消耗时长
     */
    private long cacheTake;

    /**
     * 广告池缓存广告源的eCPM
     */
    private double adPoolCachePlacementEcpm = -1d;

    /**
     * 胜出的广告池缓存广告源的eCPM
     */
    private double winAdPoolCachePlacementEcpm = -1d;

    /**
     * 展示次数限制
     */
    private int showLimit = 0;
    /**
     * eCPM限制
     */
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * 是否是分包
     */
    private boolean isSubPackage;

    /**
     * 是否上报广告源请求
     */
    private boolean isSourceRequestUpload;

    /**
     * 穿山甲数据专用requestId
     */
    @Deprecated
    private String csjRequestId;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 本次请求广告的requestId
     */
    private String placementRequestId;

    /**
     * 是否已安装
     */
    private boolean isInstall;

    /**
     * 上报额外所需的json参数
     */
    private JSONObject eventDataJsonObject;

    /**
     * 填充类型
     */
    private int fillType = FILL_TYPE_NORMAL;

    /**
     * 填充的广告位
     */
    private String fillAdpos;

    /**
     * 当前请求的sessionId
     */
    private String sourceSessionId;

    /**
     * 是否开启共享
     */
    private boolean isOpenShare = AdLoaderConfig.isOpenShareEnabled();

    /**
     * 限制的广告策略类型
     */
    private int limitType;

    /**
     * 限制的分层
     */
    private String limitStg;

    /**
     * 限制的广告平台
     */
    private List<String> limitPlatform;

    /**
     * 限制的广告ID
     */
    private List<String> limitAdId;

    /**
     * Builds a record with only placement-level fields filled: base ids and names, strategy id and
     * name, crowd, module, the two limits and the local-strategy flag. Fields tied to a specific
     * source or display keep their field defaults until a caller sets them. Examples are sourceId,
     * the eCPMs, the timestamps and stgType, so the cache eCPM marks read -1 and the times read 0.
     * model must not be null, since its getters are called at once and a null reference throws
     * NullPointerException.
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean model) {
        // isOpenShare is already fixed at this point from AdLoaderConfig.isOpenShareEnabled() by
        // its field initialiser, before any setter runs.
        StatisticsAdBean adBean = new StatisticsAdBean();
        // These inherited setters fill the base-class position fields. Those fields are compared
        // in equals through super.equals but are not printed by toString below.
        adBean.setAdPosDbId(model.getCpAdPosId());
        adBean.setvAdPosId(model.getVAdPosId());
        adBean.setvAdPosName(model.getVadPosName());
        adBean.setAdPosName(model.getAdPosName());
        adBean.setAdPositionType(model.getAdPositionType());
        adBean.setAdPositionTypeName(model.getAdPositionTypeName());
        // Strategy id and name come from the model; stgType is not copied here and stays null
        // until setStgType is called.
        adBean.setStgId(model.getStgId());
        adBean.setStgName(model.getStgName());
        adBean.setCrowdId(model.getCrowdId());
        adBean.setAdModule(model.getModuleId());
        adBean.setAdModuleName(model.getModuleName());
        // Both limits replace the field defaults, showLimit 0 and ecpmLimit Integer.MAX_VALUE,
        // with whatever the model gives, including 0. After this call those defaults no longer
        // apply.
        adBean.setEcpmLimit(model.getEcpmLimit());
        adBean.setShowLimit(model.getShowLimit());
        // The model's isCache flag is recorded as isUseLocalStg, which marks the strategy as the
        // locally cached one.
        adBean.setUseLocalStg(model.isCache());
        return adBean;
    }

    /**
     * Request duration in milliseconds, computed as finishRequestTime minus startRequestTime
     * without reading the clock. It returns the same value however late it is called once both
     * marks are set. Example: start 1000 and finish 1350 give 350.
     */
    public long getAdRequestTake() {
        // A start of 0 or less means the request mark was never set, so 0 is returned instead of a
        // difference against nothing.
        if (startRequestTime <= 0) {
            return 0;
        }
        long take = finishRequestTime - startRequestTime;
        // Negative results are clamped to 0, which covers a finish mark still at its default of 0.
        // Example: start 1000 and finish 0 give -1000, and the method returns 0.
        return Math.max(0, take);
    }

    /**
     * Time since display began, computed at the moment of the call as SystemClock.uptimeMillis()
     * minus startShowTime. Uptime does not advance in deep sleep, and startShowTime must also be
     * an uptimeMillis value for the difference to mean elapsed time. Example: startShowTime 5000
     * and uptime 12000 give 7000.
     */
    public long getAdCloseTake() {
        // Without a display mark (0 or less) the result is 0 rather than the whole device uptime.
        if (startShowTime <= 0) {
            return 0;
        }
        long take = SystemClock.uptimeMillis() - startShowTime;
        // The clamp covers a startShowTime later than the current uptime, which would give a
        // negative difference.
        return Math.max(0, take);
    }

    /**
     * Same formula as getAdCloseTake; the number depends only on when it is called. Callers must
     * read it at the reward moment, because a later call returns a larger value.
     */
    public long getAdRewardTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        long take = SystemClock.uptimeMillis() - startShowTime;
        return Math.max(0, take);
    }

    /**
     * Also uptime minus startShowTime read at call time, so reading it at the click gives
     * time-to-click. Repeated calls on one record grow with the clock. Example: startShowTime 5000
     * read at uptime 6500 returns 1500, and read at 8000 returns 3000.
     */
    public long getAdClickTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        long take = SystemClock.uptimeMillis() - startShowTime;
        return Math.max(0, take);
    }

    /**
     * Identical computation to the other show-based getters, with the same 0 result when
     * startShowTime is unset and the same clamp at 0.
     */
    public long getAdRewardCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        long take = SystemClock.uptimeMillis() - startShowTime;
        return Math.max(0, take);
    }

    /**
     * Gap between the end of the request and the start of display, taken from two stored marks, so
     * it does not change with the clock. Example: finish 2000 and show 2600 give 600.
     */
    public long getAdImpressionTake() {
        // Only finishRequestTime is guarded here. If display has not started, startShowTime is
        // still 0, and the negative difference is clamped to 0 below.
        if (finishRequestTime <= 0) {
            return 0;
        }
        long take = startShowTime - finishRequestTime;
        return Math.max(0, take);
    }

    /**
     * 取实际eCPM，adEcpm为0时取adEcpmReveal
     */
    public double getTrueEcpm() {
        // Reads through the getters rather than the fields, so a subclass that overrides getAdEcpm
        // or getAdEcpmReveal changes what this returns.
        double ecpm = this.getAdEcpm();
        // Exact comparison: only 0.0, or -0.0, which == treats as equal, triggers the fallback. A
        // small positive eCPM such as 0.01 is kept, and if both values are 0 the result is 0.
        if (ecpm == 0.0) {
            ecpm = this.getAdEcpmReveal();
        }
        return ecpm;
    }

    /**
     * Part of the equality contract. A subclass that overrides this to require its own type makes
     * equals fail in both directions against a plain StatisticsAdBean, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StatisticsAdBean;
    }

    /**
     * Value equality over every field declared here plus whatever super.equals compares,
     * timestamps and eCPMs included. Two records of the same ad taken at different moments are
     * therefore unequal. The class is mutable, so a record used as a HashMap key or HashSet
     * element must not be changed afterwards, or it can no longer be found.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null and for unrelated types, so those return false before any
        // cast.
        if (!(o instanceof StatisticsAdBean)) return false;
        final StatisticsAdBean other = (StatisticsAdBean) o;
        // Asks the other object whether it accepts this one. A subclass with its own canEqual can
        // refuse even though the instanceof check above passed.
        if (!other.canEqual((Object) this)) return false;
        // Base-class fields are compared next, before any field of this class.
        if (!super.equals(o)) return false;
        // Checks stop at the first differing field, starting with the primitive fields and then
        // the reference fields.
        if (this.getConfigResultCode() != other.getConfigResultCode()) return false;
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting())
            return false;
        if (this.getFillCount() != other.getFillCount()) return false;
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) return false;
        if (this.getImpressionOrder() != other.getImpressionOrder()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        // Doubles go through Double.compare, not ==. So two NaN values count as equal and 0.0
        // differs from -0.0, matching doubleToLongBits in hashCode.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) return false;
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0)
            return false;
        if (this.getStartRequestTime() != other.getStartRequestTime()) return false;
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) return false;
        if (this.getStartShowTime() != other.getStartShowTime()) return false;
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0)
            return false;
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) return false;
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) return false;
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) return false;
        if (this.getCacheTake() != other.getCacheTake()) return false;
        if (Double.compare(this.getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isSubPackage() != other.isSubPackage()) return false;
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) return false;
        if (this.isInstall() != other.isInstall()) return false;
        if (this.getFillType() != other.getFillType()) return false;
        if (this.getLimitType() != other.getLimitType()) return false;
        if (this.isUseLocalStg() != other.isUseLocalStg()) return false;
        if (this.isOpenShare() != other.isOpenShare()) return false;
        // Each reference field from here on uses the same null-safe test. Both null counts as
        // equal, exactly one null does not, and otherwise the field's own equals decides.
        final Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        final Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null : !this$promotionPrdEcpm.equals(other$promotionPrdEcpm))
            return false;
        final Object this$stgType = this.getStgType();
        final Object other$stgType = other.getStgType();
        if (this$stgType == null ? other$stgType != null : !this$stgType.equals(other$stgType))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId))
            return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
            return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
            return false;
        final Object this$adModule = this.getAdModule();
        final Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null : !this$adModule.equals(other$adModule))
            return false;
        final Object this$adModuleName = this.getAdModuleName();
        final Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null : !this$adModuleName.equals(other$adModuleName))
            return false;
        final Object this$configResultMessage = this.getConfigResultMessage();
        final Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null : !this$configResultMessage.equals(other$configResultMessage))
            return false;
        final Object this$impressionType = this.getImpressionType();
        final Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null : !this$impressionType.equals(other$impressionType))
            return false;
        final Object this$unitRequestType = this.getUnitRequestType();
        final Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null : !this$unitRequestType.equals(other$unitRequestType))
            return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId))
            return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$mediation = this.getMediation();
        final Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null : !this$mediation.equals(other$mediation))
            return false;
        final Object this$mediationId = this.getMediationId();
        final Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null : !this$mediationId.equals(other$mediationId))
            return false;
        final Object this$adStyle = this.getAdStyle();
        final Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null : !this$adStyle.equals(other$adStyle))
            return false;
        final Object this$adStyleName = this.getAdStyleName();
        final Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null : !this$adStyleName.equals(other$adStyleName))
            return false;
        final Object this$adMode = this.getAdMode();
        final Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !this$adMode.equals(other$adMode))
            return false;
        final Object this$priority = this.getPriority();
        final Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority))
            return false;
        final Object this$advertiser = this.getAdvertiser();
        final Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !this$advertiser.equals(other$advertiser))
            return false;
        final Object this$adTitle = this.getAdTitle();
        final Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null : !this$adTitle.equals(other$adTitle))
            return false;
        final Object this$adDesc = this.getAdDesc();
        final Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null : !this$adDesc.equals(other$adDesc))
            return false;
        final Object this$adIcon = this.getAdIcon();
        final Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null : !this$adIcon.equals(other$adIcon))
            return false;
        final Object this$adImage = this.getAdImage();
        final Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null : !this$adImage.equals(other$adImage))
            return false;
        final Object this$cachePlacementId = this.getCachePlacementId();
        final Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId))
            return false;
        final Object this$cacheSourceId = this.getCacheSourceId();
        final Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId))
            return false;
        final Object this$cachePlacementPriority = this.getCachePlacementPriority();
        final Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority))
            return false;
        final Object this$currentPlacementId = this.getCurrentPlacementId();
        final Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null : !this$currentPlacementId.equals(other$currentPlacementId))
            return false;
        final Object this$currentSourceId = this.getCurrentSourceId();
        final Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null : !this$currentSourceId.equals(other$currentSourceId))
            return false;
        final Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        final Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null : !this$currentPlacementPriority.equals(other$currentPlacementPriority))
            return false;
        final Object this$adpoolAdposId = this.getAdpoolAdposId();
        final Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null : !this$adpoolAdposId.equals(other$adpoolAdposId))
            return false;
        final Object this$adSdkVersionName = this.getAdSdkVersionName();
        final Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null : !this$adSdkVersionName.equals(other$adSdkVersionName))
            return false;
        final Object this$aderIds = this.getAderIds();
        final Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null : !this$aderIds.equals(other$aderIds))
            return false;
        final Object this$adAppName = this.getAdAppName();
        final Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null : !this$adAppName.equals(other$adAppName))
            return false;
        final Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        final Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null : !this$adAppDeveloperName.equals(other$adAppDeveloperName))
            return false;
        final Object this$adAppPackageName = this.getAdAppPackageName();
        final Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null : !this$adAppPackageName.equals(other$adAppPackageName))
            return false;
        final Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        final Object other$adReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null : !this$adReflectionAbnormalClassName.equals(other$adReflectionAbnormalClassName))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId))
            return false;
        final Object this$csjRequestId = this.getCsjRequestId();
        final Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null : !this$csjRequestId.equals(other$csjRequestId))
            return false;
        final Object this$placementRequestId = this.getPlacementRequestId();
        final Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null : !this$placementRequestId.equals(other$placementRequestId))
            return false;
        final Object this$eventDataJsonObject = this.getEventDataJsonObject();
        final Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null : !this$eventDataJsonObject.equals(other$eventDataJsonObject))
            return false;
        final Object this$fillAdpos = this.getFillAdpos();
        final Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null : !this$fillAdpos.equals(other$fillAdpos))
            return false;
        final Object this$sourceSessionId = this.getSourceSessionId();
        final Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null ? other$sourceSessionId != null : !this$sourceSessionId.equals(other$sourceSessionId))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg))
            return false;
        // List fields use List.equals, so equal elements in a different order, such as [a, b]
        // against [b, a], make the records unequal.
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        return true;
    }

    /**
     * Folds the same fields as equals in the same order, so equal records always share a hash. For
     * each field, result = result * 59 + part. Ints add directly, longs and doubles fold their 64
     * bits, booleans add 79 for true and 97 for false, and null references add 43. Overflow wraps,
     * as int arithmetic does.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting from super.hashCode() brings the base-class fields in, matching the
        // super.equals call in equals.
        int result = super.hashCode();
        result = result * PRIME + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // Folds a long to 32 bits by XOR of its high and low halves; >>> binds tighter than ^.
        // Example: the default -1L becomes 0xFFFFFFFF00000000 after the XOR, and its low half cast
        // to int is 0.
        result = result * PRIME + (int) ($stratifyBestWaiting >>> 32 ^ $stratifyBestWaiting);
        result = result * PRIME + this.getFillCount();
        result = result * PRIME + this.getUnitRequestNum();
        result = result * PRIME + this.getImpressionOrder();
        result = result * PRIME + this.getAdType();
        result = result * PRIME + this.getWeight();
        // doubleToLongBits gives every NaN one bit pattern and keeps 0.0 and -0.0 apart, so the
        // hash agrees with Double.compare in equals.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * PRIME + (int) ($adEcpm >>> 32 ^ $adEcpm);
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * PRIME + (int) ($adEcpmReveal >>> 32 ^ $adEcpmReveal);
        final long $startRequestTime = this.getStartRequestTime();
        result = result * PRIME + (int) ($startRequestTime >>> 32 ^ $startRequestTime);
        final long $finishRequestTime = this.getFinishRequestTime();
        result = result * PRIME + (int) ($finishRequestTime >>> 32 ^ $finishRequestTime);
        final long $startShowTime = this.getStartShowTime();
        result = result * PRIME + (int) ($startShowTime >>> 32 ^ $startShowTime);
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        result = result * PRIME + (int) ($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        final long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * PRIME + (int) ($currentPlacementEcpm >>> 32 ^ $currentPlacementEcpm);
        result = result * PRIME + this.getAdSdkVersionCode();
        result = result * PRIME + this.getTodayImpTimes();
        result = result * PRIME + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        result = result * PRIME + (int) ($cacheTake >>> 32 ^ $cacheTake);
        final long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($adPoolCachePlacementEcpm >>> 32 ^ $adPoolCachePlacementEcpm);
        final long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($winAdPoolCachePlacementEcpm >>> 32 ^ $winAdPoolCachePlacementEcpm);
        result = result * PRIME + this.getShowLimit();
        // With the default ecpmLimit of Integer.MAX_VALUE this addition overflows and wraps to a
        // negative int. The result is still deterministic for equal records.
        result = result * PRIME + this.getEcpmLimit();
        // Two different constants, 79 for true and 97 for false, so each flag moves the hash
        // whichever way it is set.
        result = result * PRIME + (this.isSubPackage() ? 79 : 97);
        result = result * PRIME + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (this.isInstall() ? 79 : 97);
        result = result * PRIME + this.getFillType();
        result = result * PRIME + this.getLimitType();
        result = result * PRIME + (this.isUseLocalStg() ? 79 : 97);
        result = result * PRIME + (this.isOpenShare() ? 79 : 97);
        final Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        // A null reference contributes 43, while a present one contributes its own hashCode, which
        // for a Double comes from its bits.
        result = result * PRIME + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final Object $stgType = this.getStgType();
        result = result * PRIME + ($stgType == null ? 43 : $stgType.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $adModule = this.getAdModule();
        result = result * PRIME + ($adModule == null ? 43 : $adModule.hashCode());
        final Object $adModuleName = this.getAdModuleName();
        result = result * PRIME + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final Object $configResultMessage = this.getConfigResultMessage();
        result = result * PRIME + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final Object $impressionType = this.getImpressionType();
        result = result * PRIME + ($impressionType == null ? 43 : $impressionType.hashCode());
        final Object $unitRequestType = this.getUnitRequestType();
        result = result * PRIME + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $mediation = this.getMediation();
        result = result * PRIME + ($mediation == null ? 43 : $mediation.hashCode());
        final Object $mediationId = this.getMediationId();
        result = result * PRIME + ($mediationId == null ? 43 : $mediationId.hashCode());
        final Object $adStyle = this.getAdStyle();
        result = result * PRIME + ($adStyle == null ? 43 : $adStyle.hashCode());
        final Object $adStyleName = this.getAdStyleName();
        result = result * PRIME + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $priority = this.getPriority();
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $adTitle = this.getAdTitle();
        result = result * PRIME + ($adTitle == null ? 43 : $adTitle.hashCode());
        final Object $adDesc = this.getAdDesc();
        result = result * PRIME + ($adDesc == null ? 43 : $adDesc.hashCode());
        final Object $adIcon = this.getAdIcon();
        result = result * PRIME + ($adIcon == null ? 43 : $adIcon.hashCode());
        final Object $adImage = this.getAdImage();
        result = result * PRIME + ($adImage == null ? 43 : $adImage.hashCode());
        final Object $cachePlacementId = this.getCachePlacementId();
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * PRIME + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final Object $currentSourceId = this.getCurrentSourceId();
        result = result * PRIME + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * PRIME + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * PRIME + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * PRIME + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final Object $aderIds = this.getAderIds();
        result = result * PRIME + ($aderIds == null ? 43 : $aderIds.hashCode());
        final Object $adAppName = this.getAdAppName();
        result = result * PRIME + ($adAppName == null ? 43 : $adAppName.hashCode());
        final Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * PRIME + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final Object $adAppPackageName = this.getAdAppPackageName();
        result = result * PRIME + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * PRIME + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $csjRequestId = this.getCsjRequestId();
        result = result * PRIME + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final Object $placementRequestId = this.getPlacementRequestId();
        result = result * PRIME + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        final Object $eventDataJsonObject = this.getEventDataJsonObject();
        result = result * PRIME + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final Object $fillAdpos = this.getFillAdpos();
        result = result * PRIME + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final Object $sourceSessionId = this.getSourceSessionId();
        result = result * PRIME + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        // A list's hashCode depends on element order, in line with List.equals. Changing a stored
        // list afterwards changes this record's hash.
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        return result;
    }

    /**
     * Reads -1 unless setStratifyBestWaiting was called, since the field starts at -1L; 0 is a set
     * value, distinct from that default.
     */
    public long getStratifyBestWaiting() {
        return this.stratifyBestWaiting;
    }

    public String getStgId() {
        return this.stgId;
    }

    public String getStgName() {
        return this.stgName;
    }

    public String getStgType() {
        return this.stgType;
    }

    public String getCrowdId() {
        return this.crowdId;
    }

    public String getAdModule() {
        return this.adModule;
    }

    public String getAdModuleName() {
        return this.adModuleName;
    }

    public String getImpressionType() {
        return this.impressionType;
    }

    public String getAdpoolAdposId() {
        return this.adpoolAdposId;
    }

    /**
     * 0 by default; nothing here ties the code to configResultMessage, so callers set the two
     * separately.
     */
    public int getConfigResultCode() {
        return this.configResultCode;
    }

    public String getConfigResultMessage() {
        return this.configResultMessage;
    }

    /**
     * Set from the model's isCache flag by makeCommonStatisticsAdBean, or directly through
     * setUseLocalStg.
     */
    public boolean isUseLocalStg() {
        return this.isUseLocalStg;
    }

    public int getFillCount() {
        return this.fillCount;
    }

    public int getUnitRequestNum() {
        return this.unitRequestNum;
    }

    public String getUnitRequestType() {
        return this.unitRequestType;
    }

    public int getImpressionOrder() {
        return this.impressionOrder;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getMediation() {
        return this.mediation;
    }

    public String getMediationId() {
        return this.mediationId;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getAdStyle() {
        return this.adStyle;
    }

    public String getAdStyleName() {
        return this.adStyleName;
    }

    public String getAdMode() {
        return this.adMode;
    }

    public String getPriority() {
        return this.priority;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Raw eCPM, which may be 0; getTrueEcpm falls back to getAdEcpmReveal in that case.
     */
    public double getAdEcpm() {
        return this.adEcpm;
    }

    public double getAdEcpmReveal() {
        return this.adEcpmReveal;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public String getAdDesc() {
        return this.adDesc;
    }

    public String getAdIcon() {
        return this.adIcon;
    }

    public String getAdImage() {
        return this.adImage;
    }

    /**
     * Raw request start mark; getAdRequestTake treats 0 or less as not set.
     */
    public long getStartRequestTime() {
        return this.startRequestTime;
    }

    public long getFinishRequestTime() {
        return this.finishRequestTime;
    }

    /**
     * Raw display mark. The four show-based getters subtract it from the current uptime, and
     * getAdImpressionTake subtracts finishRequestTime from it.
     */
    public long getStartShowTime() {
        return this.startShowTime;
    }

    public String getCachePlacementId() {
        return this.cachePlacementId;
    }

    public String getCacheSourceId() {
        return this.cacheSourceId;
    }

    /**
     * -1 until set, so a 0 here is a recorded eCPM of zero and not the default.
     */
    public double getCachePlacementEcpm() {
        return this.cachePlacementEcpm;
    }

    public String getCachePlacementPriority() {
        return this.cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        return this.currentPlacementId;
    }

    public String getCurrentSourceId() {
        return this.currentSourceId;
    }

    /**
     * Also -1 until set, like the cache eCPM mark above.
     */
    public double getCurrentPlacementEcpm() {
        return this.currentPlacementEcpm;
    }

    public String getCurrentPlacementPriority() {
        return this.currentPlacementPriority;
    }

    /**
     * May be null when no value was set.
     */
    public Double getPromotionPrdEcpm() {
        return this.promotionPrdEcpm;
    }

    public String getAdSdkVersionName() {
        return this.adSdkVersionName;
    }

    public int getAdSdkVersionCode() {
        return this.adSdkVersionCode;
    }

    public String getAderIds() {
        return this.aderIds;
    }

    public String getAdAppName() {
        return this.adAppName;
    }

    public String getAdAppDeveloperName() {
        return this.adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return this.adAppPackageName;
    }

    public String getAdReflectionAbnormalClassName() {
        return this.adReflectionAbnormalClassName;
    }

    public int getTodayImpTimes() {
        return this.todayImpTimes;
    }

    public int getTotalImpTimes() {
        return this.totalImpTimes;
    }

    public long getCacheTake() {
        return this.cacheTake;
    }

    /**
     * -1 by default, like the other cache eCPM marks.
     */
    public double getAdPoolCachePlacementEcpm() {
        return this.adPoolCachePlacementEcpm;
    }

    /**
     * -1 by default; toString prints it as -1.0 in that case.
     */
    public double getWinAdPoolCachePlacementEcpm() {
        return this.winAdPoolCachePlacementEcpm;
    }

    /**
     * 0 unless set from the model or by setShowLimit.
     */
    public int getShowLimit() {
        return this.showLimit;
    }

    /**
     * Integer.MAX_VALUE unless set, so a record not built through makeCommonStatisticsAdBean
     * reports the largest int.
     */
    public int getEcpmLimit() {
        return this.ecpmLimit;
    }

    public boolean isSubPackage() {
        return this.isSubPackage;
    }

    public boolean isSourceRequestUpload() {
        return this.isSourceRequestUpload;
    }

    /**
     * Deprecated, yet the value is still compared in equals, hashed and printed, so setting it
     * still changes those results.
     */
    @Deprecated
    public String getCsjRequestId() {
        return this.csjRequestId;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getPlacementRequestId() {
        return this.placementRequestId;
    }

    public boolean isInstall() {
        return this.isInstall;
    }

    /**
     * Returns the stored JSONObject itself, so changes made through the returned reference alter
     * this record.
     */
    public JSONObject getEventDataJsonObject() {
        return this.eventDataJsonObject;
    }

    public int getFillType() {
        return this.fillType;
    }

    public String getFillAdpos() {
        return this.fillAdpos;
    }

    public String getSourceSessionId() {
        return this.sourceSessionId;
    }

    /**
     * False whenever AdLoaderConfig.isOpenShareEnabled() was false at construction or at the last
     * setOpenShare call.
     */
    public boolean isOpenShare() {
        return this.isOpenShare;
    }

    /**
     * 0 by default, which matches none of the LIMIT_ codes.
     */
    public int getLimitType() {
        return this.limitType;
    }

    public String getLimitStg() {
        return this.limitStg;
    }

    /**
     * Returns the stored list itself; it may be null, and edits through it change this record.
     */
    public List<String> getLimitPlatform() {
        return this.limitPlatform;
    }

    public List<String> getLimitAdId() {
        return this.limitAdId;
    }

    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    /**
     * The field is named isUseLocalStg while the setter drops the prefix; both refer to the same
     * flag.
     */
    public void setUseLocalStg(boolean useLocalStg) {
        isUseLocalStg = useLocalStg;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Stores any value; setting 0 makes getTrueEcpm fall back to the reveal price.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    /**
     * getAdRequestTake only subtracts the two request marks, so both must come from the same clock
     * for the result to mean elapsed time.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    /**
     * Also read by getAdImpressionTake against startShowTime, so this mark must share
     * startShowTime's clock, which is uptimeMillis.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    /**
     * Must be a SystemClock.uptimeMillis value, because four getters subtract it from the current
     * uptime. A value of 0 or less makes those getters return 0.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    /**
     * Any value replaces the -1 default, including 0.
     */
    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    /**
     * Passing null clears the value.
     */
    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * Replaces the Integer.MAX_VALUE default; no lower bound is enforced, so 0 or a negative
     * number is stored as given.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setSubPackage(boolean isSubPackage) {
        this.isSubPackage = isSubPackage;
    }

    public void setSourceRequestUpload(boolean sourceRequestUpload) {
        this.isSourceRequestUpload = sourceRequestUpload;
    }

    /**
     * Deprecated, but the stored value still takes part in equals, hashCode and toString.
     */
    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    /**
     * Keeps the caller's object by reference, so later edits by the caller show up in this record
     * and its hash.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    /**
     * Any int is stored; only 0 to 3 have named constants.
     */
    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    /**
     * The global switch wins. With AdLoaderConfig.isOpenShareEnabled() false, the flag becomes
     * false whatever is passed, so setOpenShare(true) still leaves false. With the switch true,
     * the argument is stored as given.
     */
    public void setOpenShare(boolean openShare) {
        // The switch is read on every call. A change in AdLoaderConfig after construction affects
        // later calls but not the value already stored.
        if (!AdLoaderConfig.isOpenShareEnabled()) {
            isOpenShare = false;
        } else {
            isOpenShare = openShare;
        }
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    /**
     * Keeps the caller's list by reference; mutating it afterwards changes this record's equals
     * and hashCode results.
     */
    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * Same by-reference storage as setLimitPlatform; null is accepted and handled null-safely by
     * equals and hashCode.
     */
    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    /**
     * Builds one line of text from every field declared in this class, in a fixed order, joined by
     * labels from StringDecoder.decode. Base-class fields are not included. Null references print
     * as null, and the JSONObject prints through its own toString. Every label is decoded again on
     * each call.
     */
    @Override
    public String toString() {
        // Primitives print in Java's default form. Booleans print as true or false, and an unset
        // cache eCPM prints as -1.0.
        return StringDecoder.decode("") + getStgType() + StringDecoder.decode("") + getStgId() + StringDecoder.decode("") + getStgName() + StringDecoder.decode("") + getCrowdId() + StringDecoder.decode("") + getAdModule() + StringDecoder.decode("") + getAdModuleName()
                + StringDecoder.decode("") + getConfigResultCode() + StringDecoder.decode("") + getConfigResultMessage() + StringDecoder.decode("") + getImpressionType() + StringDecoder.decode("") + getStratifyBestWaiting() + StringDecoder.decode("")
                + getFillCount() + StringDecoder.decode("") + getUnitRequestNum() + StringDecoder.decode("") + getUnitRequestType()
                + StringDecoder.decode("") + getImpressionOrder() + StringDecoder.decode("") + getSourceId() + StringDecoder.decode("") + getPlacementId() + StringDecoder.decode("") + getMediation() + StringDecoder.decode("") + getMediationId() + StringDecoder.decode("")
                + getAdType() + StringDecoder.decode("") + getAdStyle() + StringDecoder.decode("") + getAdStyleName() + StringDecoder.decode("") + getAdMode() + StringDecoder.decode("") + getPriority() + StringDecoder.decode("") + getWeight() + StringDecoder.decode("")
                + getAdEcpm() + StringDecoder.decode("") + getAdEcpmReveal() + StringDecoder.decode("") + getAdvertiser() + StringDecoder.decode("") + getAdTitle() + StringDecoder.decode("") + getAdDesc() + StringDecoder.decode("") + getAdIcon() + StringDecoder.decode("")
                + getAdImage() + StringDecoder.decode("") + getStartRequestTime() + StringDecoder.decode("") + getFinishRequestTime() + StringDecoder.decode("") + getStartShowTime() + StringDecoder.decode("")
                + getCachePlacementId() + StringDecoder.decode("") + getCacheSourceId() + StringDecoder.decode("") + getCachePlacementEcpm() + StringDecoder.decode("") + getCachePlacementPriority() + StringDecoder.decode("") + getCurrentPlacementId() + StringDecoder.decode("")
                + getCurrentSourceId() + StringDecoder.decode("") + getCurrentPlacementEcpm() + StringDecoder.decode("")
                + getCurrentPlacementPriority() + StringDecoder.decode("") + getPromotionPrdEcpm() + StringDecoder.decode("") + getAdpoolAdposId() + StringDecoder.decode("") + getAdSdkVersionName() + StringDecoder.decode("") + getAdSdkVersionCode() + StringDecoder.decode("")
                + getTodayImpTimes() + StringDecoder.decode("") + getTotalImpTimes() + StringDecoder.decode("") + getAderIds() + StringDecoder.decode("") + getAdAppName() + StringDecoder.decode("") + getAdAppDeveloperName() + StringDecoder.decode("")
                + getAdAppPackageName() + StringDecoder.decode("") + getAdReflectionAbnormalClassName() + StringDecoder.decode("") + getCacheTake() + StringDecoder.decode("") + getAdPoolCachePlacementEcpm() + StringDecoder.decode("")
                + getWinAdPoolCachePlacementEcpm() + StringDecoder.decode("") + getShowLimit() + StringDecoder.decode("") + getEcpmLimit() + StringDecoder.decode("")
                + getProjectId() + StringDecoder.decode("") + isSubPackage() + StringDecoder.decode("") + isSourceRequestUpload() + StringDecoder.decode("") + getCsjRequestId() + StringDecoder.decode("")
                + getPlacementRequestId() + StringDecoder.decode("") + isInstall() + StringDecoder.decode("") + getEventDataJsonObject() + StringDecoder.decode("") + getFillType() + StringDecoder.decode("") + getFillAdpos() + StringDecoder.decode("") + getSourceSessionId() + StringDecoder.decode("") + getLimitType()
                + StringDecoder.decode("") + getLimitStg() + StringDecoder.decode("") + getLimitPlatform() + StringDecoder.decode("") + getLimitAdId() + StringDecoder.decode("") + isUseLocalStg() + StringDecoder.decode("") + isOpenShare() + StringDecoder.decode("");
    }
}
