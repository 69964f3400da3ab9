/*
 * Holds the ad SDK's startup configuration: ad platform IDs and keys, app identity, channel
 * values, feature switches, privacy settings and host callbacks. Values are collected in the
 * nested Builder. Builder.build fills each field that has a paired Set flag from a private static
 * default method when its setter was never called, then passes all values positionally to the
 * package-private constructor. Many ID getters route through get, which first asks
 * AdSourceConfigRegistry for a non-empty value under an upper-cased key and falls back to the
 * stored field. A few setters and the mAppKeys map stay mutable after building, and toBuilder
 * copies an instance back into a Builder.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdSourceConfigRegistry;
import unnamed.AidListener;
import unnamed.Callback4;
import unnamed.Checker;
import unnamed.CustomAttributionController;
import unnamed.ResultCallback2;

/**
 * The constructor is package-private, so code outside this package obtains instances through
 * builder() and Builder.build. Most fields are fixed after construction. channel, activityChannel,
 * userIdentify, privacyPolicyListener, requestXmossHandler and the contents of mAppKeys can still
 * change in place on a built instance.
 */
public class SceneAdParams {

    public static final int FlAG_AUDIT_MODE_AUTO = 1;

    /**
     * Selectors passed as the third argument of get, each picking one field of the registry's
     * AdSourceIDConfig entry: 0 appId, 1 appKey, 2 appSecret, 3 appWebKey. The same numbers match
     * the positions at which loadDynamicIdFromJson stores those four values in a mAppKeys list, so
     * index APP_KEY of such a list holds the appKey string. Several getters pass the literals 0
     * and 1 instead of these names, with the same effect.
     */
    public static final int APP_ID = 0;
    public static final int APP_KEY = 1;
    public static final int APP_SECRET = 2;
    public static final int APP_WEB_KEY = 3;

    /**
     * Ad platform identifiers as supplied to the builder. Some getters return them directly.
     * Others pass them through get, where a non-empty value in AdSourceConfigRegistry under the
     * matching key takes precedence, so reading the field and calling its getter can give
     * different results.
     */
    private String xiaomiAppId;
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String ymNovelAppId;
    private String baiduAppId;
    private String uMiAppId;
    private String uMiAppSecret;
    private String dianjoyAppId;
    private String prdid;
    private String csjGameAppId;
    private String csjGameMinimumAdId;
    private String bQGameAppid;
    private String bQGameAppHost;
    private String vloveplayerAppId;
    private String kleinAppId;

    private String shuMengAppKey;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String mustangAppKey;
    private String mustangSecurityKey;
    private String tuiaAppKey;
    private String kuaiShouAppId;
    private String kuaiShouAppKey;
    private String kuaiShouAppWebKey;
    private String wxSecret;
    private String hongYiAppId;
    private String mercuryMediaKey;
    private String mercuryMediaId;
    private String vloveplayerApiKey;
    private String adTalkAppKey;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String umAppKey;
    private String umAppSecret;
    private String oneWayAppId;
    private String xiaomiChannel;
    private String yingyongbaoChannel;
    private String shumeiAppId;
    private String plbAppKey;
    /**
     * Can be replaced after construction through setUserIdentify, so a value read earlier may no
     * longer match the instance.
     */
    private String userIdentify;

    private String SplashSlogan; //闪屏广告的广告语

    /**
     * forceNatureUser and simBeforeDialog both resolve to false in build when their setters were
     * never called, so an explicit false and an unset value end up the same.
     */
    private boolean forceNatureUser;
    private boolean simBeforeDialog;

    /**
     * Resolved in build to 1 when setNetMode was never called, otherwise to the value given, so
     * setNetMode(0) yields 0 rather than the default.
     */
    private int netMode;

    private boolean isDebug;

    /**
     * channel and activityChannel have no builder default and stay null unless set. Both can also
     * be overwritten after construction through this class's own setters.
     */
    private String channel;

    private String activityChannel;

    private String appName;

    private String appPackageName;

    private String appVersion;

    /**
     * appVersionCode and appPversionCode have no Set flag in Builder, so an unset value arrives
     * here as 0.
     */
    private int appVersionCode;

    private int appPversionCode;

    private String wxAppId;

    private String rewardUnit;

    /**
     * Host-supplied callbacks are stored by reference with no null check. They are null when the
     * builder setter was never called, so callers of the getters need to handle null.
     * requestXmossHandler can also be swapped later through setRequestXmossHandler.
     */
    private AdSdkFacade.ActionCallback gotoLoginHandler;
    private AdSdkFacade.SimpleCallback requestXmossHandler;

    private RequestHeaderProvider requestHeaderHandler;

    private String policyPageUrl;

    private String agreementPageUrl;

    private String mobvistaAppId;
    private String mobvistaAppKey;

    private String bingomobiAppId;
    private String inmobiAppId;
    private String iqiyiAppId;
    private String mobtechAppKey;
    private String mobtechAppSecret;
    private String tongWanAppKey;

    /**
     * These three switches have no Set flag in Builder, so they are false unless their setters
     * were called.
     */
    private boolean needInitOaid;
    private boolean needRequestIMEI;
    private boolean enableInnerTrack;

    /**
     * enableInnerAttribution resolves to true in build when its setter was never called.
     * enableLocationAttribution has no Set flag and defaults to false, so the two start out
     * different on a bare builder.
     */
    private boolean enableInnerAttribution;
    private boolean enableLocationAttribution;

    private String notificationContent;
    /**
     * Resolves to true in build when setCanShowNotification was never called, unlike most booleans
     * here, which default to false.
     */
    private boolean canShowNotification;

    private boolean useLocalAndroid;


    /**
     * Stored as the RemoteViews reference passed to the builder, with no copy. It is null unless
     * setNotificationContentView was called.
     */
    private RemoteViews notificationContentView;

    private String oppoAppId;
    private String vivoAppId;

    private boolean enableAdClickStatisticsInstall;

    /**
     * Resolved in build to -1 when setMaxAdCacheMinute was never called. Any value passed to the
     * setter, including 0 or a negative number, is kept exactly as given.
     */
    private int maxAdCacheMinute;

    /**
     * Still carried through the builder, toBuilder and its getter. build resolves it to false when
     * setUseTTCustomImei was never called.
     */
    @Deprecated
    private boolean useTTCustomImei;

    private String listenUsageTimeActivityFullName;

    /**
     * Stored as Class objects rather than instances; this class never instantiates them and only
     * hands them back through the getters.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    private AidListener aidListener;

    /**
     * Filled from the constructor parameter currentStepHandler and from the builder's
     * setCurrentStepHandle. It is null unless that setter was called.
     */
    private Supplier<String> currentStepHandle;

    private boolean canWriteLogFile;
    private boolean supportGroupPackages;
    private boolean enableAidRiskManagement;
    /**
     * When their setters were never called, build resolves canWriteLogFile, supportGroupPackages
     * and enableAidRiskManagement to false and enablePlugin to true.
     */
    private boolean enablePlugin;

