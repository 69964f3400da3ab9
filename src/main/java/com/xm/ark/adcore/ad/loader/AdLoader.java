/*
 * Base class for one ad source inside a chain of loaders: it turns a position config item into
 * fixed settings plus a StatisticsAdBean and AdSourceRecord, runs one timed load, reports the
 * outcome to its parent AdChain, shows the ad and then moves itself into a cache pool. A request
 * goes load() → checkAndInit() → subclass loadAfterInit(), and the source reports back through
 * AdListenerWrapper: onAdLoaded marks success and calls the parent's onLoaderLoaded, while failure
 * or the timeout ends in loadNext() and the parent's onLoaderFinished. show() copies statistics
 * from the showing worker, registers the loader in one of three AdPoolCache maps, calls doShow()
 * and then checkPushCache() to refill pools. toCache() and toEntity() detach a loaded loader from
 * its request and later bind it to a new one. Two bit-flag ints carry shared state: mode holds the
 * cache kind and loadingStatus holds bidding progress, while isTimeOut silences every late
 * callback.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.data.AdSourceRecord;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;
import com.xm.ark.adcore.ad.reward_download.view.FullRewardView;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView2;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.installReminder.InstallReminderManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.adcore.utils.startup.StartupHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.AdDisplayRecorder;
import unnamed.AdEcpmCache;
import unnamed.AdInstallTracker;
import unnamed.AdPoolCache;
import unnamed.AdRecord;
import unnamed.AdShowRecordCache;
import unnamed.InstallStatisticsSaver;
import unnamed.RewardDownloadManager;
import unnamed.StatsHelper;

/**
 * destroy() and the wrapper's onAdClosed() both end with removeObserver(), which this class
 * inherits and does not declare.
 */
public abstract class AdLoader extends LifeCycleLoader {

    /**
     * load() compares tryLoadCount with this value, so a non-cache loader starts at most one real
     * request; a later load() call goes straight to loadNext() and a failure stat.
     */
    private static final int ERROR_THRESHOLD = 1;
    /**
     * Key passed to AdLoadCounter.recordDailySource on the first show, and only when
     * needRecordShowCount is true.
     */
    private final String recordShowCountKey;
    /**
     * Bound to the main looper; both the load() timeout and startCountTime() post here, and
     * resetLoadAdTimeOutHandler() removes every pending callback at once.
     */
    private final Handler timeOutHandler;
    /**
     * Set only by the wrapper's onAdLoaded; show() decides between showing, delegating and failing
     * on it, and getSucceedLoader walks the chain looking for it.
     */
    protected boolean loadSucceed;
    /**
     * Set after the first click so that click statistics, the install scan and the startup hook
     * run once, while later clicks are still forwarded and tracked.
     */
    protected boolean mIsClick;
    protected boolean mIsClose;
    /**
     * Replaced in setParentAdLoaderStratifyGroup by the group's traceId joined with the source
     * type.
     */
    protected String AD_LOG_TAG = StringDecoder.decode("");
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    /**
     * Taken from item.isOpenShare() and also copied into the statistics bean as OpenShare.
     */
    protected boolean enablePutSharePool;
    protected AdWorkerParams params;
    /**
     * First and second parts of the configured ad id as split by getConfigAdIds; portionId2 is
     * empty when the id holds no separator.
     */
    protected String portionId;
    protected String portionId2;
    /**
     * Set by the timeout runnable; once true, loadNext, loadFailStat, showFailStat and the
     * wrapper's onAdFailed and onAdLoaded all return early, so a source answering late is ignored.
     */
    protected boolean isTimeOut;
    protected Application application = AdSdkFacade.getApplication();
    @Keep
    protected long bestWaiting;
    /**
     * Guards the wrapper's onAdShowed so show counters and impression reports run once per loader.
     */
    protected boolean mIsNotifyShowEvent;
    protected String vAdPosId;
    protected SceneAdRequest mSceneAdRequest;
    protected long cacheTime;
    protected String sceneAdId;
    protected int positionType;
    /**
     * Starts at STATUS_NONE; bidding flags are ORed in and cleared by addLoadMode and
     * removeLoadMode, and getLoadMode prints the result in binary.
     */
    protected int loadingStatus = 1;
    /**
     * Price the source reports at run time; when non-null it wins over thirdEcpm in getEcpm,
     * getTransparentStatistics and getAdInfo, and in getEcpmByProperty only for bidding or
     * multilevel loaders.
     */
    protected Double curADSourceEcpmPrice;
    protected int adStyle;
    protected NativeInteractionDialog mNativeInteractionDialog;
    protected boolean mHasLoadResult;
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;
    protected static final int PROPERTY_IS_BIDDING_MODE = 5;
    /**
     * Compared only with PROPERTY_IS_BIDDING_MODE (5) and PROPERTY_IS_MULTILEVEL_MODE (2); any
     * other value is treated as a fixed-price loader that uses thirdEcpm.
     */
    protected final int property;
    /**
     * Filled in by subclasses; native rendering, the download guide, title and advertiser
     * statistics and isSupportNativeRender all read it.
     */
    protected NativeAd<?> nativeAdData;
    protected int randomCsjSeqId;
    protected String targetCSJPrimeId;
    protected int adType;
    /**
     * Copied from item.getMuted() as the last step of the constructor.
     */
    protected final int mutedConfig;
    protected String productADId;
    protected String positionId;
    protected boolean hasCallBackADLoadORADFailed;
    protected Context context;
    /**
     * Holds an AdListenerWrapper after construction or toEntity, and null after toCache.
     */
    protected IAdListener adListener;
    protected StatisticsAdBean mStatisticsAdBean;
    protected static final int STATUS_NONE = 1;
    // Bit flags kept in loadingStatus for bidding loaders
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 2;
    protected static final int BIDDING_STATUS_SUCCESS = 4;
    protected static final int BIDDING_STATUS_LOSS = 8;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 16;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 32;
    /**
     * Random UUID per loader, used as the id of every reportUroiAdEvent call so the request, fill,
     * show and click events of one loader share it.
     */
    private String mCsjCallbackId;
    private AdSource source;
    /**
     * Set from outside through setSessionId and used for StatsHelper events and worker stats
     * counts; mSessionId is a separate id created in the constructor.
     */
    private String sessionId;
    /**
     * Set on the first successful show; any later show() call is delegated to the parent chain or
     * reported as FAILED_AD_HAS_SHOW.
     */
    private boolean hasTransferShow;
    private boolean isWriteLog;
    protected Double thirdEcpm;
    /**
     * Raised by addCacheQuoteCount; checkPushCache treats a value above 1 on a cached share-pool
     * loader as the point to load a fresh ad instead.
     */
    private int cacheQuoteCount;
    private String mSessionId;
    /**
     * A value of -1 means no override; show() applies an override for the length of one call only.
     */
    private int mSpecifyAdStyle = -1;
    /**
     * Bit set built from the MODE_ constants; it starts at 0 and is changed only through addMode
     * and removeMode.
     */
    private int mode = 0;

    private long mRequestConfigTimeCost;
    /**
     * AdChain that drives this loader; it receives onLoaderLoaded and onLoaderFinished and is
     * cleared by toCache.
     */
    private AdChain parentAdLoaderStratifyGroup;
    private boolean parentHasProcess;
    private long adLoadedTakeTime;
    /**
     * Worker set by toEntity when a cached loader is reused; fillRealStatistics, fixCacheAdStyle
     * and checkPushCache use it before mTargetWorker.
     */
    private AdWorker showCacheAdWorker;
    private AdSourceRecord mAdInfo;
    private boolean needRecordShowCount;
    private int weightL;
    private int priorityS;
    /**
     * Default of 30 minutes, that is 1,800,000 ms, unless setCacheExpireTime replaces it.
     */
    private long cacheExpireTime = TimeUnit.MINUTES.toMillis(30);
    @Nullable
    private AdWorker mTargetWorker;
    private int impressionOrder;
    /**
     * Makes loadNext run its body once, so the parent hears of this loader at most once.
     */
    private boolean hadCallLoadNext;
    /**
     * Configured ecpm scaled by 100000, e.g. 1.5 becomes 150000.0; sent with every
     * reportUroiAdEvent call.
     */
    private Double mEcpmPrice;