    /**
     * Plain int with no Set flag, so it is 0 unless setFlags was called. This class stores and
     * returns it without interpreting it.
     */
    private int flags;
    /**
     * 审核模式处理
     */
    private AuditModeHandler<Boolean> auditModeHandler;
    private ResultCallback2 shumengInitListener;
    private Callback4 privacyPolicyListener;
    private Class<? extends Activity> mainActivityClass;
    private Class<? extends Checker<Runnable>> launchPageChecker;
    private CustomAttributionController customAttributionController;
    private String companyName;
    private String privacyCategory;
    /**
     * Null when setLogConfig was never called, and also null after setLogConfig(null).
     * getLogConfig returns the array itself, so changes to its elements are visible through this
     * instance.
     */
    private LogConfigE[] logConfig;

    /**
     * privacyMode and privacyDialogStyle both resolve to 0 in build when never set.
     * privacyActivityChannel has no default and stays null unless set.
     */
    private int privacyMode;
    private List<String> privacyActivityChannel;
    private int privacyDialogStyle;

    /**
     * Resolves to true in build when setExistsLoginModule was never called.
     */
    private boolean existsLoginModule;

    /**
     * Maps an ad source name to a list of key strings whose length is not fixed. build supplies a
     * new empty HashMap when setMAppKeys was never called; otherwise the given map is stored by
     * reference. The map can be changed through setAppKeysByAdSource and through the reference
     * returned by getMAppKeys. If setMAppKeys(null) was used, lookups on it throw a
     * NullPointerException.
     */
    private Map<String,List<String>> mAppKeys;

    /**
     * Uses the APP_ID selector, so a non-empty appId in the registry entry for this key is
     * returned in place of bingomobiAppId.
     */
    public String getBingomobiAppId() {
        return get(bingomobiAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Assigns each argument to its field with no checks and no copies. The arguments are
     * positional and many share the type String, so this order must match the call in
     * Builder.build exactly. Swapping two String parameters compiles without error and silently
     * moves a value into the wrong field.
     */
    SceneAdParams(int netMode,
                  boolean isDebug,
                  String xiaomiAppId,
                  String gdtAppId,
                  String csjAppId,
                  String csjMediationAppId,
                  String ymNovelAppId,
                  String baiduAppId,
                  String uMiAppId,
                  String uMiAppSecret,
                  String dianjoyAppId,
                  String mercuryMediaId,
                  String mercuryMediaKey,
                  String oneWayAppId,
                  String prdid,
                  String policyPageUrl,
                  String agreementPageUrl,
                  String channel,
                  String activityChannel,
                  String userIdentify,
                  String appName,
                  String appPackageName,
                  String appVersion,
                  int appVersionCode,
                  int appPversionCode,
                  String wxAppId,
                  String wxSecret,
                  String bQGameAppid,
                  String bQGameAppHost,
                  String rewardUnit,
                  AdSdkFacade.ActionCallback gotoLoginHandler,
                  RequestHeaderProvider requestHeaderHandler,
                  String mobvistaAppId,
                  String mobvistaAppKey,
                  String bingomobiAppId,
                  String tuiaAppKey,
                  String tongWanAppKey,
                  String kuaiShouAppId,
                  String kuaiShouAppKey,
                  String kuaiShouAppWebKey,
                  String hongYiAppId,
                  String sigmobAppId,
                  String sigmobAppKey,
                  String adTalkAppKey,
                  String vloveplayerAppId,
                  String vloveplayerApiKey,
                  String kleinAppId,
                  String plbAppKey,
                  String umAppKey,
                  String umAppSecret,
                  String inmobiAppId,
                  String iqiyiAppId,
                  String mobtechAppKey,
                  String mobtechAppSecret,
                  boolean needInitOaid,
                  String yingyongbaoChannel,
                  String xiaomiChannel,
                  boolean simBeforeDialog,
                  boolean needRequestIMEI,
                  boolean enableInnerTrack,
                  String mustangAppKey,
                  String mustangSecurityKey,
                  String oppoAppId,
                  String vivoAppId,
                  String SplashSlogan,
                  boolean enableInnerAttribution,
                  boolean enableLocationAttribution,
                  boolean forceNatureUser,
                  String wangMaiAppKey,
                  String wangMaiApptoken,
                  boolean useTTCustomImei,
                  String notificationContent,
                  boolean canShowNotification,
                  String shuMengAppKey,
                  String shumeiAppId,
                  String csjGameAppId,
                  String csjGameMinimumAdId,
                  RemoteViews notificationContentView,
                  boolean useLocalAndroid,
                  boolean canWriteLogFile,
                  int maxAdCacheMinute,
                  boolean supportGroupPackages,
                  String listenUsageTimeActivityFullName,
                  boolean enableAidRiskManagement,
                  int flags,
                  boolean enablePlugin,
                  Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass,
                  Class<? extends IBeforeLogoutHint> beforeLogoutHint,
                  AdSdkFacade.SimpleCallback requestXmossHandler, Supplier<String> currentStepHandler,
                  AuditModeHandler<Boolean> auditModeHandler,
                  ResultCallback2 shumengInitListener,
                  AidListener aidListener,
                  Callback4 privacyPolicyListener,
                  Class<? extends Activity> mainActivityClass,
                  Class<? extends Checker<Runnable>> launchPageChecker,
                  CustomAttributionController customAttributionController,
                  String companyName,
                  String privacyCategory,
                  LogConfigE[] logConfig,
                  boolean enableAdClickStatisticsInstall,
                  int privacyMode,
                  List<String> privacyActivityChannel,
                  int privacyDialogStyle,
                  boolean existsLoginModule,
                  Map<String,List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.simBeforeDialog = simBeforeDialog;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        this.SplashSlogan = SplashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.enablePlugin = enablePlugin;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.requestXmossHandler = requestXmossHandler;
        this.currentStepHandle = currentStepHandler;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.aidListener = aidListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.existsLoginModule = existsLoginModule;
        this.mAppKeys = mAppKeys;
    }

    /**
     * Default suppliers used only by Builder.build. Each is consulted just for a field whose
     * setter was never called on the builder.
     */
    private static int defaultPrivacyDialogStyle() {
        return 0;
    }

    private static int defaultNetMode() {
        return 1;
    }

    private static boolean defaultSimBeforeDialog() {
        return false;
    }

    /**
     * Both channel defaults come from StringDecoder.decode, so the value is produced by that
     * decoder at call time rather than written here as a literal.
     */
    private static String defaultYingyongbaoChannel() {
        return StringDecoder.decode("");
    }

    private static String defaultXiaomiChannel() {
        return StringDecoder.decode("");
    }

    private static boolean defaultEnableInnerAttribution() {
        return true;
    }

    private static boolean defaultForceNatureUser() {
        return false;
    }

    private static boolean defaultUseTTCustomImei() {
        return false;
    }

    private static boolean defaultCanShowNotification() {
        return true;
    }

    private static boolean defaultCanWriteLogFile() {
        return false;
    }

    /**
     * -1 rather than 0, so readers of getMaxAdCacheMinute can tell an unset cache limit from an
     * explicit 0.
     */
    private static int defaultMaxAdCacheMinute() {
        return -1;
    }

    private static boolean defaultSupportGroupPackages() {
        return false;
    }

    private static boolean defaultEnableAidRiskManagement() {
        return false;
    }

    private static boolean defaultEnablePlugin() {
        return true;
    }

    /**
     * Null default: an instance built without setLogConfig returns null from getLogConfig, and
     * callers have to handle that.
     */
    private static LogConfigE[] defaultLogConfig() {
        return null;
    }

    private static int defaultPrivacyMode() {
        return 0;
    }


    private static boolean defaultExistsLoginModule() {
        return true;
    }

    /**
     * Returns a new map on each call. Each built instance that relies on this default owns a
     * separate map, and writes through setAppKeysByAdSource on one do not appear in another.
     */
    private static Map<String,List<String>> defaultMAppKeys() {
        return new HashMap<>();
    }

    /**
     * Returns a fresh Builder with every field at its Java default and every Set flag false, so
     * build applies each default method.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Resolves a platform value, with the registry taking precedence. With flag -1 it returns
     * defaultValue at once. Otherwise it looks up key in upper case in AdSourceConfigRegistry,
     * reads the field selected by flag from a non-null entry, and returns it if non-empty. In
     * every other case it returns defaultValue, which is the builder-supplied field and may itself
     * be null. Example: getSigmobAppKey passes flag 1; an entry whose appKey is non-empty yields
     * that appKey, while an empty appKey or no entry yields sigmobAppKey.
     */
    private String get(String defaultValue, String key, int flag) {
        if (flag == -1) {
            return defaultValue;
        }
        // The registry map is fetched on every call, so a value registered after this object was
        // built still takes effect on the next getter call.
        Map<String, AdSourceIDConfig> configMap = AdSourceConfigRegistry.getInstance().getConfigs();
        // The lookup key is upper-cased before containsKey and get, so the registry is matched on
        // the upper-case form of each getter's key.
        String keyTemp = key.toUpperCase();
        if (configMap.containsKey(keyTemp)) {
            AdSourceIDConfig adSourceIDConfig = configMap.get(keyTemp);
            // A key mapped to null is treated like a missing key and ends in the fallback below.
            if (adSourceIDConfig != null) {
                String value = null;
                // A flag outside 0 to 3 matches no case, leaves value null and so ends in the
                // fallback to defaultValue.
                switch (flag) {
                    case APP_ID : {
                        value = adSourceIDConfig.appId;
                        break;
                    }
                    case APP_KEY: {
                        value = adSourceIDConfig.appKey;
                        break;
                    }
                    case APP_SECRET: {
                        value = adSourceIDConfig.appSecret;
                        break;
                    }
                    // With no break here, control continues into default, which only breaks, so
                    // value keeps the appWebKey read on this line.
                    case APP_WEB_KEY: {
                        value = adSourceIDConfig.appWebKey;
                    }
                    default: {
                        break;
                    }
                }
                // TextUtils.isEmpty treats null and the empty string alike, so a registry entry
                // with a blank field never overrides the stored value.
                if (!TextUtils.isEmpty(value)) {
                    StringDecoder.decode("");
                    String configText = StringDecoder.decode("") + key + StringDecoder.decode("") + value;
                    return value;
                }
            }
        }
        StringDecoder.decode("");
        String defaultText = StringDecoder.decode("") + key + StringDecoder.decode("") + defaultValue;
        // Reached when the registry has no entry, the entry is null, or the selected field is
        // empty. defaultValue is returned unchanged, null included.
        return defaultValue;
    }

    /**
     * Parses source as a JSON object and records its four values for adSource in mAppKeys, but
     * only when adSource has no entry yet; an existing entry is left as it is.
     * setAppKeysByAdSource, by contrast, replaces any existing entry.
     */
    private void loadDynamicIdFromJson(String adSource, String source) {
        try {
            // Malformed JSON throws JSONException before anything is put, so the catch prints the
            // trace and leaves mAppKeys unchanged.
            JSONObject jsonObject = new JSONObject(source);
            // optString with an empty fallback gives an empty string, not null, for a missing
            // member, so the list always holds four non-null entries.
            String appId = jsonObject.optString(StringDecoder.decode(""),"");
            String appKey = jsonObject.optString(StringDecoder.decode(""),"");
            String appSecret = jsonObject.optString(StringDecoder.decode(""),"");
            String appWebKey = jsonObject.optString(StringDecoder.decode(""),"");
            // The list order appId, appKey, appSecret, appWebKey matches APP_ID through
            // APP_WEB_KEY. For example, get(APP_SECRET) on the stored list returns the appSecret
            // value.
            List<String> params = new ArrayList<>();
            params.add(appId);
            params.add(appKey);
            params.add(appSecret);
            params.add(appWebKey);
            // containsKey is also true for a source mapped to null, so such an entry blocks the
            // insert as well.
            if(mAppKeys.containsKey(adSource)) {
                String s = StringDecoder.decode("") + adSource + StringDecoder.decode("")
                        + Arrays.toString(params.toArray(new String[0]));
            } else {
                mAppKeys.put(adSource,params);
                String s = StringDecoder.decode("") + adSource + StringDecoder.decode("") + Arrays.toString(params.toArray(new String[0]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadTestKeys() {
        List<String> testList = new ArrayList<>();
        testList.add(StringDecoder.decode(""));
        testList.add(StringDecoder.decode(""));
        testList.add("");
        String adSource = StringDecoder.decode("");
        if(mAppKeys.containsKey(adSource)) {
            String s = StringDecoder.decode("") + adSource + StringDecoder.decode("") + Arrays.toString(testList.toArray(new String[0]));
        } else {
            mAppKeys.put(adSource,testList);
            String s = StringDecoder.decode("") + adSource + StringDecoder.decode("") + Arrays.toString(testList.toArray(new String[0]));
        }
    }

    /**
     * Returns the resolved value, which is 1 unless setNetMode was called on the builder.
     */
    public int getNetMode() {
        return netMode;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Unlike the getters that call get, this returns xiaomiAppId as stored, without consulting
     * AdSourceConfigRegistry. The same holds for the other getters that return a field directly,
     * such as getYmNovelAppId, getUMiAppId and getPrdid.
     */
    public String getXiaomiAppId() {
        return xiaomiAppId;
    }


    /**
     * The media ID uses selector 0, reading appId from the registry entry, and the media key below
     * uses selector 1, reading appKey.
     */
    public String getMercuryMediaId() {
        return get(mercuryMediaId,StringDecoder.decode(""),0);
    }
    public String getMercuryMediaKey() {
        return get(mercuryMediaKey,StringDecoder.decode(""),1);
    }

    public String getOneWayAppId() {
        return get(oneWayAppId,StringDecoder.decode(""),0);
    }



    public String getCsjAppId() {
        return get(csjAppId,StringDecoder.decode(""),0);
    }

    public String getYmNovelAppId() {
        return ymNovelAppId;
    }

    public String getCsjMediationAppId() {
        return get(csjMediationAppId,StringDecoder.decode(""),0);
    }

    public String getGdtAppId() {
        return get(gdtAppId,StringDecoder.decode(""),0);
    }

    public String getBaiduAppId() {
        return get(baiduAppId,StringDecoder.decode(""),0);
    }

    public String getUMiAppId() {
        return uMiAppId;
    }

    public String getUMiAppSecret() {
        return uMiAppSecret;
    }

    public String getDianjoyAppId() {
        return dianjoyAppId;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getAdTalkAppKey() {
        return get(adTalkAppKey,StringDecoder.decode(""),0);
    }

    /**
     * Falls back to a decoded constant when shuMengAppKey is null or empty. This fallback is local
     * and does not consult AdSourceConfigRegistry, so it never returns null.
     */
    public String getShuMengAppKey() {
        return TextUtils.isEmpty(shuMengAppKey) ? StringDecoder.decode("") : shuMengAppKey;
    }

    public String getTuiaAppKey() {
        return get(tuiaAppKey,StringDecoder.decode(""),0);
    }

    public String getHongYiAppId() {
        return get(hongYiAppId,StringDecoder.decode(""),0);
    }

    public String getMobvistaAppId() {
        return get(mobvistaAppId,StringDecoder.decode(""),0);
    }

    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    public String getVloveplayerAppId() {
        return get(vloveplayerAppId,StringDecoder.decode(""),0);
    }

    public String getVloveplayerApiKey() {
        return get(vloveplayerApiKey,StringDecoder.decode(""),1);
    }

    public String getKuaiShouAppId() {
        return get(kuaiShouAppId,StringDecoder.decode(""),0);
    }

    public String getKleinAppId() {
        return get(kleinAppId,StringDecoder.decode(""),0);
    }

    public String getUmAppKey() {
        return get(umAppKey,StringDecoder.decode(""),0);
    }

    public String getUmAppSecret() {
        return get(umAppSecret,StringDecoder.decode(""),1);
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    public String getSigmobAppId() {
        return get(sigmobAppId,StringDecoder.decode(""),0);
    }

    public String getSigmobAppKey() {
        return get(sigmobAppKey,StringDecoder.decode(""),1);
    }

    public String getInmobiAppId() {
        return get(inmobiAppId,StringDecoder.decode(""),0);
    }

    public String getIqiyiAppId() {
        return get(iqiyiAppId,StringDecoder.decode(""),0);
    }

    public String getMobTechAppKey() {
        return get(mobtechAppKey,StringDecoder.decode(""),1);
    }

    public String getMobTechAppSecret() {
        return get(mobtechAppSecret,StringDecoder.decode(""),0);
    }

    public String getTongWanAppKey() {
        return get(tongWanAppKey,StringDecoder.decode(""),0);
    }

    public String getMustangAppKey() {
        return mustangAppKey;
    }

    /**
     * Reads no field of this object: it returns the static AdSdkFacade.getPrdid() rather than this
     * instance's prdid field.
     */
    public String getMustangAppId() {
        return AdSdkFacade.getPrdid();
    }

    /**
     * Selector 1 reads appKey from the registry entry before falling back to kuaiShouAppKey.
     */
    public String getkuaiShouAppKey() {
        return get(kuaiShouAppKey,StringDecoder.decode(""),1);
    }

    public String getkuaiShouAppWebKey() {
        // The only getter that passes APP_WEB_KEY, so it is the only path through the switch case
        // that falls into default.
        return get(kuaiShouAppWebKey,StringDecoder.decode(""),APP_WEB_KEY);
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getBQGameAppid() {
        return bQGameAppid;
    }

    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }


    @Deprecated
    public boolean isUseTTCustomImei() {
        return useTTCustomImei;
    }
    public String getChannel() {
        return channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getMobvistaAppKey() {
        return get(mobvistaAppKey,StringDecoder.decode(""),1);
    }

    public String getPlbAppKey() {
        return get(plbAppKey,StringDecoder.decode(""),0);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public AdSdkFacade.ActionCallback getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public RequestHeaderProvider getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    /**
     * setChannel, setActivityChannel, setPrivacyPolicyListener, setUserIdentify and
     * setRequestXmossHandler, together with the two setAppKeysByAdSource overloads, are the only
     * setters on this class. They change this instance in place without touching any Builder, so a
     * later toBuilder picks up the new values.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public void setPrivacyPolicyListener(Callback4 privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public Callback4 getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    /**
     * 获取Channel
     */
    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    /**
     * 获取yinyongbao
     */
    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    /**
     * 获取SplashSlogan
     */
    public String getSplashSlogan() {
        return SplashSlogan;
    }

    public boolean isSimBeforeDialog() {
        return simBeforeDialog;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }


    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public String getShumeiAppId() {
        return shumeiAppId;
    }

    public void setRequestXmossHandler(AdSdkFacade.SimpleCallback requestXmossHandler) {
        this.requestXmossHandler = requestXmossHandler;
    }

    public AdSdkFacade.SimpleCallback getRequestXmossHandler() {
        return requestXmossHandler;
    }

    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    /**
     * The oppo and vivo IDs both go through get with selector 0, so a non-empty registry appId
     * overrides the value set on the builder.
     */
    public String getOppoAppId() {
        return get(oppoAppId,StringDecoder.decode(""),0);
    }

    public String getVivoAppId() {
        return get(vivoAppId,StringDecoder.decode(""),0);
    }

    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    public AuditModeHandler<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    /**
     * Returns -1 unless setMaxAdCacheMinute was called on the builder, in which case the given
     * value, negative or zero included, is returned.
     */
    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public boolean isEnablePlugin() {
        return enablePlugin;
    }

    public int getFlags() {
        return flags;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    public AidListener getAidListener() {
        return aidListener;
    }

    /**
     * Null unless the builder's setCurrentStepHandle was called, and not checked before being
     * handed back.
     */
    public Supplier<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    public 	ResultCallback2 getShumengInitListener() {
        return shumengInitListener;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPrivacyCategory() {
        return privacyCategory;
    }

    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }
    public Class<? extends Checker<Runnable>> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public CustomAttributionController getCustomAttributionController() {
        return customAttributionController;
    }

    /**
     * True by default, because build applies defaultExistsLoginModule when the setter was never
     * called.
     */
    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    /**
     * Returns the list stored for adSource, or null when there is none. The list itself is
     * returned, so changing it alters what later lookups see.
     */
    public List<String> getKeysByAdSource(String adSource) {
        return mAppKeys.get(adSource);
    }

    /**
     * Returns the live map rather than a copy. Puts and removals through it affect this instance
     * and any other instance holding the same map through setMAppKeys or toBuilder.
     */
    public Map<String, List<String>> getMAppKeys() {
        return mAppKeys;
    }

    /**
     * Stores keys by reference and replaces any existing list for adSource. With the default
     * HashMap a null keys value is kept, and getKeysByAdSource then returns null for that source.
     */
    public void setAppKeysByAdSource(String adSource,List<String> keys) {
        mAppKeys.put(adSource,keys);
    }

    /**
     * Copies the varargs into a new ArrayList, so later changes to the caller's array do not reach
     * the stored list. A null or empty keys array stores an empty list and replaces any earlier
     * entry; for example setAppKeysByAdSource(src) leaves src mapped to an empty list.
     */
    public void setAppKeysByAdSource(String adSource,String ... keys) {
        List<String> keyList = new ArrayList<>();
        if(keys != null && keys.length > 0) {
            keyList.addAll(Arrays.asList(keys));
        }
        mAppKeys.put(adSource,keyList);
    }

    /**
     * Copies this instance's current values into a new Builder. Setters that have a Set flag raise
     * it here, so build keeps the copied values instead of reapplying defaults: a null logConfig
     * stays null. mAppKeys is passed by reference, so the rebuilt instance shares the same map
     * with this one. A field added to the class also needs a line here, or it is dropped on
     * rebuild.
     */
    public Builder toBuilder() {
        return new Builder()
                .setNetMode(netMode)
                .setIsDebug(isDebug)
                .setXiaomiAppId(xiaomiAppId)
                .setGdtAppId(gdtAppId)
                .setCsjAppId(csjAppId)
                .setCsjMediationAppId(csjMediationAppId)
                .setYmNovelAppId(ymNovelAppId)
                .setBaiduAppId(baiduAppId)
                .setUMiAppId(uMiAppId)
                .setUMiAppSecret(uMiAppSecret)
                .setDianjoyAppId(dianjoyAppId)
                .setOneWayAppId(oneWayAppId)
                .setPrdid(prdid)
                .setPolicyPageUrl(policyPageUrl)
                .setAgreementPageUrl(agreementPageUrl)
                .setChannel(channel)
                .setActivityChannel(activityChannel)
                .setUserIdentify(userIdentify)
                .setAppName(appName)
                .setAppPackageName(appPackageName)
                .setAppVersion(appVersion)
                .setAppVersionCode(appVersionCode)
                .setAppPversionCode(appPversionCode)
                .setWxAppId(wxAppId)
                .setWxSecret(wxSecret)
                .setBQGameAppid(bQGameAppid)
                .setBQGameAppHost(bQGameAppHost)
                .setRewardUnit(rewardUnit)
                .setGotoLoginHandler(gotoLoginHandler)
                .setRequestHeaderHandler(requestHeaderHandler)
                .setMobvistaAppId(mobvistaAppId)
                .setMobvistaAppKey(mobvistaAppKey)
                .setBingomobiAppId(bingomobiAppId)
                .setTuiaAppKey(tuiaAppKey)
                .setTongWanAppKey(tongWanAppKey)
                .setKuaiShouAppId(kuaiShouAppId)
                .setKuaiShouAppKey(kuaiShouAppKey)
                .setKuaiShouAppWebKey(kuaiShouAppWebKey)
                .setHongYiAppId(hongYiAppId)
                .setSigmobAppId(sigmobAppId)
                .setSigmobAppKey(sigmobAppKey)
                .setAdTalkAppKey(adTalkAppKey)
                .setVloveplayerAppId(vloveplayerAppId)
                .setVloveplayerApiKey(vloveplayerApiKey)
                .setKleinAppId(kleinAppId)
                .setPlbAppKey(plbAppKey)
                .setUmAppKey(umAppKey)
                .setUmAppSecret(umAppSecret)
                .setInmobiAppId(inmobiAppId)
                .setIqiyiAppId(iqiyiAppId)
                .setMobtechAppKey(mobtechAppKey)
                .setMobtechAppSecret(mobtechAppSecret)
                .setNeedInitOaid(needInitOaid)
                .setYingyongbaoChannel(yingyongbaoChannel)
                .setXiaomiChannel(xiaomiChannel)
                .setSimBeforeDialog(simBeforeDialog)
                .setNeedRequestIMEI(needRequestIMEI)
                .setEnableInnerTrack(enableInnerTrack)
                .setMustangAppKey(mustangAppKey)
                .setMustangSecurityKey(mustangSecurityKey)
                .setOppoAppId(oppoAppId)
                .setVivoAppId(vivoAppId)
                .setSplashSlogan(SplashSlogan)
                .setEnableInnerAttribution(enableInnerAttribution)
                .setEnableLocationAttribution(enableLocationAttribution)
                .setForceNatureUser(forceNatureUser)
                .setWangMaiAppKey(wangMaiAppKey)
                .setWangMaiApptoken(wangMaiApptoken)
                .setUseTTCustomImei(useTTCustomImei)
                .setNotificationContent(notificationContent)
                .setCanShowNotification(canShowNotification)
                .setShuMengAppKey(shuMengAppKey)
                .setShumeiAppId(shumeiAppId)
                .setCsjGameAppId(csjGameAppId)
                .setCsjGameMinimumAdId(csjGameMinimumAdId)
                .setNotificationContentView(notificationContentView)
                .setUseLocalAndroid(useLocalAndroid)
                .setMercuryMediaId(mercuryMediaId)
                .setMercuryMediaKey(mercuryMediaKey)
                .setCanWriteLogFile(canWriteLogFile)
                .setMaxAdCacheMinute(maxAdCacheMinute)
                .setSupportGroupPackages(supportGroupPackages)
                .setListenUsageTimeActivityFullName(listenUsageTimeActivityFullName)
                .setEnableAidRiskManagement(enableAidRiskManagement)
                .setFlags(flags)
                .setEnablePlugin(enablePlugin)
                .setThirdPartyStatisticsClass(thirdPartyStatisticsClass)
                .setBeforeLogoutHint(beforeLogoutHint)
                .setRequestXmossHandler(requestXmossHandler)
                .setCurrentStepHandle(currentStepHandle)
                .setAuditModeHandler(auditModeHandler)
                .setShumengInitListener(shumengInitListener)
                .setAidListener(aidListener)
                .setPrivacyPolicyListener(privacyPolicyListener)
                .setMainActivityClass(mainActivityClass)
                .setLaunchPageChecker(launchPageChecker)
                .setCustomAttributionController(customAttributionController)
                .setCompanyName(companyName)
                .setPrivacyCategory(privacyCategory)
                .setLogConfig(logConfig)
                .setEnableAdClickStatisticsInstall(enableAdClickStatisticsInstall)
                .setPrivacyMode(privacyMode)
                .setPrivacyActivityChannel(privacyActivityChannel)
                .setPrivacyDialogStyle(privacyDialogStyle)
                .setExistsLoginModule(existsLoginModule)
                .setMAppKeys(mAppKeys)
                ;
    }

    /**
     * Mutable, chainable collector of values for SceneAdParams. Each setter stores its argument
     * and returns this, and nothing is validated. A Builder can be built more than once; each
     * build creates a new instance but reuses the references set on the builder, such as
     * callbacks, lists and an explicitly set map.
     */
    public static class Builder {
        /**
         * Each Set flag records that the matching setter was called, which lets build tell an
         * explicit value from the Java default. For example, netModeSet false makes build use
         * defaultNetMode() even though netMode holds 0.
         */
        private boolean netModeSet;
        private int netMode;
        private boolean yingyongbaoChannelSet;
        private String yingyongbaoChannel;
        private boolean simBeforeDialogSet;
        private boolean simBeforeDialog;
        private boolean enableInnerAttributionSet;
        private boolean enableInnerAttribution;
        private boolean forceNatureUserSet;
        private boolean forceNatureUser;
        private boolean xiaomiChannelSet;
        private String xiaomiChannel;
        private boolean useTTCustomImeiSet;
        private boolean useTTCustomImei;
        private boolean canShowNotificationSet;
        private boolean canShowNotification;
        private boolean maxAdCacheMinuteSet;
        private int maxAdCacheMinute;
        private boolean supportGroupPackagesSet;
        private boolean supportGroupPackages;
        private boolean enableAidRiskManagementSet;
        private boolean enableAidRiskManagement;
        private boolean canWriteLogFileSet;
        private boolean canWriteLogFile;
        private boolean enablePluginSet;
        private boolean enablePlugin;
        private boolean logConfigSet;
        private LogConfigE[] logConfig;
        private boolean privacyModeSet;
        private int privacyMode;
        private boolean privacyDialogStyleSet;
        private int privacyDialogStyle;
        private boolean existsLoginModuleSet;
        private boolean existsLoginModule;
        private boolean mAppKeysSet;
        private Map<String,List<String>> mAppKeys;
        /**
         * Fields from here on have no Set flag, so build passes them on as they stand: null for
         * unset references, false for booleans and 0 for ints.
         */
        private String xiaomiAppId;
        private String csjMediationAppId;
        private String gdtAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String csjAppId;
        private String wxAppId;
        private String csjGameAppId;
        private String bQGameAppid;
        private String vloveplayerAppId;
        private String kleinAppId;
        private String dianjoyAppId;

        private String wangMaiAppKey;
        private String mercuryMediaId;
        private String mustangAppKey;


        private String wangMaiApptoken;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String adTalkAppKey;
        private String wxSecret;
        private String shumeiAppId;
        private String vloveplayerApiKey;
        private String mercuryMediaKey;
        private String mobtechAppSecret;
        private String bQGameAppHost;
        private String prdid;
        private String oneWayAppId;
        private String uMiAppId;
        private String kuaiShouAppId;
        private String vivoAppId;
        private String plbAppKey;

        private String kuaiShouAppKey;
        private String tongWanAppKey;
        private String shuMengAppKey;

        private String tuiaAppKey;
        private String umAppKey;
        private String uMiAppSecret;


        private String kuaiShouAppWebKey;
        private String umAppSecret;
        private String mobtechAppKey;
        private String hongYiAppId;
        private String inmobiAppId;
        private String channel;

        private String policyPageUrl;
        private String agreementPageUrl;
        private String iqiyiAppId;
        private String sigmobAppId;
        private String activityChannel;

        private String rewardUnit;
        private String bingomobiAppId;
        private String mobvistaAppId;
        private String sigmobAppKey;
        private String SplashSlogan;
        private String userIdentify;
        private String csjGameMinimumAdId;
        private String notificationContent;
        private RemoteViews notificationContentView;
        private boolean needInitOaid;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private boolean enableLocationAttribution;
        private String mobvistaAppKey;
        private boolean useLocalAndroid;

        private String listenUsageTimeActivityFullName;

        private int flags;

        private AdSdkFacade.ActionCallback gotoLoginHandler;
        private RequestHeaderProvider requestHeaderHandler;
        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private AdSdkFacade.SimpleCallback requestXmossHandler;
        private Supplier<String> currentStepHandle;
        private AuditModeHandler<Boolean> auditModeHandler;
        private ResultCallback2 shumengInitListener;

        private Callback4 privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private AidListener aidListener;
        private String appName;
        private boolean enableAdClickStatisticsInstall;
        private Class<? extends Checker<Runnable>> launchPageChecker;
        private List<String> privacyActivityChannel;
        private String privacyCategory;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String companyName;
        private CustomAttributionController customAttributionController;

        private boolean isDebug;
        private String appPackageName;

        /**
         * Package-private, so code outside this package obtains a Builder from
         * SceneAdParams.builder() or from toBuilder().
         */
        Builder() {
        }

        public Builder setUMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            return this;
        }

        public Builder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        /**
         * Raises enableAidRiskManagementSet so build keeps the passed value. Calling the setter
         * twice keeps the later value.
         */
        public Builder setEnableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            enableAidRiskManagementSet = true;
            return this;
        }

        public Builder setWangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        public Builder setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        public Builder setMobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public Builder setVloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public Builder setSigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public Builder setPrdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public Builder setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public Builder setDianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            return this;
        }

        public Builder setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public Builder setMobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setPrivacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        public Builder setCurrentStepHandle(Supplier<String> currentStepHandler) {
            this.currentStepHandle = currentStepHandler;
            return this;
        }

        public Builder setPrivacyPolicyListener(Callback4 privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setInmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            return this;
        }

        public Builder setUMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            return this;
        }

        public Builder setShuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public Builder setForceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            forceNatureUserSet = true;
            return this;
        }

        public Builder setUmAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        public Builder setPrivacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            privacyModeSet = true;
            return this;
        }

        public Builder setUseLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public Builder setMobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public Builder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public Builder setPrivacyDialogStyle(int privacyDialogStyle) {
            this.privacyDialogStyle = privacyDialogStyle;
            privacyDialogStyleSet = true;
            return this;
        }

        public Builder setShumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;
            return this;
        }

        public Builder setUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public Builder setAdTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public Builder setActivityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        /**
         * Raising the flag matters because the default is true: calling this setter with false is
         * the only way through the builder to end up with false.
         */
        public Builder setEnableInnerAttribution(boolean enableInnerAttribution) {
            this.enableInnerAttribution = enableInnerAttribution;
            enableInnerAttributionSet = true;
            return this;
        }

        public Builder setSigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        /**
         * The default for enablePlugin is true, so only an explicit setEnablePlugin(false) turns
         * it off in the built instance.
         */
        public Builder setEnablePlugin(boolean enablePlugin) {
            this.enablePlugin = enablePlugin;
            enablePluginSet = true;
            return this;
        }

        public Builder setGotoLoginHandler(AdSdkFacade.ActionCallback gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        public Builder setYingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            yingyongbaoChannelSet = true;
            return this;
        }

        public Builder setTuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public Builder setHongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            return this;
        }

        public Builder setMainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder setXiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            xiaomiChannelSet = true;
            return this;
        }

        public Builder setCsjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public Builder setNotificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            return this;
        }

        public Builder setKleinAppId(String kleinAppId) {
            this.kleinAppId = kleinAppId;
            return this;
        }

        public Builder setPolicyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public Builder setWangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder setIqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            return this;
        }

        public Builder setBingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public Builder setRequestHeaderHandler(RequestHeaderProvider requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        /**
         * The default is true, so leaving this setter uncalled and calling it with true give the
         * same result.
         */
        public Builder setCanShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            canShowNotificationSet = true;
            return this;
        }

        public Builder setMercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        /**
         * The default is true, so only setExistsLoginModule(false) yields false in the built
         * instance.
         */
        public Builder setExistsLoginModule(boolean existsLoginModule) {
            this.existsLoginModule = existsLoginModule;
            existsLoginModuleSet = true;
            return this;
        }

        public Builder setPrivacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        public Builder setAgreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder setCustomAttributionController(CustomAttributionController customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        public Builder setCsjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public Builder setVloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public Builder setRequestXmossHandler(AdSdkFacade.SimpleCallback requestXmossHandler) {
            this.requestXmossHandler = requestXmossHandler;
            return this;
        }

        public Builder setCanWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            canWriteLogFileSet = true;
            return this;
        }

        public Builder setOneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            return this;
        }

        public Builder setKuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setNeedInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            return this;
        }

        public Builder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder setSimBeforeDialog(boolean simBeforeDialog) {
            this.simBeforeDialog = simBeforeDialog;
            simBeforeDialogSet = true;
            return this;
        }

        public Builder setSplashSlogan(String splashSlogan) {
            this.SplashSlogan = splashSlogan;
            return this;
        }

        public Builder setRewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            return this;
        }