    /**
     * Loaded on first use by either SDK version getter and shared by both.
     */
    private AdVersionRegistry.VersionInfo mVersionInfo;
    private int errorClickRate;
    private int maxCountDownTime;
    private boolean hadShowFailStat;
    private boolean hasCallLoadFailStat;
    /**
     * Zero-based position from setCurrentIndex; getTransparentStatistics reports it plus one.
     */
    private int mCurrentIndex;
    /**
     * Forward link in the loader chain; getSucceedLoader walks it and destroy() follows it.
     */
    private AdLoader nextLoader;
    private AdLoader preLoader;

    /**
     * Counts real load starts; compared with ERROR_THRESHOLD.
     */
    private int tryLoadCount = 0;

    /**
     * Steps run in a set order: thirdEcpm must be settled before the statistics bean and mAdInfo
     * copy it, and assertAdSourceType runs before any statistics are built. Because it calls the
     * overridable getAdSourceType during construction, a subclass override runs before the
     * subclass's own fields are set and must not depend on them.
     */
    public AdLoader(Context context, final AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.source = source;
        this.adType = item.getAdType();
        // The wrapper adds statistics and chain bookkeeping around the caller's listener; the raw
        // listener stays reachable through getSourceListener.
        this.adListener = new AdListenerWrapper(adListener);
        this.params = params;
        this.productADId = item.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = item.getVAdPosId();
        this.adStyle = item.getAdStyle();
        this.errorClickRate = item.getErrorClickRate();
        this.maxCountDownTime = item.getScreenAdCountDown();
        this.positionId = item.getAdId();
        this.bestWaiting = item.getBestWaiting();
        this.positionType = item.getAdPositionType();
        this.recordShowCountKey = item.getRecordShowCountKey();
        this.property = item.getProperty();
        this.enablePutSharePool = item.isOpenShare();
        // Example: an id without the separator gives {id, ""}, so portionId is the whole id and
        // portionId2 is empty.
        String[] ids = getConfigAdIds(item.getAdId());
        this.portionId = ids[0];
        this.portionId2 = ids[1];
        this.mRequestConfigTimeCost = 0;
        // Scaled copy of the configured ecpm; a null config value gives 0.0.
        this.mEcpmPrice = (item.getThirdEcpm() != null ? item.getThirdEcpm().doubleValue() : 0.0) * 100000d;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        this.thirdEcpm = item.getThirdEcpm() == null ? 0.0 : item.getThirdEcpm().doubleValue();
        // When the config has no price (null or 0), the last ecpm kept by AdEcpmCache for this
        // position type, source and placement is used; if none is kept, thirdEcpm stays 0.
        if (thirdEcpm == 0) {
            BigDecimal bigDecimal = AdEcpmCache.getInstance().peekEcpm(positionType, source.getSourceType(), positionId);
            if (bigDecimal != null) {
                thirdEcpm = bigDecimal.doubleValue();
            }
        }
        this.priorityS = item.getPriorityS();
        this.weightL = item.getWeightL();
        // Main-looper handler, so timeout runnables run on the UI thread whichever thread load()
        // is called from.
        timeOutHandler = new Handler(Looper.getMainLooper());
        // Throws NullPointerException when neither the subclass nor AdSourceTypeResolver gives a
        // type other than OTHER, so such a loader is never built.
        assertAdSourceType();

        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        statisticsAdBean.setPositionId(productADId);
        statisticsAdBean.setAdPosId(sceneAdId);
        statisticsAdBean.setOpenShare(enablePutSharePool);
        statisticsAdBean.setAdPosDbId(item.getCpAdPosId());
        statisticsAdBean.setvAdPosId(item.getVAdPosId());
        statisticsAdBean.setvAdPosName(item.getVadPosName());
        statisticsAdBean.setAdPosName(item.getAdPosName());
        statisticsAdBean.setAdPositionType(item.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(item.getAdPositionTypeName());
        statisticsAdBean.setSourceId(source.getSourceType());
        statisticsAdBean.setPlacementId(positionId);
        statisticsAdBean.setMediation(StringDecoder.decode("").toString());
        statisticsAdBean.setMediationId(sceneAdId);
        statisticsAdBean.setPriority(priorityS == 0 ? StringDecoder.decode("") : String.valueOf(priorityS));
        statisticsAdBean.setWeight(item.getWeightL());
        statisticsAdBean.setAdType(adType);
        statisticsAdBean.setAdStyle(adStyle > 0 ? String.valueOf(adStyle) : "");
        statisticsAdBean.setAdMode(StringDecoder.decode(TextUtils.equals(source.getRealSourceType(), StringDecoder.decode("")) ? "" : ""));
        statisticsAdBean.setAdEcpm(item.getThirdEcpm() == null ? 0.0 : item.getThirdEcpm().doubleValue());
        // For bidding and multilevel loaders the revealed ecpm stays 0.0; setCurADSourceEcpmPrice
        // later writes the run-time price into AdEcpm and keeps the revealed value at 0.0.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            statisticsAdBean.setAdEcpmReveal(0.0);
        } else {
            statisticsAdBean.setAdEcpmReveal(thirdEcpm);
        }
        statisticsAdBean.setStgType(StringDecoder.decode(""));
        statisticsAdBean.setStgId(item.getStgId());
        statisticsAdBean.setStgName(item.getStgName());
        statisticsAdBean.setCrowdId(item.getCrowdId());
        statisticsAdBean.setAdModule(item.getModuleId());
        statisticsAdBean.setAdModuleName(item.getModuleName());
        statisticsAdBean.setAdStyleName(item.getAdTypeName());
        statisticsAdBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        statisticsAdBean.setAdSdkVersionName(getThridPartAdSdkVn());
        statisticsAdBean.setEcpmLimit(item.getEcpmLimit());
        statisticsAdBean.setShowLimit(item.getMaxShowCount());
        if (params != null) {
            statisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
        }
        // One id per loader, shared by the statistics bean, mAdInfo's ad position id,
        // getTransparentStatistics, reward extra data and the AdShowRecordCache key.
        mSessionId = InstallStatisticsSaver.createSessionId();
        statisticsAdBean.setSourceSessionId(mSessionId);
        this.mStatisticsAdBean = statisticsAdBean;

        // Returned by getAdInfo, which refreshes the ecpm, type and platform each time before
        // returning this same instance.
        this.mAdInfo = new AdSourceRecord();
        mAdInfo.setAdCodeId(source.getSourceType());
        mAdInfo.setAdType(positionType);
        mAdInfo.setEcpm(thirdEcpm);
        mAdInfo.setSourceName(item.getStgId());
        mAdInfo.setAdPosId(mSessionId);
        mAdInfo.setPosName(this.positionId);
        mutedConfig = item.getMuted();
    }

    /**
     * Bit flags kept in mode, describing how this loader is used.
     */
    private static final int MODE_NORMAL = 1;
    /**
     * MODE_CACHE is set by toCache; the two pool modes shut each other out through their setters;
     * MODE_VAD_POS_ID_REQUEST is added by setVADPosIdRequest.
     */
    private static final int MODE_CACHE = 2;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 8;
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 16;
    private static final int MODE_VAD_POS_ID_REQUEST = 4;

    /**
     * ORs in the bit and leaves other modes as they are.
     */
    private void addMode(int m) {
        mode |= m;
    }