        public Builder setBQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public Builder setKuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        /**
         * Stores the map by reference and raises mAppKeysSet, so build skips the fresh default map
         * and every instance built from this Builder shares this one map. A null argument is kept
         * as null.
         */
        public Builder setMAppKeys(Map<String, List<String>> mAppKeys) {
            this.mAppKeys = mAppKeys;
            mAppKeysSet = true;
            return this;
        }

        public Builder setShumengInitListener(ResultCallback2 shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder setLaunchPageChecker(Class<? extends Checker<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        public Builder setEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        /**
         * Raises logConfigSet even for null, although the result equals the default null either
         * way.
         */
        public Builder setLogConfig(LogConfigE[] logConfig) {
            this.logConfig = logConfig;
            logConfigSet = true;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setPlbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            return this;
        }

        public Builder setUserIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            return this;
        }

        public Builder setKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public Builder setMobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;
            return this;
        }

        @Deprecated
        public Builder setUseTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            useTTCustomImeiSet = true;
            return this;
        }

        public Builder setBeforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public Builder setAuditModeHandler(AuditModeHandler<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        public Builder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        /**
         * Raises maxAdCacheMinuteSet, so any value passed, even -1 or 0, replaces the default.
         */
        public Builder setMaxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            maxAdCacheMinuteSet = true;
            return this;
        }

        public Builder setSupportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            supportGroupPackagesSet = true;
            return this;
        }

        public Builder setTongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public Builder setYmNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            return this;
        }

        public Builder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public Builder setThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public Builder setEnableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            return this;
        }

        public Builder setNotificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        public Builder setMercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        /**
         * Raises netModeSet; without this call build uses 1 from defaultNetMode().
         */
        public Builder setNetMode(int netMode) {
            this.netMode = netMode;
            netModeSet = true;
            return this;
        }

        public Builder setAidListener(AidListener aidListener) {
            this.aidListener = aidListener;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setBQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            return this;
        }

        public Builder setMustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        public Builder setMustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        /**
         * Resolves each flagged field against its default, then passes all values to the
         * constructor. For a bare builder() the result has netMode 1 and maxAdCacheMinute -1.
         * enableInnerAttribution, canShowNotification, enablePlugin and existsLoginModule are
         * true, and the other flagged booleans false. privacyMode and privacyDialogStyle are 0,
         * logConfig is null, mAppKeys is a new empty HashMap, and both channel defaults come from
         * StringDecoder.
         */
        public SceneAdParams build() {
            // These locals shadow the builder fields, so the constructor call receives resolved
            // values for flagged fields and raw fields for the rest, while the Builder itself is
            // left unmodified.
            int netMode = !netModeSet ? SceneAdParams.defaultNetMode() : this.netMode;
            String yingyongbaoChannel =
                    !yingyongbaoChannelSet ? SceneAdParams.defaultYingyongbaoChannel() : this.yingyongbaoChannel;
            String xiaomiChannel = !xiaomiChannelSet ? SceneAdParams.defaultXiaomiChannel() : this.xiaomiChannel;
            boolean simBeforeDialog = !simBeforeDialogSet ? SceneAdParams.defaultSimBeforeDialog() : this.simBeforeDialog;
            boolean enableInnerAttribution = !enableInnerAttributionSet ? SceneAdParams.defaultEnableInnerAttribution() :
                    this.enableInnerAttribution;
            boolean forceNatureUser = !forceNatureUserSet ? SceneAdParams.defaultForceNatureUser() : this.forceNatureUser;
            boolean useTTCustomImei = !useTTCustomImeiSet ? SceneAdParams.defaultUseTTCustomImei() : this.useTTCustomImei;
            boolean canShowNotification =
                    !canShowNotificationSet ? SceneAdParams.defaultCanShowNotification() : this.canShowNotification;
            boolean canWriteLogFile = !canWriteLogFileSet ? SceneAdParams.defaultCanWriteLogFile() : this.canWriteLogFile;
            int maxAdCacheMinute =
                    !maxAdCacheMinuteSet ? SceneAdParams.defaultMaxAdCacheMinute() : this.maxAdCacheMinute;
            boolean supportGroupPackages =
                    !supportGroupPackagesSet ? SceneAdParams.defaultSupportGroupPackages() : this.supportGroupPackages;
            boolean enableAidRiskManagement =
                    !enableAidRiskManagementSet ? SceneAdParams.defaultEnableAidRiskManagement() : this.enableAidRiskManagement;
            boolean enablePlugin = !enablePluginSet ? SceneAdParams.defaultEnablePlugin() : this.enablePlugin;
            LogConfigE[] logConfig =
                    !logConfigSet ? SceneAdParams.defaultLogConfig() : this.logConfig;
            int privacyMode =
                    !privacyModeSet ? SceneAdParams.defaultPrivacyMode() : this.privacyMode;
            int privacyDialogStyle =
                    !privacyDialogStyleSet ? SceneAdParams.defaultPrivacyDialogStyle() : this.privacyDialogStyle;
            boolean existsLoginModule =
                    !existsLoginModuleSet ? SceneAdParams.defaultExistsLoginModule() : this.existsLoginModule;
            // A new default map is created on each build, so two instances built from the same
            // builder without setMAppKeys do not share keys.
            Map<String,List<String>> mAppKeys =
                    !mAppKeysSet ? SceneAdParams.defaultMAppKeys() : this.mAppKeys;
            // Argument order must match the constructor's parameter list one for one. A new field
            // needs the same position in both lists as well as a setter call in toBuilder.
            return new SceneAdParams(netMode, isDebug, xiaomiAppId, gdtAppId, csjAppId, csjMediationAppId, ymNovelAppId, baiduAppId, uMiAppId, uMiAppSecret, dianjoyAppId, mercuryMediaId, mercuryMediaKey, oneWayAppId, prdid, policyPageUrl, agreementPageUrl, channel, activityChannel, userIdentify, appName,
                    appPackageName, appVersion, appVersionCode, appPversionCode, wxAppId, wxSecret, bQGameAppid, bQGameAppHost, rewardUnit, gotoLoginHandler, requestHeaderHandler, mobvistaAppId, mobvistaAppKey, bingomobiAppId, tuiaAppKey, tongWanAppKey, kuaiShouAppId, kuaiShouAppKey, kuaiShouAppWebKey, hongYiAppId, sigmobAppId,
                    sigmobAppKey, adTalkAppKey, vloveplayerAppId, vloveplayerApiKey, kleinAppId, plbAppKey, umAppKey, umAppSecret, inmobiAppId, iqiyiAppId, mobtechAppKey, mobtechAppSecret,
                    needInitOaid, yingyongbaoChannel, xiaomiChannel, simBeforeDialog, needRequestIMEI, enableInnerTrack, mustangAppKey, mustangSecurityKey, oppoAppId, vivoAppId, SplashSlogan, enableInnerAttribution, enableLocationAttribution,
                    forceNatureUser, wangMaiAppKey, wangMaiApptoken, useTTCustomImei, notificationContent, canShowNotification, shuMengAppKey, shumeiAppId, csjGameAppId, csjGameMinimumAdId, notificationContentView, useLocalAndroid, canWriteLogFile, maxAdCacheMinute, supportGroupPackages, listenUsageTimeActivityFullName,
                    enableAidRiskManagement, flags, enablePlugin, thirdPartyStatisticsClass, beforeLogoutHint, requestXmossHandler, currentStepHandle, auditModeHandler, shumengInitListener,
                    aidListener, privacyPolicyListener, mainActivityClass, launchPageChecker, customAttributionController, companyName,
                    privacyCategory, logConfig, enableAdClickStatisticsInstall, privacyMode, privacyActivityChannel, privacyDialogStyle, existsLoginModule, mAppKeys) ;
        }

        /**
         * Describes the builder's pending raw values, not resolved ones: an unset netMode shows as
         * 0 here even though build would produce 1, and an unset mAppKeys shows as null.
         */
        @Override
        public String toString() {
            // Each value is preceded by a decoded label fragment. logConfig goes through
            // Arrays.deepToString, which prints null for a null array, and the other values
            // through string concatenation, which also prints null for null.
            return StringDecoder.decode("") + netMode +
                    StringDecoder.decode("") + isDebug +
                    StringDecoder.decode("") + xiaomiAppId +
                    StringDecoder.decode("") + gdtAppId +
                    StringDecoder.decode("") + csjAppId +
                    StringDecoder.decode("") + csjMediationAppId +
                    StringDecoder.decode("") + ymNovelAppId +
                    StringDecoder.decode("") + baiduAppId +
                    StringDecoder.decode("") + uMiAppId +
                    StringDecoder.decode("") + uMiAppSecret +
                    StringDecoder.decode("") + dianjoyAppId +
                    StringDecoder.decode("") + mercuryMediaId +
                    StringDecoder.decode("") + mercuryMediaKey +
                    StringDecoder.decode("") + oneWayAppId +
                    StringDecoder.decode("") + prdid +
                    StringDecoder.decode("") + policyPageUrl +
                    StringDecoder.decode("") + agreementPageUrl +
                    StringDecoder.decode("") + channel +
                    StringDecoder.decode("") + activityChannel +
                    StringDecoder.decode("") + userIdentify +
                    StringDecoder.decode("") + appName +
                    StringDecoder.decode("") + appPackageName +
                    StringDecoder.decode("") + appVersion +
                    StringDecoder.decode("") + appVersionCode +
                    StringDecoder.decode("") + appPversionCode +
                    StringDecoder.decode("") + wxAppId +
                    StringDecoder.decode("") + wxSecret +
                    StringDecoder.decode("") + bQGameAppid +
                    StringDecoder.decode("") + bQGameAppHost +
                    StringDecoder.decode("") + rewardUnit +
                    StringDecoder.decode("") + gotoLoginHandler +
                    StringDecoder.decode("") + requestHeaderHandler +
                    StringDecoder.decode("") + mobvistaAppId +
                    StringDecoder.decode("") + mobvistaAppKey +
                    StringDecoder.decode("") + bingomobiAppId +
                    StringDecoder.decode("") + tuiaAppKey +
                    StringDecoder.decode("") + tongWanAppKey +
                    StringDecoder.decode("") + kuaiShouAppId +
                    StringDecoder.decode("") + kuaiShouAppKey +
                    StringDecoder.decode("") + kuaiShouAppWebKey +
                    StringDecoder.decode("") + hongYiAppId +
                    StringDecoder.decode("") + sigmobAppId +
                    StringDecoder.decode("") + sigmobAppKey +
                    StringDecoder.decode("") + adTalkAppKey +
                    StringDecoder.decode("") + vloveplayerAppId +
                    StringDecoder.decode("") + vloveplayerApiKey +
                    StringDecoder.decode("") + kleinAppId +
                    StringDecoder.decode("") + plbAppKey +
                    StringDecoder.decode("") + umAppKey +
                    StringDecoder.decode("") + umAppSecret +
                    StringDecoder.decode("") + inmobiAppId +
                    StringDecoder.decode("") + iqiyiAppId +
                    StringDecoder.decode("") + mobtechAppKey +
                    StringDecoder.decode("") + mobtechAppSecret +
                    StringDecoder.decode("") + needInitOaid +
                    StringDecoder.decode("") + yingyongbaoChannel +
                    StringDecoder.decode("") + xiaomiChannel +
                    StringDecoder.decode("") + simBeforeDialog +
                    StringDecoder.decode("") + needRequestIMEI +
                    StringDecoder.decode("") + enableInnerTrack +
                    StringDecoder.decode("") + mustangAppKey +
                    StringDecoder.decode("") + mustangSecurityKey +
                    StringDecoder.decode("") + oppoAppId +
                    StringDecoder.decode("") + vivoAppId +
                    StringDecoder.decode("") + SplashSlogan +
                    StringDecoder.decode("") + enableInnerAttribution +
                    StringDecoder.decode("") + enableLocationAttribution +
                    StringDecoder.decode("") + forceNatureUser +
                    StringDecoder.decode("") + wangMaiAppKey +
                    StringDecoder.decode("") + wangMaiApptoken +
                    StringDecoder.decode("") + useTTCustomImei +
                    StringDecoder.decode("") + notificationContent +
                    StringDecoder.decode("") + canShowNotification +
                    StringDecoder.decode("") + shuMengAppKey +
                    StringDecoder.decode("") + shumeiAppId +
                    StringDecoder.decode("") + csjGameAppId +
                    StringDecoder.decode("") + csjGameMinimumAdId +
                    StringDecoder.decode("") + notificationContentView +
                    StringDecoder.decode("") + useLocalAndroid +
                    StringDecoder.decode("") + canWriteLogFile +
                    StringDecoder.decode("") + maxAdCacheMinute +
                    StringDecoder.decode("") + supportGroupPackages +
                    StringDecoder.decode("") + listenUsageTimeActivityFullName +
                    StringDecoder.decode("") + enableAidRiskManagement +
                    StringDecoder.decode("") + flags +
                    StringDecoder.decode("") + enablePlugin +
                    StringDecoder.decode("") + thirdPartyStatisticsClass +
                    StringDecoder.decode("") + beforeLogoutHint +
                    StringDecoder.decode("") + requestXmossHandler +
                    StringDecoder.decode("") + currentStepHandle +
                    StringDecoder.decode("") + auditModeHandler +
                    StringDecoder.decode("") + shumengInitListener +
                    StringDecoder.decode("") + aidListener +
                    StringDecoder.decode("") + privacyPolicyListener +
                    StringDecoder.decode("") + mainActivityClass +
                    StringDecoder.decode("") + launchPageChecker +
                    StringDecoder.decode("") + customAttributionController +
                    StringDecoder.decode("") + companyName +
                    StringDecoder.decode("") + privacyCategory +
                    StringDecoder.decode("") + Arrays.deepToString(logConfig) +
                    StringDecoder.decode("") + enableAdClickStatisticsInstall +
                    StringDecoder.decode("") + privacyMode +
                    StringDecoder.decode("") + privacyActivityChannel +
                    StringDecoder.decode("") + privacyDialogStyle +
                    StringDecoder.decode("") + existsLoginModule +
                    StringDecoder.decode("") + mAppKeys +
                    StringDecoder.decode("");
        }
    }
}