    /**
     * Marks the loader as cached; isCache() then makes load() refuse a new request and makes
     * show() hand later calls to the parent chain.
     */
    private void setIsCache() {
        removeMode(MODE_NORMAL);
        addMode(MODE_CACHE);
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public int getWeightL() {
        return weightL;
    }

    /**
     * The chain index is the configured weight, not the position set by setCurrentIndex.
     */
    public int getIndex() {
        return getWeightL();
    }

    public int getPriorityS() {
        return priorityS;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    /**
     * A null from getAdSourceType falls back to AdSourceTypeResolver; only OTHER is rejected, by
     * an exception.
     */
    private void assertAdSourceType() {
        AdSourceType realAdSourceType = getAdSourceType();
        if (realAdSourceType == null) {
            realAdSourceType = AdSourceTypeResolver.resolveSourceType(this);
        }

        if (realAdSourceType == AdSourceType.OTHER) {
            StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    /**
     * Same resolution as assertAdSourceType but without throwing; used for statistics and
     * getAdInfo.
     */
    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType realAdSourceType = getAdSourceType();
        if (realAdSourceType == null) {
            realAdSourceType = AdSourceTypeResolver.resolveSourceType(this);
        }

        return realAdSourceType;
    }

    /**
     * Default null hands the decision to AdSourceTypeResolver; subclasses may return their type
     * directly.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * Initializes the ad source once, if it is not ready yet.
     */
    private void checkAndInit() {
        if (source != null && !source.isReady()) {
            synchronized (source.getSourceType()) {
                if (!source.isReady()) {
                    StringDecoder.decode("");
                    String sourceName = source.getSourceType() + StringDecoder.decode("");
                    source.init(context.getApplicationContext(), AdSdkFacade.getAdParams());
                    StringDecoder.decode("");
                    sourceName = source.getSourceType() + StringDecoder.decode("");
                }
            }
        }
    }

    /**
     * Splits on a decoded separator; when the split gives two or more parts the whole array is
     * returned and the constructor reads parts 0 and 1 only. An empty or null id, or one without
     * the separator, gives {adId, ""}.
     */
    protected String[] getConfigAdIds(String adId) {
        if (!TextUtils.isEmpty(adId) && adId.contains(StringDecoder.decode(""))) {
            String[] ids = adId.split(StringDecoder.decode(""));
            if (ids.length > 1) {
                return ids;
            }
        }
        return new String[]{adId, ""};
    }

    /**
     * Preloading is allowed exactly when caching is; subclasses change both by overriding
     * isSupportCache.
     */
    public boolean isSupportPreLoad() {
        return isSupportCache();
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * A null price clears the field but leaves the statistics bean unchanged.
     */
    protected void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        if (mStatisticsAdBean != null && curADSourceEcpmPrice != null) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        }
    }

    public int getAdStyle() {
        return adStyle;
    }

    protected void biddingECPMWin(AdLoader otherLoader) {
        if (otherLoader != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("") + otherLoader.getSource().getSourceType() + StringDecoder.decode("") + otherLoader.getPositionId() + StringDecoder.decode("") + otherLoader.getEcpmByProperty();
        } else {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("");
        }
    }

    /**
     * Unlike biddingECPMWin, otherLoader is dereferenced here and must not be null.
     */
    protected void biddingECPMLoss(AdLoader otherLoader) {
        String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("") + otherLoader.getSource().getSourceType() + StringDecoder.decode("") + otherLoader.getPositionId() + StringDecoder.decode("") + otherLoader.getEcpmByProperty();
    }

    protected boolean isBiddingMode() {
        return property == PROPERTY_IS_BIDDING_MODE;
    }

    protected boolean isMultilevelMode() {
        return property == PROPERTY_IS_MULTILEVEL_MODE;
    }

    /**
     * ORs flag bits into loadingStatus, e.g. 1 | 32 gives 33.
     */
    protected void addLoadMode(int flag) {
        loadingStatus = loadingStatus | flag;
    }

    /**
     * Clears the bits of flag, e.g. removing 16 from 17 leaves 1.
     */
    protected void removeLoadMode(int flag) {
        loadingStatus = (~flag) & loadingStatus;
    }

    /**
     * True only when every bit of flag is set, so a combined flag needs all its bits.
     */
    protected boolean hasLoadMode(int flag) {
        return (loadingStatus & flag) == flag;
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    /**
     * Default false, so the S2S branches in loadNext, onAdLoaded and getSucceedLoaderConsiderS2S
     * act only for subclasses that override it.
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void setAdvertisersEvent() {

    }

    /**
     * Records the price result in loadingStatus and the old boolean, then tells the parent only
     * when it is a BiddingAdController; other parent kinds get no call.
     */
    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        biddingS2sGetPriceSucceed = true;
        AdChain adLoaderStratifyGroup = getParentAdLoaderStratifyGroup();
        if (adLoaderStratifyGroup instanceof BiddingAdController) {
            BiddingAdController biddingAdController = (BiddingAdController) adLoaderStratifyGroup;
            biddingAdController.onLoaderProcessed(AdLoader.this);
        }
    }

    protected void biddingS2sHadLoadGetNoAD() {

    }

    public AdSource getSource() {
        return source;
    }

    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    /**
     * Bidding and multilevel loaders report only the run-time price (0 until one arrives); other
     * loaders report the configured or cached thirdEcpm even when a run-time price exists. getEcpm
     * instead prefers the run-time price for every property.
     */
    public double getEcpmByProperty() {
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        } else {
            return thirdEcpm == null ? 0 : thirdEcpm;
        }
    }

    protected boolean canShowFullDownloadGuide() {
        return false;
    }

    /**
     * True only when a subclass allows the guide, native data exists with a package name, and that
     * package is not installed on the device.
     */
    protected boolean enableNativeDownloadGuide() {
        return canShowFullDownloadGuide() && nativeAdData != null && !TextUtils.isEmpty(nativeAdData.getPackageName()) && !AppUtils.isAppInstall(application, nativeAdData.getPackageName());
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Error codes for ErrorInfo and stats; FAILED_DEFAULT is also what the stat parsers keep when
     * a message has no readable code.
     */
    public static final int FAILED_DEFAULT = -500;
    public static final int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public static final int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    public static final int FAILED_NOT_SOURCE_SDK = 502;
    public static final int FAILED_AD_HAS_SHOW = 503;
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;
    public static final int GDT_S2S_BIDDING_FAILED = 505;

    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;

    /**
     * Called by load() after the source is initialized; the subclass must answer through
     * adListener so the wrapper's onAdLoaded or onAdFailed updates state and notifies the parent.
     */
    protected abstract void loadAfterInit();

    /**
     * Puts the shown loader back into the matching cache pool and triggers refills.
     */
    private void checkPushCache(String loaderKey) {
        if (isHighEcpmPoolCache()) {
            String message = StringDecoder.decode("") + portionId + StringDecoder.decode("");
            boolean hasEntry = AdPoolCache.defaultTracker().hasEntry(loaderKey);
            if (!hasEntry) {
                message = StringDecoder.decode("") + portionId + StringDecoder.decode("") + loaderKey + StringDecoder.decode("");

                HighEcpmAdLoader.getInstance().loadAdForPositionNetwork(loaderKey);
            }
            return;
        }

        AdWorker targetWorker;
        if (getShowCacheAdWorker() != null) {
            targetWorker = getShowCacheAdWorker();
        } else {
            targetWorker = getTargetWorker();
        }


        // Worker may be the reusing worker from toEntity or the requesting one; with neither,
        // nothing is refilled.
        if (targetWorker != null) {
            AdLoader adLoader = AdPoolCache.defaultReporter().
                    get(targetWorker.getEffectivePosId());

            String message = StringDecoder.decode("") + (adLoader != null);
            // Preloading for the parent chain runs only when the logger pool also has no session
            // loader for this position and type.
            if (adLoader == null) {
                if (!AdPoolCache.defaultLogger().
                        hasSessionLoader(targetWorker.getEffectivePosId(), targetWorker.getPositionTypeId())) {
                    AdPreloader.getInstance().preloadPendingAd(parentAdLoaderStratifyGroup);
                }

                // The cache limit counts only for loaders that are already cached and were handed
                // out more than once, e.g. cacheQuoteCount 2 with no share-pool loaders left for
                // the type.
                if (isAdCodeSharePoolCache()) {
                    boolean isCacheLimitFlag = !AdPoolCache.defaultLogger()
                            .hasLoaders(targetWorker.getPositionTypeId())
                            && (isCache() && cacheQuoteCount > 1);
                    if (isCacheLimitFlag) {
                        message = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                        if (getTargetWorker() != null) {
                            AdPreloader.getInstance().loadPendingAd(getTargetWorker().getLoaderChain(), false);
                        } else {
                            AdPreloader.getInstance().loadPendingAd(parentAdLoaderStratifyGroup, false);
                        }
                        return;
                    }
                } else if (isVADPosIdRequest()) {
                    message = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                    AdPreloader.getInstance().loadPendingAd(parentAdLoaderStratifyGroup, false);
                    return;
                }
            }
        }

        // Reached when the pools still hold a loader or no early return fired; the worker is then
        // served from the cache.
        if (targetWorker != null) {
            AdPreloader.getInstance().applyCachedLoader(targetWorker);
        }
    }

    public boolean isAdCodeSharePoolCache() {
        return hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public boolean isShow() {
        return false;
    }

    /**
     * Fills the statistics with the ad position of the worker that actually shows this loader.
     */
    private void fillRealStatistics() {
        AdWorker showCacheAdWorker = getShowCacheAdWorker();
        String realAdposId = null;
        String workerVAdPosId;
        if (showCacheAdWorker != null) {
            if (showCacheAdWorker.getParams() != null) {
                this.params = showCacheAdWorker.getParams();
                mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
            }

            workerVAdPosId = showCacheAdWorker.getVAdPosId();
            realAdposId = showCacheAdWorker.getAdPosId();
        } else {
            AdWorker targetWorker = getTargetWorker();
            if (targetWorker != null) {
                workerVAdPosId = targetWorker.getVAdPosId();
                realAdposId = targetWorker.getAdPosId();
                if (targetWorker.getParams() != null) {
                    this.params = targetWorker.getParams();
                    mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
                }
            } else {
                workerVAdPosId = null;
            }
        }


        String fillAdposId = StringDecoder.decode("") + mStatisticsAdBean.getReqSessionId();
        String reqAdposId = mStatisticsAdBean.getAdPosId();
        PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(realAdposId);

        mStatisticsAdBean.setAdPosId(realAdposId);
        if (positionConfigBean != null) {
            mStatisticsAdBean.setAdPosName(positionConfigBean.getAdPosName());
            mStatisticsAdBean.setvAdPosId(positionConfigBean.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(positionConfigBean.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(positionConfigBean.getVadPosName());
            mStatisticsAdBean.setFillAdpos(reqAdposId);
            // Example: sceneAdId "A", worker position "B" and a vAdPosId equal to the worker's
            // give FILL_TYPE_V_AD_POS; if the worker position were "A" the fill would be
            // FILL_TYPE_NORMAL. sceneAdId must be non-null here.
            if (isAdCodeSharePoolCache()) {
                int fillType;
                if (sceneAdId.equals(realAdposId)) {
                    fillType = StatisticsAdBean.FILL_TYPE_NORMAL;
                } else if (vAdPosId != null && vAdPosId.equals(workerVAdPosId)) {
                    fillType = StatisticsAdBean.FILL_TYPE_V_AD_POS;
                } else {
                    fillType = StatisticsAdBean.FILL_TYPE_AD_SHARE_POOL;
                }
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_HIGH_ECPM_POOL);
            } else {
                // Without a pool mode, the fill counts as normal when there is no vAdPosId or the
                // showing position equals the requested one.
                if (!(vAdPosId != null && !sceneAdId.equals(realAdposId))) {
                    mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_NORMAL);
                } else {
                    mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_V_AD_POS);
                }
            }
        }

        // Runs after the statistics update so that the cache worker's style wins over the style
        // configured for this loader.
        fixCacheAdStyle();
    }

    /**
     * Uses the ad style configured for the cache worker's position, if there is one.
     */
    private void fixCacheAdStyle() {
        AdWorker showCacheAdWorker = getShowCacheAdWorker();
        int cacheAdStyle = -1;
        String cacheAdPosId;
        if (showCacheAdWorker != null) {
            cacheAdPosId = showCacheAdWorker.getAdPosId();
            PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(cacheAdPosId);
            if (positionConfigBean != null) {
                if (positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0) {
                    cacheAdStyle = positionConfigBean.getAdConfig().get(0).getAdStyle();
                } else if (positionConfigBean.getBidConfigs() != null && positionConfigBean.getBidConfigs().size() > 0) {
                    cacheAdStyle = positionConfigBean.getBidConfigs().get(0).getAdStyle();
                }
            }
        } else {
            cacheAdPosId = "";
        }
        if (cacheAdStyle > 0) {
            String message = StringDecoder.decode("") + positionId + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + adStyle + StringDecoder.decode("")
                    + cacheAdPosId + StringDecoder.decode("") + cacheAdStyle;
            mStatisticsAdBean.setAdStyle(String.valueOf(cacheAdStyle));
            adStyle = cacheAdStyle;
        }
    }

    /**
     * -1 keeps the configured style.
     */
    public void show(Activity from) {
        show(from, -1);
    }

    /**
     * Flow: statistics are filled, the style override is applied, the ad is shown or the call is
     * redirected, and adStyle is restored at the end on every path.
     */
    public void show(Activity from, int specifyAdStyle) {

        this.mSpecifyAdStyle = specifyAdStyle;
        fillRealStatistics();

        int tempAdStyle = adStyle;
        if (mSpecifyAdStyle >= 0) {
            adStyle = mSpecifyAdStyle;
        }

        // A loaded ad that was already shown is treated like a missing ad: a cached loader with a
        // parent hands the show to the chain, and anything else fails with FAILED_AD_HAS_SHOW.
        if (loadSucceed) {
            if (hasTransferShow) {
                String message = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    parentAdLoaderStratifyGroup.showLoader(from, specifyAdStyle);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(FAILED_AD_HAS_SHOW);
                    errorInfo.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                // Set before doShow so any further show() call on this loader cannot show the same
                // ad twice.
                hasTransferShow = true;

                String loaderKey = null;
                // The pool chosen follows the mode: high-ecpm loaders go to the tracker,
                // share-pool loaders to the logger, and all others to the reporter, all keyed by
                // the worker's loader key.
                if (mTargetWorker != null) {
                    loaderKey = mTargetWorker.getLoaderKey();
                    if (isHighEcpmPoolCache()) {
                        AdPoolCache.defaultTracker().putEntry(loaderKey, this);
                    } else {
                        if (isAdCodeSharePoolCache()) {
                            AdPoolCache.defaultLogger().addLoader(loaderKey, this);
                        } else {
                            AdPoolCache.defaultReporter().put(loaderKey, this);
                        }
                    }

                    String message = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;


                    if (parentAdLoaderStratifyGroup != null) {
                        String groupMessage = parentAdLoaderStratifyGroup.traceId + StringDecoder.decode("") + positionId;
                    } else {
                        String groupMessage = StringDecoder.decode("") + positionId;
                    }


                }

                // preDoShow runs before doShow; postDoShow then gets the banner container and the
                // source types BANNER and FEED, but only when params exist.
                preDoShow(from);
                doShow(from);

                if (params != null) {
                    postDoShow(params.getBannerContainer(),
                            positionType, new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED});
                }

                // Pool refill runs after the show has been handed to the source.
                checkPushCache(loaderKey);
            }

        } else {

            String message = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
            // Not loaded: a cached loader with a parent defers to the chain, and anything else
            // reports show failure code 503, the same value as FAILED_AD_HAS_SHOW.
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.showLoader(from, specifyAdStyle);
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(503);
                errorInfo.setMessage(StringDecoder.decode(""));
                onAdShowFailed(errorInfo);
            }

        }

        // Restores the style saved before the override so that a specifyAdStyle applies to this
        // call only.
        adStyle = tempAdStyle;
    }

    protected abstract void doShow(Activity context);

    /**
     * Restarts the load timeout; when it fires the next loader is tried.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, bestWaiting);
    }

    /**
     * Removes every callback and message on the handler, including the timeout posted by load().
     */
    protected void resetLoadAdTimeOutHandler() {
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    /**
     * Reports a successful source request with code 200 and an ad_fill event carrying mEcpmPrice.
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            InstallStatisticsSaver.reportAdSourceRequest(mStatisticsAdBean, 200, "");

            StatisticsManager.getInstance(application).reportUroiAdEvent(mCsjCallbackId, positionId,
                    UROIAdEnum.Operate.ad_fill, getSource().getSourceType(), mEcpmPrice, null);

        }
    }

    protected void doAdShowStatistics(SceneAdRequest sceneAdRequest) {
        doAdShowStatistics(sceneAdRequest, positionId, getSource().getSourceType());
    }

    protected void doAdClickStatistics(SceneAdRequest sceneAdRequest) {
        doAdClickStatistics(sceneAdRequest, positionId, getSource().getSourceType());
    }

    /**
     * Also sends the worker's request count and type for sessionId when a target worker exists;
     * any exception is printed and swallowed so a failed report does not break the click callback.
     */
    protected void doAdClickStatistics(SceneAdRequest sceneAdRequest, String adId, String sourceType) {
        if (getSource() != null) {
            try {
                StatisticsManager.getInstance(application).reportSceneAd(sceneAdRequest,
                        sourceType, adId, adStyle, getExtraStatistics(), getTransparentStatistics());

                if (mTargetWorker != null) {
                    StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                    statisticsAdBean.setUnitRequestNum(mTargetWorker.getStatsCount(sessionId));
                    statisticsAdBean.setUnitRequestType(mTargetWorker.getStatsTypeName(sessionId));

                    InstallStatisticsSaver.reportAdClick(mStatisticsAdBean);

                }


                StatisticsManager.getInstance(application).reportUroiAdEvent(mCsjCallbackId, positionId,
                        UROIAdEnum.Operate.ad_click, getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Impression type depends on whether the worker was used as target, and impression order is
     * the value set through setImpressionOrder; exceptions are printed and swallowed.
     */
    protected void doAdShowStatistics(SceneAdRequest sceneAdRequest, String adId, String sourceType) {
        if (getSource() != null) {
            try {
                StatisticsManager.getInstance(application).sendSceneAdRequest(sceneAdRequest,
                        sourceType, adId, adStyle, getExtraStatistics(), getTransparentStatistics());

                if (mTargetWorker != null) {
                    String impressionType = StringDecoder.decode(mTargetWorker.isUsedAsTarget() ? "" : "");
                    int impressionOrder = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(impressionType);
                    mStatisticsAdBean.setImpressionOrder(impressionOrder);
                    InstallStatisticsSaver.reportAdImpressionResult(mStatisticsAdBean, 200, "");
                }


                StatisticsManager.getInstance(application).reportUroiAdEvent(mCsjCallbackId, positionId,
                        UROIAdEnum.Operate.ad_show, getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);


                if (AdSdkFacade.hasNoDelegate()) {
                    AdSdkFacade.getSceneDelegate();
                    StatisticsManager.getInstance(application);
                    throw null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one exposure event carrying the given state plus every transparent statistic;
     * exceptions are printed and swallowed.
     */
    private void doVideoAdStatistics(String state) {
        if (getSource() != null) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode(""), state);
                if (getTransparentStatistics() != null) {
                    params.putAll(getTransparentStatistics());
                }
                StatisticsManager.getInstance(application)
                        .reportAdExposure(sceneAdId, getSource().getSourceType(), positionId, adStyle, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies advertiser, title, description and icon from native data, plus the first image URL
     * when the list is non-empty.
     */
    private void mergeAdInfoStatistcs() {
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        List<String> imageUrlList = nativeAdData.getImageUrlList();
        if (imageUrlList != null && imageUrlList.size() > 0) {
            mStatisticsAdBean.setAdImage(imageUrlList.get(0));
        }
    }

    /**
     * Fresh map on each call; the reported index is one-based (mCurrentIndex 0 becomes 1), and the
     * ecpm entry prefers the run-time price and is left out when both prices are null.
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), getThridPartAdSdkVn());
        params.put(StringDecoder.decode(""), getThridPartAdSdkVc());
        params.put(StringDecoder.decode(""), mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            params.put(StringDecoder.decode(""), curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            params.put(StringDecoder.decode(""), thirdEcpm);
        }
        params.put(StringDecoder.decode(""), mSessionId);
        params.put(StringDecoder.decode(""), mStatisticsAdBean.getAdPositionType());

        AdSourceType adSourceType = getAdSourceTypeSafe();
        if (adSourceType != null) {
            params.put(StringDecoder.decode(""), adSourceType.getType());
        }
        return params;
    }

    /**
     * Native app flag and title are added only when native data exists.
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> params = new HashMap<>();
        if (nativeAdData != null) {
            params.put(StringDecoder.decode(""), nativeAdData.isIsApp());
            params.put(StringDecoder.decode(""), nativeAdData.getTitle());
        }
        params.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return params;
    }

    /**
     * The source's own version code wins when positive; otherwise AdVersionRegistry is asked once
     * and the result cached, and 0 is returned when it has none.
     */
    protected int getThridPartAdSdkVc() {
        int libCode = source.getVersionCode();
        if (libCode > 0) {
            return libCode;
        }

        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadVersionInfo(source.getSourceType());
        }

        return mVersionInfo != null ? mVersionInfo.getCode() : 0;
    }

    /**
     * Same order as the version code: the source's name when non-empty, then the registry entry,
     * then a decoded fallback.
     */
    protected String getThridPartAdSdkVn() {
        String libName = source.getVersionName();
        if (!TextUtils.isEmpty(libName)) {
            return libName;
        }

        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadVersionInfo(source.getSourceType());
        }

        return mVersionInfo != null ? mVersionInfo.getName() : StringDecoder.decode("");
    }

    /**
     * Reports that this loader is finished so the parent group can go on with the next one.
     */
    protected void loadNext() {

        if (isTimeOut) {
            return;
        }

        if (hadCallLoadNext) {
            return;
        }

        hadCallLoadNext = true;


        mHasLoadResult = true;

        // For S2S bidders, finishing without a load marks no-ad and clears has-ad, which
        // getSucceedLoaderConsiderS2S then reads.
        if (isBiddingMode() && isBiddingModeS2s()) {
            addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
            biddingS2sHadLoadGetNoAD = true;
            biddingS2sHadLoadGetNoAD();
        }

        // Pending timeouts are cleared before the parent is told, so the parent cannot be notified
        // a second time by the timeout.
        resetLoadAdTimeOutHandler();
        if (parentAdLoaderStratifyGroup != null) {
            StringDecoder.decode("");
            parentAdLoaderStratifyGroup.onLoaderFinished(this);
        }

    }

    /**
     * Reported once per loader and never after a timeout. A message such as loadFailStat(404, "no
     * fill") arrives as "404", the separator, then "no fill"; splitting gives code 404 and message
     * "no fill". The separator must come after the first character to count unless the message
     * starts with the decoded prefix, in which case the code is read from the second part.
     */
    protected void loadFailStat(String msg) {
        String logMessage = getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + msg;
        if (isTimeOut || hasCallLoadFailStat) {
            return;
        }
        hasCallLoadFailStat = true;
        if (getSource() != null) {
            // Stays FAILED_DEFAULT (-500) when the message is empty, has no separator, or its code
            // part is not an integer.
            int code = FAILED_DEFAULT;
            if (!TextUtils.isEmpty(msg)) {
                boolean detailFirst = msg.startsWith(StringDecoder.decode(""));
                if (detailFirst || msg.indexOf(StringDecoder.decode("")) > 0) {
                    String[] strings = msg.split(StringDecoder.decode(""));
                    try {
                        if (detailFirst) {
                            code = Integer.valueOf(StringDecoder.decode("") + strings[1]);
                        } else {
                            code = Integer.valueOf(strings[0]);
                        }
                    } catch (Exception e) {
                        // keeps the default code
                    }
                    // The last split part becomes the reported message, or "" when the split
                    // yields one part.
                    if (strings.length > 1) {
                        msg = strings[strings.length - 1];
                    } else {
                        msg = "";
                    }
                }
            } else {
                msg = "";
            }

            // Finish time is stamped just before the request result is reported.
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            InstallStatisticsSaver.reportAdSourceRequest(mStatisticsAdBean, code, msg);
            StatsHelper.recordEventWithCode(sessionId, positionId, getSource().getSourceType(), code, msg);
        }
    }

    /**
     * Joins code and message with the separator the single-argument version parses, so the code is
     * recovered from the string.
     */
    protected void loadFailStat(int code, String msg) {
        loadFailStat(code + StringDecoder.decode("") + msg);
    }

    /**
     * Same parsing as loadFailStat, but the impression result is sent only when a target worker
     * exists; the once-only flag is set even when nothing is sent.
     */
    protected void showFailStat(String msg) {
        if (isTimeOut || hadShowFailStat) {
            return;
        }
        hadShowFailStat = true;
        if (mTargetWorker != null && getSource() != null) {
            int code = FAILED_DEFAULT;
            if (!TextUtils.isEmpty(msg)) {
                boolean detailFirst = msg.startsWith(StringDecoder.decode(""));
                if (detailFirst || msg.indexOf(StringDecoder.decode("")) > 0) {
                    String[] strings = msg.split(StringDecoder.decode(""));
                    try {
                        code = detailFirst
                                ? Integer.valueOf(StringDecoder.decode("") + strings[1]).intValue()
                                : Integer.valueOf(strings[0]).intValue();
                    } catch (Exception e) {
                        // keeps the default code
                    }
                    if (strings.length > 1) {
                        msg = strings[strings.length - 1];
                    } else {
                        msg = "";
                    }
                }
            } else {
                msg = "";
            }

            String impressionType = StringDecoder.decode(mTargetWorker.isUsedAsTarget() ? "" : "");
            int impressionOrder = getImpressionOrder();
            mStatisticsAdBean.setImpressionType(impressionType);
            mStatisticsAdBean.setImpressionOrder(impressionOrder);
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            InstallStatisticsSaver.reportAdImpressionResult(mStatisticsAdBean, code, msg);
        }
    }

    /**
     * Hook called from the wrapper's onAdFailed before the caller's listener hears of the failure;
     * subclasses may override it.
     */
    protected void onLoadAdFailed(String errorMessage) {
        String message = AdLoader.class.getSimpleName() + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorMessage;
    }

    /**
     * Nothing is rendered without params or a banner container. A null activity falls back to the
     * application context. A custom render factory is tried first and NativeAdLayFactory is used
     * when it returns null.
     */
    protected void renderNativeView(Activity activity) {
        if (params == null) {
            return;
        }

        ContextWrapper renderContext = activity;
        if (activity == null) {
            renderContext = application;
        }

        ViewGroup bannerContainer = params.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }

        INativeAdRender nativeAdRender = null;

        if (params.getCusStyleRenderFactory() != null) {
            nativeAdRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, renderContext, bannerContainer, nativeAdData);
        }
        if (nativeAdRender == null) {
            nativeAdRender = NativeAdLayFactory.getNativeAdRender(adStyle, renderContext, bannerContainer, nativeAdData);
        }
        // Subclasses can decorate the render here; the base returns it unchanged.
        nativeAdRender = wrapperRender(nativeAdRender);
        nativeAdRender.setEnableDownloadGuide(enableNativeDownloadGuide());
        nativeAdRender.setWrapHeight(isWrapHeight());
        if (params != null) {
            nativeAdRender.setDisplayMarquee(params.isDisPlayMarquee());
        }
        // A width of 0 means the container is not laid out yet, and the render's bounds are then
        // left alone.
        final int proxyWidth = bannerContainer.getWidth();

        ViewGroup nativeContainer = nativeAdRender.getAdContainer();

        ViewGroup bannerNativeContainer = nativeAdRender.getBannerContainer();

        if (proxyWidth > 0) {
            nativeContainer.setLeft(0);
            nativeContainer.setRight(proxyWidth);

            bannerNativeContainer.setLeft(0);
            bannerNativeContainer.setRight(proxyWidth);
        }

        // A view may have only one parent, so the container is first taken out of any previous
        // ViewGroup; addView would otherwise throw IllegalStateException.
        if (nativeContainer.getParent() != null) {
            String message = nativeContainer + StringDecoder.decode("");
            if (nativeContainer.getParent() instanceof ViewGroup) {
                message = nativeContainer + StringDecoder.decode("");
                ((ViewGroup) nativeContainer.getParent()).removeView(nativeContainer);
            }
        }
        bannerContainer.addView(nativeContainer);

        // Data is bound after the container is attached, and the marquee setting is applied again
        // after binding.
        nativeAdRender.setNativeDate(nativeAdData);
        if (params != null) {
            nativeAdRender.setDisplayMarquee(params.isDisPlayMarquee());
        }
        nativeAdRender.getAdContainer().setClickable(true);

        // When the container is removed from the banner, the native view is unregistered from the
        // ad data.
        ViewRemoveHelper.bindRemoveListener(bannerContainer,
                nativeContainer,
                () -> nativeAdData.unRegisterView()
        );
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    /**
     * The view is built with the application context and forwards showed, video-finish and closed
     * events to adListener, with close also dismissing the dialog. A dialog is created only when
     * an activity is given, so a null activity builds the view but shows nothing.
     */
    protected void renderNativeInteraction(Activity activity) {
        NativeInteractionView2 interactionView = new NativeInteractionView2(application, adStyle, params, nativeAdData, new EmptyAdListener() {
            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        }) {
            // Sends interaction renders through the loader's wrapperRender hook, so subclass
            // decoration applies here too.
            @Override
            protected IInteractionAdRender wrapRender(IInteractionAdRender interactionAdRender) {
                return AdLoader.this.wrapperRender(interactionAdRender);
            }
        };
        interactionView.setErrorClickRate(errorClickRate);
        interactionView.setTotalCountdownTime(maxCountDownTime);
        interactionView.initView();

        // Adds the download guide view when enableNativeDownloadGuide allows it.
        if (enableNativeDownloadGuide()) {
            interactionView.addView(new FullRewardView(application));
        }
        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }

    }

    protected boolean isWrapHeight() {
        return false;
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    public void setCurrentIndex(int currentFloor) {
        this.mCurrentIndex = currentFloor;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * Clears the bits of m and leaves other modes untouched.
     */
    private void removeMode(int m) {

        mode = (~m) & mode;
    }

    /**
     * Example: loadingStatus 1 | 2 | 32 = 35 prints as "100011".
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    /**
     * Detaches this loader from its request so it can be kept in a cache pool.
     */
    public AdLoader toCache() {
        context = null;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }

        // Code that still holds the old wrapper then forwards nothing to the old caller.
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).sourceListener = null;
        }

        adListener = null;
        parentAdLoaderStratifyGroup = null;
        params = null;
        setIsCache();

        getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        if (mTargetWorker != null) {
            if (mTargetWorker.isCachedRequest()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isHighEcpmMode()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isUsedAsTarget()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            }
        }

        return this;
    }

    /**
     * Binds a cached loader to a new request.
     */
    public AdLoader toEntity(Context context,
                             AdWorker adWorker,
                             AdWorkerParams params,
                             String sessionId,
                             IAdListener2 adListener) {

        String message = StringDecoder.decode("") + sessionId + StringDecoder.decode("") + this.sessionId;
        mStatisticsAdBean.setReqSessionId(sessionId);

        if (isCache() || isVADPosIdRequest()) {
            this.context = context;
            this.adListener = new AdListenerWrapper(adListener);

            if (nativeAdData != null) {
                nativeAdData.setAdListener((AdListenerWrapper) this.adListener);
            }

            this.params = params;
            this.showCacheAdWorker = adWorker;
            // For high-ecpm pool loaders the statistics note which ad position took the ad from
            // the pool.
            if (isHighEcpmPoolCache() && this.showCacheAdWorker != null) {
                mStatisticsAdBean.setAdpoolAdposId(adWorker.getAdPosId());
            }
        }

        return this;
    }

    protected int getMaxCountDownTime() {
        return this.maxCountDownTime;
    }

    protected int getErrorClickRate() {
        return this.errorClickRate;
    }


    /**
     * Uses getAdSourceType directly without the resolver, so a subclass returning null is never
     * treated as video.
     */
    protected boolean isVideo() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO || getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    /**
     * Does nothing after toCache has cleared adListener; IAdListener2 listeners get the ErrorInfo
     * and others the plain callback.
     */
    private void onAdShowFailed(ErrorInfo errorInfo) {
        if (null == adListener) {
            return;
        }

        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(errorInfo);
        } else {
            adListener.onAdShowFailed();
        }
    }

    /**
     * Only in debug mode; the context is null after toCache or destroy, so it is meant for use
     * while a request is bound.
     */
    protected void debugToast(String message) {
        if (AdSdkFacade.isDebugMode()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    /**
     * Detaches callbacks like toCache but keeps the context, params, parent and mode.
     */
    public void disconnect() {
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).sourceListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    /**
     * Errors while dismissing the dialog are ignored. Every following loader in the chain is
     * destroyed as well, while preLoader is left alone.
     */
    public void destroy() {
        String message = this + StringDecoder.decode("") + portionId + StringDecoder.decode("");


        try {
            if (mNativeInteractionDialog != null) {
                message = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception e) {
            // the dialog may already be gone
        }
        context = null;
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).sourceListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        if (nextLoader != null) {
            nextLoader.destroy();
        }

        params = null;

        this.removeObserver();
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public void markParentHasProcess() {
        this.parentHasProcess = true;
    }

    public AdChain getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    /**
     * The group must be non-null, since its traceId is read to build the log tag.
     */
    public void setParentAdLoaderStratifyGroup(AdChain adLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = adLoaderStratifyGroup;
        AD_LOG_TAG = adLoaderStratifyGroup.traceId + StringDecoder.decode("") + source.getSourceType();
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    public void setRequestConfigTimeCost(long costMs) {
        this.mRequestConfigTimeCost = costMs;
    }

    /**
     * Returns the first loaded loader, starting from this one and following nextLoader; recursion
     * depth equals the remaining chain length.
     */
    public AdLoader getSucceedLoader() {
        if (loadSucceed) {
            return this;
        }

        return nextLoader != null ? nextLoader.getSucceedLoader() : null;
    }

    /**
     * Same walk as getSucceedLoader, but an S2S bidder with a price and no failed load is accepted
     * as well.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }

        // an S2S bidder that already got a price and has not failed to load counts as succeeded
        if (isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess()
                && !isBiddingStatusS2sHasLoadNoAd()) {
            return this;
        }

        return nextLoader != null ? nextLoader.getSucceedLoaderConsiderS2S() : null;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    /**
     * targetWorker must be non-null. The strategy type follows the worker's flags, the load mode
     * is its flags in binary, and whether source requests are uploaded depends on cacheOrRealTime.
     */
    public void setTargetWorker(AdWorker targetWorker, String cacheOrRealTime) {
        this.mTargetWorker = targetWorker;
        if (targetWorker.isCachedRequest()) {
            getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        } else if (targetWorker.isHighEcpmMode()) {
            getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        } else {
            getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        }
        getStatisticsAdBean().setLoadMode(targetWorker.getFlagsBinary());
        getStatisticsAdBean().setSourceRequestUpload(targetWorker.isStatsEnabled(cacheOrRealTime));
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setCacheExpireTime(long cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    /**
     * Applies the position's limits to the statistics bean and records whether the position uses
     * local cache.
     */
    public void setLimitConfig(PositionConfigBean positionConfigBean) {
        InstallStatisticsSaver.applyPositionLimit(mStatisticsAdBean, positionConfigBean);
        mStatisticsAdBean.setUseLocalStg(positionConfigBean.isCache());
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.mStatisticsAdBean = statisticsAdBean;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    /**
     * Mutates and returns the same instance on each call, so callers share one object that changes
     * with later calls.
     */
    public AdSourceRecord getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.setSourceType(getAdSourceTypeSafe());

        StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
        mAdInfo.setAdPlatform(statisticsAdBean.getAdAppPackageName());
        return mAdInfo;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.mSceneAdRequest = sceneAdRequest;
    }

    /**
     * The format pattern is decoded at run time and filled with the product id and the Android id.
     */
    protected String makeRewardCallbackUserid() {
        return String.format(StringDecoder.decode(""),
                AdSdkFacade.getPrdid(),
                Machine.getAndroidId(application));
    }

    /**
     * Carries device ids, the current ecpm, placement, position type and both session ids; on
     * JSONException a decoded fallback string is returned.
     */
    protected String makeRewardCallbackExtraData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), Machine.getAndroidId(application));
            jsonObject.put(StringDecoder.decode(""), AdSdkFacade.getMdidInfo().getCdid());
            jsonObject.put(StringDecoder.decode(""), getEcpm());
            jsonObject.put(StringDecoder.decode(""), positionId);
            jsonObject.put(StringDecoder.decode(""), positionType);
            jsonObject.put(StringDecoder.decode(""), mSessionId);
            jsonObject.put(StringDecoder.decode(""), mStatisticsAdBean.getSessionId());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    /**
     * Prefers the run-time price for every property, then thirdEcpm, then 0.
     */
    public double getEcpm() {
        if (curADSourceEcpmPrice == null) {
            return thirdEcpm == null ? 0 : thirdEcpm;
        } else {
            return curADSourceEcpmPrice;
        }
    }

    /**
     * Three paths: a cached loader gives up at once, a loader that already tried once gives up,
     * and otherwise one request is started. Giving up means loadNext plus a failure stat, so the
     * parent moves on.
     */
    public void load() {
        String message = toString() + StringDecoder.decode("") + productADId
                + StringDecoder.decode("") + sceneAdId
                + StringDecoder.decode("") + positionId;
        if (isCache()) {
            // a cached loader is not loaded again
            loadNext();

            loadFailStat(StringDecoder.decode(""));
        } else {
            // tryLoadCount reaches 1 after the first started request, so a repeat load() on the
            // same loader fails straight away.
            if (tryLoadCount >= ERROR_THRESHOLD) {
                loadNext();
                loadFailStat(StringDecoder.decode(""));
            } else {
                // Posted before loadAfterInit so that a source answering synchronously can cancel
                // it through resetLoadAdTimeOutHandler in the wrapper.
                timeOutHandler.postDelayed(() -> {
                    StatsHelper.recordEventWithCode(sessionId, positionId, source.getSourceType(), FAILED_AD_SOURCE_LOADING_TIMEOUT, StringDecoder.decode(""));

                    loadNext();

                    loadFailStat(StringDecoder.decode(""));
                    isTimeOut = true;
                }, bestWaiting);

                mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());

                // Reflects the configured ecpm in the bean, which setCurADSourceEcpmPrice may have
                // replaced.
                boolean ecpmIsZero = mStatisticsAdBean.getAdEcpm() == 0;

                int code = StatsHelper.getStatusCode(positionId, source.getSourceType(), mStatisticsAdBean.getCrowdId(),
                        property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE,
                        ecpmIsZero);
                // A non-zero code from StatsHelper blocks this request; loadNext also removes the
                // timeout posted above, and tryLoadCount is not raised on this path.
                if (code != 0) {
                    mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    InstallStatisticsSaver.reportAdRequestResult(mStatisticsAdBean, code);
                    loadNext();
                    return;
                }
                // The source must be initialized before the subclass starts its request.
                checkAndInit();

                loadAfterInit();

                StatsHelper.recordEvent(sessionId, positionId, source.getSourceType());
                if (source != null) {

                    StatisticsManager.getInstance(application).reportUroiAdEvent(mCsjCallbackId, positionId,
                            UROIAdEnum.Operate.ad_request, source.getSourceType(), mEcpmPrice, null);
                }
                // Raised only after a request was really started.
                tryLoadCount++;
            }
        }
    }

    /**
     * True only when all bits of m are set.
     */
    private boolean hasMode(int m) {
        return (mode & m) == m;
    }

    /**
     * Gives the caller's own listener behind the wrapper, or null once it has been detached.
     */
    protected IAdListener getSourceListener() {
        if (adListener != null && adListener instanceof AdListenerWrapper) {
            return ((AdListenerWrapper) adListener).getSourceListener();
        }
        return null;
    }

    /**
     * The two pool modes cannot both be set; choosing one clears the other.
     */
    public void setHighEcpmPoolCache() {
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }


    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }


    /**
     * Clears high-ecpm mode so only the share-pool mode stays set.
     */
    public void setAdCodeSharePoolCache() {
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    /**
     * Wraps the caller's listener and adds statistics and bookkeeping to every callback.
     */
    private class AdListenerWrapper implements IAdListenerProxy {
        IAdListener sourceListener;

        AdListenerWrapper(IAdListener sourceListener) {
            this.sourceListener = sourceListener;
        }

        @Override
        public IAdListener getSourceListener() {
            return sourceListener;
        }

        @Override
        public void onAdClicked() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // The caller hears of the click before any statistics are sent.
            if (sourceListener != null) {
                sourceListener.onAdClicked();
            }
            // First click only: install scan, startup hook, install flag and click statistics run
            // once.
            if (!mIsClick) {
                // The install scan runs only for one decoded source type, and only when the ad is
                // an app or there is no native data to tell.
                if (getSource() != null && StringDecoder.decode("").equals(getSource().getSourceType())) {
                    if (nativeAdData == null || nativeAdData.isIsApp()) {
                        String installMessage = getSource().getSourceType() + StringDecoder.decode("");
                        InstallAppData installAppData = new InstallAppData();
                        installAppData.setAdPlacement(sceneAdId);
                        installAppData.setAdResourceId(positionId);
                        installAppData.setAdSource(getSource().getSourceType());
                        installAppData.setAdType(String.valueOf(adType));
                        InstallReminderManager.getInstance().scan(installAppData);
                    }
                }
                StartupHelper.onAdClick(AdSdkFacade.getApplication());
                String adAppPackageName = mStatisticsAdBean.getAdAppPackageName();
                if (!TextUtils.isEmpty(adAppPackageName)
                        && com.blankj.utilcode.util.AppUtils.isAppInstalled(adAppPackageName)) {
                    mStatisticsAdBean.setInstall(true);
                }
                doAdClickStatistics(mSceneAdRequest);
            }
            // Runs on every click, like adding the download task when the guide is enabled.
            AdInstallTracker.getInstance().recordAdClick(AdRecord.create(mStatisticsAdBean));
            if (enableNativeDownloadGuide()) {
                RewardDownloadManager.getInstance().addDownloadTask(new RewardDownloadData(nativeAdData));
            }
            mIsClick = true;
        }

        @Override
        public void onAdClosed() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mIsClose = true;
            // The close report carries the worker's request count and type for sessionId and is
            // skipped without a target worker.
            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getStatsCount(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getStatsTypeName(sessionId));
                InstallStatisticsSaver.reportAdClose(mStatisticsAdBean);
            }
            if (sourceListener != null) {
                sourceListener.onAdClosed();
            }
            // Ends the loader's lifecycle observation once the ad is closed.
            removeObserver();
        }

        /**
         * Ignored after a timeout. Because the timeout is cancelled here and loadNext is not
         * called, the parent chain moves on only if whatever reports the failure also calls
         * loadNext.
         */
        @Override
        public void onAdFailed(String msg) {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + msg;
            if (isTimeOut) {
                return;
            }
            resetLoadAdTimeOutHandler();
            onLoadAdFailed(msg);
            if (sourceListener != null) {
                sourceListener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdLoaded() {
            String message = StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // A load that finishes after the timeout is dropped, since the parent has already
            // moved on.
            if (isTimeOut) {
                return;
            }
            StatsHelper.recordEventWithCode(sessionId, positionId, getSource().getSourceType(), 200, "");
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            // Success flags are set before statistics and before the parent is told, so the parent
            // sees a loaded loader.
            loadSucceed = true;
            setAdvertisersEvent();
            mergeAdInfoStatistcs();
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            doAdLoadStatistics();
            String loadedMessage = AdLoader.this.toString() + StringDecoder.decode("")
                    + productADId + StringDecoder.decode("")
                    + sceneAdId + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("")
                    + adLoadedTakeTime;
            // An S2S bidder that loads marks has-ad and clears any earlier no-ad flag.
            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }
            // The parent is told last, after the timeout is cancelled and the fill statistics are
            // sent.
            if (parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.onLoaderLoaded(AdLoader.this);
            }
        }

        @Override
        public void onAdShowFailed() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (sourceListener != null) {
                sourceListener.onAdShowFailed();
            }
        }

        /**
         * Runs once per loader: updates the load and request counters, the daily count when
         * enabled, and the show record cache keyed by mSessionId, then forwards and sends show and
         * video statistics.
         */
        @Override
        public void onAdShowed() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // Source SDKs may report a show more than once; only the first call counts.
            if (mIsNotifyShowEvent) {
                return;
            }
            // Today and total impression counts are read right after this load is recorded, so
            // they include it.
            AdLoadCounter.getInstance().recordLoad(AdLoader.this);
            mStatisticsAdBean.setTodayImpTimes(AdLoadCounter.getInstance().getPositionLoadCount(positionType));
            mStatisticsAdBean.setTotalImpTimes(AdLoadCounter.getInstance().getPositionRequestCount(positionType));
            AdDisplayRecorder.getInstance().record(AdLoader.this);
            // Daily source counting applies only when setNeedRecordShowCount(true) was called.
            if (needRecordShowCount) {
                AdLoadCounter.getInstance().recordDailySource(recordShowCountKey);
            } else {
                StringDecoder.decode("");
                String countMessage = StringDecoder.decode("") + recordShowCountKey;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
            // Start time is stamped before the record is cached under this loader's session id.
            AdShowRecordCache.getInstance().put(mSessionId, mStatisticsAdBean);
            if (sourceListener != null) {
                sourceListener.onAdShowed();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            doAdShowStatistics(mSceneAdRequest);
            // Set after all reports are sent.
            mIsNotifyShowEvent = true;
        }

        /**
         * Video statistics are sent only for reward or full-screen video loaders.
         */
        @Override
        public void onRewardFinish() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (sourceListener != null) {
                sourceListener.onRewardFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
        }

        /**
         * Unlike the other video callbacks, this one sends video statistics without checking
         * isVideo.
         */
        @Override
        public void onSkippedVideo() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (sourceListener != null) {
                sourceListener.onSkippedVideo();
            }
            doVideoAdStatistics(StringDecoder.decode(""));
        }

        /**
         * Reward report with the worker's request stats, skipped without a target worker.
         */
        @Override
        public void onStimulateSuccess() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getStatsCount(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getStatsTypeName(sessionId));
                InstallStatisticsSaver.reportAdReward(mStatisticsAdBean);
            }
            if (sourceListener != null) {
                sourceListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (sourceListener != null) {
                sourceListener.onVideoFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
        }

        /**
         * errorInfo must be non-null since it is read for the message; only IAdListener2 listeners
         * get this call, and plain listeners hear nothing on this path.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            String message = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + errorInfo.toString();
            if (sourceListener != null && sourceListener instanceof IAdListener2) {
                ((IAdListener2) sourceListener).onAdShowFailed(errorInfo);
            }
        }
    }
}
