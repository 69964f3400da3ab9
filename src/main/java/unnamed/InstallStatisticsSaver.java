/*
 * Builds and sends analytics events for the ad loading flow: requests, config results, caching,
 * impressions, clicks, closes, rewards, downloads, installs and errors. Each public static
 * reporter copies fields from a statistics bean into a JSONObject and passes it, with an event
 * tag, to the lazily created singleton. The singleton's buildReportParams merges that payload over
 * a device and app map that is built once, then adds per-call network, city and time fields.
 * reportLocal only posts the result to AdReportManager. reportWithUpload also hands two particular
 * tags to StatisticsHolder for upload.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.ad.controller.AdReportManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.xm.ark.adcore.ad.statistics.bean.AdReportBean;
import com.xm.ark.adcore.ad.statistics.bean.AdRequestStatistics;
import com.xm.ark.adcore.ad.statistics.bean.AdSourceStatBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorReport;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.StatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-event state: the only instance field is the immutable base map, so reporters may be
 * called from any thread that the helper services allow.
 */
public class InstallStatisticsSaver {

    /**
     * Decoded once when the class initializes. The value is public and can be changed by other
     * code, but nothing in this class reads it.
     */
    public static String sdkTag = StringDecoder.decode("");

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE only when getInstance first
     * touches this class, and class initialization makes that creation thread-safe without
     * locking.
     */
    private static class InstanceHolder {

        /**
         * Creating the instance runs buildCommonParams, so device, package and display data are
         * read once, at the first report, and reused for the life of the process.
         */
        private static final InstallStatisticsSaver INSTANCE = new InstallStatisticsSaver();
    }

    /**
     * Private, so outside callers reach the singleton only through the static reporters and
     * reportEvent.
     */
    private static InstallStatisticsSaver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Shared base fields, set once in the constructor and wrapped as unmodifiable.
     * buildReportParams copies it into a new JSONObject for every event, so no report can change
     * what later reports start from.
     */
    private final Map<String, Object> baseParams;

    /**
     * Generic entry point for callers that build their own payload. It goes through reportLocal,
     * so these events reach AdReportManager but never the StatisticsHolder upload.
     */
    public static void reportEvent(String eventName, JSONObject eventParamMap) {
        InstallStatisticsSaver stat = InstallStatisticsSaver.getInstance();
        stat.reportLocal(eventName, eventParamMap);
    }

    /**
     * 构造公共字段
     */
    private Map<String, Object> buildCommonParams() {
        // Several values are stored under two separate keys each, so readers of either key name
        // get the same data.
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // OS版本
        String osVersion = Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is checked for null before use, so the version value is never a
        // null entry in the base map.
        params.put(StringDecoder.decode(""), osVersion);
        params.put(StringDecoder.decode(""), Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE);

        // 制造商
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());

        //品牌
        params.put(StringDecoder.decode(""), Build.BRAND);

        // 设备型号
        String model = Build.MODEL;
        // An empty or null model takes the decoded fallback value. Otherwise the model is trimmed,
        // so a value like " Pixel 7 " is stored as "Pixel 7".
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
            params.put(StringDecoder.decode(""), model.trim());
        }

        // 版本号
        try {
            // Reads this app's own package entry with no flags. On any exception the catch is
            // empty and all three version keys are left out of the base map, while the rest of the
            // map is still built.
            PackageInfo packageInfo = AdSdkFacade.getApplication().getPackageManager()
                    .getPackageInfo(AdSdkFacade.getApplication().getPackageName() , 0);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
            params.put(StringDecoder.decode(""), packageInfo.versionCode);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        // 分辨率
        DisplayMetrics displayMetrics = AdSdkFacade.getApplication().getResources().getDisplayMetrics();
        // 作为异常时参数
        int widthPixels = displayMetrics.widthPixels;
        // These DisplayMetrics sizes serve as fallbacks. They are what the catch block reports if
        // the WindowManager path fails before the real size is read.
        int heightPixels = displayMetrics.heightPixels;

        try {
            // The service name comes from the decoder, and the result is cast to WindowManager. A
            // null or wrong service raises an exception here, which sends control to the fallback
            // branch.
            WindowManager windowManager = (WindowManager) AdSdkFacade.getApplication()
                    .getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();

            // Display.getRealSize exists from API 17. It includes system decoration areas such as
            // the navigation bar, so on older devices the DisplayMetrics values are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 使用新的API获取真实屏幕分辨率（包括系统区域）
                Point realSize = new Point();
                display.getRealSize(realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            }

            // Raw width and height are passed with the current rotation to StatisticsDataAUtils,
            // which chooses which one to report as width. Each pair is written under two keys.
            params.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickWidthByRotation(rotation, widthPixels, heightPixels));
            params.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickHeightByRotation(rotation, widthPixels, heightPixels));
            params.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickWidthByRotation(rotation, widthPixels, heightPixels));
            params.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickHeightByRotation(rotation, widthPixels, heightPixels));
        } catch (Exception ex) {
            // If the exception is thrown after getRealSize, widthPixels and heightPixels already
            // hold the real size. The fallback then reports those unrotated values instead of the
            // DisplayMetrics ones.
            params.put(StringDecoder.decode(""), widthPixels);
            params.put(StringDecoder.decode(""), heightPixels);
            params.put(StringDecoder.decode(""), widthPixels);
            params.put(StringDecoder.decode(""), heightPixels);
        }

        //设备号
        String imei = Machine.getDeviceAndroidId(AdSdkFacade.getApplication());
        // The Android ID is added under two keys only when it is non-empty. An empty or null ID
        // means both keys are absent, not blank.
        if (!TextUtils.isEmpty(imei)) {
            params.put(StringDecoder.decode(""), imei);
            params.put(StringDecoder.decode(""), imei);
        }

        // Product id from the SDK facade, read once here. A value that changes later in the
        // process is not reflected in reports.
        params.put(StringDecoder.decode(""), AdSdkFacade.getPrdid());

        params.put(StringDecoder.decode(""), 22811);

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));


        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // Unmodifiable, so the singleton's base map cannot be edited through this reference. Each
        // report works on its own JSONObject copy.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Maps a result code to the message or messages that reportAdSourceRequest may upload for that
     * code. Codes absent from the map are never allowed by isAllowedValue.
     */
    private final static Map<Integer, String> allowedValuesByCode = new HashMap<>();

    // 允许上报的错误码及对应信息
    static {
        // Filled in a static initializer, so the table is complete before any reporter can call
        // isAllowedValue. Codes may be listed in any order.
        allowedValuesByCode.put(310001, StringDecoder.decode(""));
        allowedValuesByCode.put(40021, StringDecoder.decode(""));
        allowedValuesByCode.put(40006, StringDecoder.decode(""));
        allowedValuesByCode.put(40004, StringDecoder.decode(""));
        allowedValuesByCode.put(40003, StringDecoder.decode(""));
        allowedValuesByCode.put(20001, StringDecoder.decode(""));
        allowedValuesByCode.put(6000, StringDecoder.decode(""));
        allowedValuesByCode.put(5004, StringDecoder.decode(""));
        // Code 200 is mapped to the literal empty string, which sends it down the any-message
        // branch of isAllowedValue. A code of 200 passes with any message, including null.
        allowedValuesByCode.put(200, "");
    }

    /**
     * 判断code 和 message 是否匹配
     */
    private static boolean isAllowedValue(int code, String value) {
        // A code missing from the table falls through to the final false, so its event is filtered
        // out in reportAdSourceRequest.
        if (allowedValuesByCode.containsKey(code)) {
            String allowedValue = allowedValuesByCode.get(code);
            // 如果允许的值为空，表示任意值都可以，包括null
            if (TextUtils.isEmpty(allowedValue)) {
                return true;
            }

            // Reached only with a non-empty allowed value, because empty values returned true just
            // above.
            if (allowedValue != null) {
                // An entry with the decoded separator holds several acceptable messages. The split
                // call treats its argument as a regular expression, so any regex metacharacters in
                // the separator take their regex meaning.
                if (allowedValue.contains(StringDecoder.decode(""))) {

                    String[] allowedValuesArray = allowedValue.split(StringDecoder.decode(""));

                    // 如果allowedValue包含分隔符，判断是否有一个相等即可
                    for (String s : allowedValuesArray) {
                        // The equals call is on the allowed element, so a null message simply
                        // fails to match and never throws. If no element matches, the loop ends
                        // and the method returns false.
                        if (s.equals(value)) {
                            return true;
                        }
                    }
                } else {
                    // 否则就判断是否相等
                    return allowedValue.equals(value);
                }
            }
        }
        return false;
    }

    /**
     * Runs once, through the holder. If buildCommonParams throws, for example before the
     * application is available, holder initialization fails and later getInstance calls fail too.
     */
    private InstallStatisticsSaver() {
        baseParams = buildCommonParams();
    }

    /**
     * 生成会话id
     */
    public static String createSessionId(){
        // Delegates to SceneUtil. Ids from here are what beans carry in their session and
        // request-session fields.
        return SceneUtil.newSessionId();
    }

    /**
     * Called after the named fields in most reporters, so the bean's free-form event data is
     * merged into the same object last. A null event-data object adds nothing.
     */
    private static void putEventData(JSONObject json, StatisticsAdBean bean) {
        if (bean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJson(bean.getEventDataJsonObject(), json);
        }
    }

    /**
     * 填充广告源字段
     */
    private static void fillAdInfo(AdSourceStatBean sourceInfo, JSONObject json) throws JSONException {
        // Unlike the other fill helpers, this one throws JSONException to its caller, so a failure
        // skips the rest of the caller's try block. Callers still send whatever was already put.
        json.put(StringDecoder.decode(""), sourceInfo.getAdPosId());
        json.put(StringDecoder.decode(""), sourceInfo.getPositionId());
        json.put(StringDecoder.decode(""), sourceInfo.getAdPosDbId());
        json.put(StringDecoder.decode(""), sourceInfo.getAdPosName());
        json.put(StringDecoder.decode(""), sourceInfo.getAdPositionType());
        json.put(StringDecoder.decode(""), sourceInfo.getAdPositionTypeName());
        // When the bean has no virtual position id, its real position id and name fill the virtual
        // slots, so those two keys are present in either case.
        if (TextUtils.isEmpty(sourceInfo.getVAdPosId())) {
            json.put(StringDecoder.decode(""), sourceInfo.getAdPosId());
            json.put(StringDecoder.decode(""), sourceInfo.getAdPosName());
        } else {
            json.put(StringDecoder.decode(""), sourceInfo.getVAdPosId());
            json.put(StringDecoder.decode(""), sourceInfo.getVAdPosName());
        }
        json.put(StringDecoder.decode(""), sourceInfo.getSourceId());
        json.put(StringDecoder.decode(""), sourceInfo.getPlacementId());
        json.put(StringDecoder.decode(""), sourceInfo.getAdType());
        json.put(StringDecoder.decode(""), sourceInfo.getAdEcpm());
        json.put(StringDecoder.decode(""), sourceInfo.getSessionId());
        json.put(StringDecoder.decode(""), sourceInfo.getReqSessionId());
    }

    /**
     * 填充广告位字段
     */
    private static void fillPositionInfo(StatisticsAdBean bean, JSONObject json) {
        // JSON errors are caught here and printed. A failed put skips the remaining position
        // fields, but the caller continues and still adds its own fields.
        try {
            json.put(StringDecoder.decode(""), bean.getPositionId());
            json.put(StringDecoder.decode(""), bean.getAdPosId());
            json.put(StringDecoder.decode(""), bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();
            // Same virtual-position fallback as fillAdInfo, but reading from StatisticsAdBean
            // getters.
            if (TextUtils.isEmpty(vAdPosId)) {
                json.put(StringDecoder.decode(""), bean.getAdPosId());
                json.put(StringDecoder.decode(""), bean.getAdPosName());
            } else {
                json.put(StringDecoder.decode(""), vAdPosId);
                json.put(StringDecoder.decode(""), bean.getvAdPosName());
            }
            json.put(StringDecoder.decode(""), bean.getAdPosName());
            json.put(StringDecoder.decode(""), bean.getAdPositionType());
            json.put(StringDecoder.decode(""), bean.getAdPositionTypeName());
            json.put(StringDecoder.decode(""), bean.getShowLimit());
            json.put(StringDecoder.decode(""), bean.getEcpmLimit());
            // Global switch and group-package support are read from live SDK config on each call,
            // unlike the base map, which is frozen when it is built.
            json.put(StringDecoder.decode(""), AdLoaderConfig.getInstance().getGlobalSwitch());
            json.put(StringDecoder.decode(""), AdSdkFacade.getAdParams().isSupportGroupPackages());
            json.put(StringDecoder.decode(""), bean.getLoadMode());

            // Optional request ids are added only when non-empty, so consumers see the key missing
            // rather than an empty string.
            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                json.put(StringDecoder.decode(""), bean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                json.put(StringDecoder.decode(""), bean.getPlacementRequestId());
            }

            // IP and city are added only when the user service is registered and a WeChat login
            // result exists. Otherwise both keys are left out.
            IUserService userService = ModuleService.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
                if (wxUserLoginResult != null){
                    String currentIp = wxUserLoginResult.getCurrentIp();
                    String currentCity = wxUserLoginResult.getCurrentCity();
                    json.put(StringDecoder.decode(""), currentIp);
                    json.put(StringDecoder.decode(""), currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充 广告流程字段
     */
    private static void fillAdBeanFields(StatisticsAdBean bean, JSONObject json) {

        // Position fields go first through their own try block, so a failure there does not stop
        // the ad-flow fields below. This method catches all its own JSON errors and never throws.
        fillPositionInfo(bean,json);

        try {

            json.put(StringDecoder.decode(""), bean.getSourceId());
            json.put(StringDecoder.decode(""), bean.getPlacementId());
            json.put(StringDecoder.decode(""), bean.getMediation());
            json.put(StringDecoder.decode(""), bean.getMediationId());
            json.put(StringDecoder.decode(""), bean.getStgId());
            json.put(StringDecoder.decode(""), bean.getStgName());
            json.put(StringDecoder.decode(""), bean.getCrowdId());
            json.put(StringDecoder.decode(""), bean.getAdModule());
            json.put(StringDecoder.decode(""), bean.getAdModuleName());
            json.put(StringDecoder.decode(""), bean.getStgType());

            long stratifyBestWaitingTime = bean.getStratifyBestWaiting();
            // A value of -1 marks "not measured" and keeps the key out of the payload. Any other
            // value, including 0, is written.
            if (stratifyBestWaitingTime != -1) {
                json.put(StringDecoder.decode(""), stratifyBestWaitingTime);
            }

            if (!TextUtils.isEmpty(bean.getAderIds())) {
                json.put(StringDecoder.decode(""), bean.getAderIds());
            }

            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                json.put(StringDecoder.decode(""), bean.getAdAppName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                json.put(StringDecoder.decode(""), bean.getAdAppPackageName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                json.put(StringDecoder.decode(""), bean.getAdAppDeveloperName());
            }

            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                json.put(StringDecoder.decode(""), bean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                json.put(StringDecoder.decode(""), bean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                json.put(StringDecoder.decode(""), bean.getAdTitle());
            }

            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                json.put(StringDecoder.decode(""), bean.getAdDesc());
            }

            // The ecpm getter can return null, which shows it is an object type. A null value
            // leaves the key out instead of storing JSON null.
            if (bean.getPromotionPrdEcpm() != null) {
                json.put(StringDecoder.decode(""), bean.getPromotionPrdEcpm());
            }

            json.put(StringDecoder.decode(""), bean.getAdEcpm());
            json.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            json.put(StringDecoder.decode(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                json.put(StringDecoder.decode(""), adStyleName);
            }
            json.put(StringDecoder.decode(""), bean.getAdStyle());
            json.put(StringDecoder.decode(""), bean.getAdMode());
            json.put(StringDecoder.decode(""), bean.getPriority());
            json.put(StringDecoder.decode(""), bean.getWeight());
            json.put(StringDecoder.decode(""), bean.getSessionId());
            json.put(StringDecoder.decode(""), bean.getReqSessionId());


            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                json.put(StringDecoder.decode(""), bean.getSourceSessionId());
            }

            // The SDK version code is written only when the version name is non-empty. The pair is
            // either complete or absent as a unit.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                json.put(StringDecoder.decode(""), bean.getAdSdkVersionCode());
                json.put(StringDecoder.decode(""), bean.getAdSdkVersionName());
            }


            // As with the SDK version, the fill type depends on the fill position being non-empty.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                json.put(StringDecoder.decode(""), bean.getFillType());
                json.put(StringDecoder.decode(""), bean.getFillAdpos());
            }

            // The open-share flag is always written. The final ecpm is added only in carousel open
            // mode, and only when AdLoaderConfig has a non-null value.
            boolean isCarouselOpenMode = AdLoaderConfig.isCarouselOpenMode();
            json.put(StringDecoder.decode(""), bean.isOpenShare());
            if (isCarouselOpenMode) {
                Double finalEcpm = AdLoaderConfig.getFinalEcpm();
                if (finalEcpm != null) {
                    json.put(StringDecoder.decode(""), finalEcpm.doubleValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 填充 限制字段
     */
    private static void putLimitInfo(JSONObject json, StatisticsAdBean bean) throws JSONException {
        // Each limit field is written only when present. An empty string or an empty list leaves
        // its key out.
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            json.put(StringDecoder.decode(""), bean.getLimitStg());
        }

        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            json.put(StringDecoder.decode(""), bean.getLimitAdId());
        }

        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            json.put(StringDecoder.decode(""), bean.getLimitPlatform());
        }
    }

    /**
     * 广告源结果上报（仅本地）
     */
    public static void reportAdPoolSource(AdSourceStatBean sourceInfo) {
        // Local-only: reportLocal posts to AdReportManager and never reaches the StatisticsHolder
        // upload. A JSON failure still sends the fields already put.
        JSONObject json = new JSONObject();
        try {
            fillAdInfo(sourceInfo, json);
            json.put(StringDecoder.decode(""), sourceInfo.getResultCode());
            json.put(StringDecoder.decode(""), sourceInfo.getResultMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportLocal(StringDecoder.decode(""), json);
    }

    /**
     * 广告位基础信息上报（仅本地）
     */
    public static void reportAdPoolInfo(AdSourceStatBean sourceInfo) {
        // Minimal, local-only record of the position identity, without ad-source or result fields.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), sourceInfo.getAdPosId());
            json.put(StringDecoder.decode(""), sourceInfo.getPositionId());
            json.put(StringDecoder.decode(""), sourceInfo.getAdPosDbId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportLocal(StringDecoder.decode(""), json);
    }

    /**
     * 广告源请求数据
     */
    public static void reportAdSourceInfo(AdSourceStatBean sourceInfo) {
        // Ad-source fields plus request start, finish and duration. Also goes through reportLocal,
        // so it is not uploaded.
        JSONObject json = new JSONObject();
        try {
            fillAdInfo(sourceInfo, json);
            json.put(StringDecoder.decode(""), sourceInfo.getStartRequestTime());
            json.put(StringDecoder.decode(""), sourceInfo.getFinishRequestTime());
            json.put(StringDecoder.decode(""), sourceInfo.getAdRequestTake());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportLocal(StringDecoder.decode(""), json);
    }

    /**
     * 实验配置结果
     */
    public static void reportAdConfigResult(StatisticsAdBean bean) {
        // The position fields are followed by strategy, config result, timing and session fields,
        // and then any limit fields from putLimitInfo.
        JSONObject json = new JSONObject();
        try {
            fillPositionInfo(bean,json);

            json.put(StringDecoder.decode(""), bean.getStgType());
            json.put(StringDecoder.decode(""), bean.getStgId());
            json.put(StringDecoder.decode(""), bean.getStgName());
            json.put(StringDecoder.decode(""), bean.getCrowdId());
            json.put(StringDecoder.decode(""), bean.getAdModule());
            json.put(StringDecoder.decode(""), bean.getAdModuleName());
            json.put(StringDecoder.decode(""), bean.getConfigResultCode());
            json.put(StringDecoder.decode(""), bean.getConfigResultMessage());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(""), bean.getAdRequestTake());
            json.put(StringDecoder.decode(""), bean.getSessionId());
            putLimitInfo(json, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try block, so event data is merged and the report sent even when a put above
        // has failed.
        putEventData(json, bean);

        getInstance().reportWithUpload(StringDecoder.decode(""), json);
    }

    /**
     * 广告源请求结果
     */
    public static void reportAdSourceRequest(StatisticsAdBean bean, int configResultCode, String confiResultMessage) {
        // Decides whether an ad-source request result is reported at all. Beans not flagged for
        // upload, and most results whose code and message fail the allow table, are only formatted
        // in debug mode.
        if (bean == null) {
            return;
        }

        // Without the upload flag, nothing is posted. In debug mode the same payload is still
        // built and passed to JsonUtils.formatJson, wrapped under a decoded key.
        if (!bean.isSourceRequestUpload()) {
            // 非上报流程，DEBUG模式下只在本地格式化
            if (AdSdkFacade.isDebugMode()) {
                try {
                    JSONObject json = new JSONObject();
                    fillAdBeanFields(bean, json);
                    json.put(StringDecoder.decode(""), configResultCode);
                    json.put(StringDecoder.decode(""), confiResultMessage);
                    json.put(StringDecoder.decode(""), bean.getStartRequestTime());
                    json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                    json.put(StringDecoder.decode(""), bean.getAdRequestTake());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject.put(StringDecoder.decode(""), json);
                    JsonUtils.formatJson(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }


        // Only one strategy type is filtered. Within it, a bean whose priority equals the decoded
        // constant skips the allow-table check and goes on to upload. Other strategy types are
        // uploaded with no check.
        if (bean.getStgType().equals(StringDecoder.decode(""))) {
            if (StringDecoder.decode("").equals(bean.getPriority())) {
                StringDecoder.decode("");
            } else {

                // For example, code 200 passes with any message. A code missing from the table,
                // such as 12345, fails and returns before anything is posted.
                boolean allowedValue = isAllowedValue(configResultCode, confiResultMessage);

                // value 为空表示不管任何值都上传
                if (!allowedValue) {
                    if (AdSdkFacade.isDebugMode()) {
                        try {
                            JSONObject json = new JSONObject();
                            fillAdBeanFields(bean, json);
                            json.put(StringDecoder.decode(""), configResultCode);
                            json.put(StringDecoder.decode(""), confiResultMessage);
                            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
                            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                            json.put(StringDecoder.decode(""), bean.getAdRequestTake());

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            jsonObject.put(StringDecoder.decode(""), json);
                            JsonUtils.formatJson(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }
        }

        // Upload path: the payload matches the debug one but also merges event data, and is sent
        // through reportWithUpload.
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), configResultCode);
            json.put(StringDecoder.decode(""), confiResultMessage);
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(""), bean.getAdRequestTake());

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报曝光结果
     */
    public static void reportAdImpressionResult(StatisticsAdBean bean, int configResultCode, String confiResultMessage) {
        // Impression result: ad fields plus result code, impression type and order, timing, pool
        // data and repeat-impression counters, followed by event data.
        if (bean == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), configResultCode);
            json.put(StringDecoder.decode(""), confiResultMessage);

            json.put(StringDecoder.decode(""), bean.getImpressionType());
            json.put(StringDecoder.decode(""), bean.getImpressionOrder());

            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());


            // 广告池参数
            if (bean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }

            json.put(StringDecoder.decode(""), bean.getAdImpressionTake());

            double adPoolCachePlacementEcpm = bean.getAdPoolCachePlacementEcpm();
            // A value of -1 means no pool-cache ecpm was recorded, so the key is omitted.
            if (adPoolCachePlacementEcpm != -1) {
                json.put(StringDecoder.decode(""), adPoolCachePlacementEcpm);
            }


            //当天已经重复曝光的次数
            json.put(StringDecoder.decode(""), bean.getTodayImpTimes());
            //重复曝光总共的次数
            json.put(StringDecoder.decode(""), bean.getTotalImpTimes());

            putEventData(json, bean);

            // Code 200 chooses one event tag and every other code chooses the other, so success
            // and failure impressions are sent as different events with the same payload.
            if (configResultCode == 200) {
                getInstance().reportWithUpload(StringDecoder.decode(""), json);
            } else {
                getInstance().reportWithUpload(StringDecoder.decode(""), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告曝光
     */
    public static void reportAdImpression(StatisticsAdBean bean) {
        // Similar to reportAdImpressionResult but with no result code or repeat counters, and the
        // pool ecpm comes from the winning cache placement.
        if (bean == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), bean.getImpressionType());
            json.put(StringDecoder.decode(""), bean.getImpressionOrder());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            // 广告池参数
            if (bean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }

            json.put(StringDecoder.decode(""), bean.getAdImpressionTake());
            // Same -1 "unset" rule, applied to the winning pool-cache ecpm.
            if (bean.getWinAdPoolCachePlacementEcpm() != -1) {
                json.put(StringDecoder.decode(""), bean.getWinAdPoolCachePlacementEcpm());
            }

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 限制类型
     */
    public static void applyPositionLimit(StatisticsAdBean bean, PositionConfigBean configData) {
        // Copies limits from config into the bean for later reports. A non-empty limit strategy
        // sets limit type 7, and anything else resets it to 0. configData must be non-null.
        if (!TextUtils.isEmpty(configData.getLimitStg())) {
            String tag = StringDecoder.decode("");
            String logContent = StringDecoder.decode("") + configData.getLimitStg();
            bean.setLimitStg(configData.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }

        // Lists are copied only when non-empty. An empty or null list leaves any limit ids already
        // on the bean as they were.
        if (configData.getLimitAdId() != null && configData.getLimitAdId().size() > 0) {
            if (AdSdkFacade.isDebugMode()) {
                String tag = StringDecoder.decode("");
                String logContent = StringDecoder.decode("") + JSON.toJSONString(configData.getLimitAdId());
            }
            bean.setLimitAdId(configData.getLimitAdId());
        }

        // Same rule for limited platforms: a missing list leaves the bean's current value
        // untouched.
        if (configData.getLimitPlatform() != null && configData.getLimitPlatform().size() > 0) {
            if (AdSdkFacade.isDebugMode()) {
                String tag = StringDecoder.decode("");
                String logContent = StringDecoder.decode("") + JSON.toJSONString(configData.getLimitPlatform());
            }
            bean.setLimitPlatform(configData.getLimitPlatform());
        }
    }

    /**
     * 广告单元回调
     */
    public static void reportAdRequestResult(StatisticsAdBean bean, int configResultCode) {
        // Per-ad-unit callback: ad fields plus timing and the caller's result code. Unlike
        // reportAdSourceRequest, no allow-table filter is applied.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);

            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(""), bean.getAdRequestTake());
            json.put(StringDecoder.decode(""), configResultCode);

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 广告请求耗时上报
     **/
    public static void reportAdRequestTiming(StatisticsAdBean bean) {
        // Timing-only report built on the full ad fields. The duration comes from
        // bean.getAdRequestTake.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(""), bean.getAdRequestTake());

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*
     * 缓存广告上报
     **/
    public static void reportAdCache(StatisticsAdBean bean, long cacheTake) {
        // Unlike most reporters, this one does not check bean for null, and uses fillPositionInfo
        // plus its own field list instead of fillAdBeanFields.
        JSONObject json = new JSONObject();
        try {
            fillPositionInfo(bean,json);

            //广告id
            json.put(StringDecoder.decode(""), bean.getSourceId());
            json.put(StringDecoder.decode(""), bean.getPlacementId());
            json.put(StringDecoder.decode(""), bean.getStgId());
            json.put(StringDecoder.decode(""), bean.getStgName());
            json.put(StringDecoder.decode(""), bean.getCrowdId());
            json.put(StringDecoder.decode(""), bean.getAdModule());
            json.put(StringDecoder.decode(""), bean.getAdModuleName());
            json.put(StringDecoder.decode(""), bean.getStgType());
            json.put(StringDecoder.decode(""), bean.getAdEcpm());
            json.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            json.put(StringDecoder.decode(""), bean.getFillCount());
            json.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(""), bean.getUnitRequestType());
            json.put(StringDecoder.decode(""), bean.getPriority());
            json.put(StringDecoder.decode(""), bean.getWeight());


            // Written here even when it is -1, unlike fillAdBeanFields, which leaves the key out
            // for -1.
            json.put(StringDecoder.decode(""), bean.getStratifyBestWaiting());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            // The caller's cacheTake argument is stored here. The bean's own cache duration is
            // added separately below, and only when it is positive.
            json.put(StringDecoder.decode(""), cacheTake);
            json.put(StringDecoder.decode(""), bean.getSessionId());
            json.put(StringDecoder.decode(""), bean.isUseLocalStg());

            json.put(StringDecoder.decode(""), bean.getCachePlacementId());
            json.put(StringDecoder.decode(""), bean.getCacheSourceId());
            // The cache and current placements each leave out their ecpm when it is -1, while
            // priority and ids are always written.
            if (bean.getCachePlacementEcpm() != -1) {
                json.put(StringDecoder.decode(""), bean.getCachePlacementEcpm());
            }

            json.put(StringDecoder.decode(""), bean.getCachePlacementPriority());
            json.put(StringDecoder.decode(""), bean.getCurrentPlacementId());
            json.put(StringDecoder.decode(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1) {
                json.put(StringDecoder.decode(""), bean.getCurrentPlacementEcpm());
            }

            json.put(StringDecoder.decode(""), bean.getCurrentPlacementPriority());
            if (bean.getCacheTake() > 0) {
                json.put(StringDecoder.decode(""), bean.getCacheTake());
            }
            // The limit type set by applyPositionLimit (7 or 0) is written always, and the limit
            // details only when present.
            json.put(StringDecoder.decode(""), bean.getLimitType());

            putLimitInfo(json, bean);

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * No try block is needed: fillAdBeanFields catches its own JSON errors and putEventData
     * declares none.
     */
    public static void reportAdLoaded(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillAdBeanFields(bean, json);
        putEventData(json, bean);
        getInstance().reportWithUpload(StringDecoder.decode(""), json);
    }

    /**
     * Same payload as reportAdLoaded, sent under its own event tag.
     */
    public static void reportAdEvent(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillAdBeanFields(bean, json);
        putEventData(json, bean);
        getInstance().reportWithUpload(StringDecoder.decode(""), json);
    }

    /**
     * Same shape again, sent under the show event tag.
     */
    public static void reportAdShow(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject json = new JSONObject();
        fillAdBeanFields(bean, json);
        putEventData(json, bean);

        getInstance().reportWithUpload(StringDecoder.decode(""), json);
    }

    /**
     * 广告点击
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        // Click report: request count and type, timing, optional pool position, click duration and
        // install flag, followed by event data.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(""), bean.getUnitRequestType());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            // 广告池参数
            if (bean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }

            json.put(StringDecoder.decode(""), bean.getAdClickTake());
            json.put(StringDecoder.decode(""), bean.isInstall());

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击
     */
    public static void reportAdClickDetail(StatisticsAdBean bean) {
        // Same fields as reportAdClick but a different event tag, so both events can be sent for
        // one click.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(""), bean.getUnitRequestType());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            // 广告池参数
            if (bean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }

            json.put(StringDecoder.decode(""), bean.getAdClickTake());
            json.put(StringDecoder.decode(""), bean.isInstall());

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告关闭
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        // Close report carrying the time recorded for closing the ad.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(""), bean.getUnitRequestType());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(""), bean.getAdCloseTake());

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将bean序列化后上报
     */
    public static void reportBeanJson(AdReportBean bean) {
        // fastjson serializes the bean through AnnotatedFieldFilter built for the bean's runtime
        // class, which decides which fields appear. The text is then parsed back into an org.json
        // object for the shared pipeline.
        String tempJson = JSON.toJSONString(bean, new AnnotatedFieldFilter(bean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject json = new JSONObject(tempJson);
            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励视频广告奖励时间
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        // Rewarded-video report carrying the time until the reward was granted.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(""), bean.getUnitRequestType());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(""), bean.getAdRewardTake());

            putEventData(json, bean);

            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 会话上报
     */
    public static void reportAdSession(StatisticsAdBean bean) {
        // Does not check bean for null. JSON errors are caught, and event data is still merged and
        // sent afterwards.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), bean.getAdPosId());
            json.put(StringDecoder.decode(""), bean.getSessionId());
            json.put(StringDecoder.decode(""), AdLoaderConfig.getInstance().getGlobalSwitch());
            json.put(StringDecoder.decode(""), AdSdkFacade.getAdParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putEventData(json, bean);

        getInstance().reportWithUpload(StringDecoder.decode(""), json);
    }

    /**
     * Minimal impression report with only the common ad fields and event data.
     */
    public static void reportAdImpressionSimple(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject json = new JSONObject();
        fillAdBeanFields(bean, json);
        putEventData(json, bean);
        getInstance().reportWithUpload(StringDecoder.decode(""), json);
    }

    /**
     * 只做本地上报
     */
    public void reportLocal(String tag, JSONObject data) {
        // JSON failures from building the params are swallowed with no log, so a failed event is
        // silently dropped.
        try {
            JSONObject reportParams = buildReportParams(tag, data);
            AdReportManager.getIns(AdSdkFacade.getApplication()).postEvent(tag, reportParams);
        } catch (JSONException e) {
        }
    }

    /**
     * Every event is posted locally first. Only the two tags checked below are also passed to
     * StatisticsHolder for upload, with the same merged params object.
     */
    public void reportWithUpload(String tag, JSONObject data) {
        try {

            JSONObject reportParams = buildReportParams(tag, data);
            AdReportManager.getIns(AdSdkFacade.getApplication()).postEvent(tag, reportParams);

            // The tag is compared against two decoded names. tag must be non-null, or equals
            // throws before either call.
            if (tag.equals(StringDecoder.decode("")) || tag.equals(StringDecoder.decode(""))) {
                StatisticsHolder.getInstance().execUpload(AdSdkFacade.getApplication(), tag, reportParams);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Order matters: base map, then network, city and timestamp, then the event payload copied in,
     * then flags put last. JSONObject.put replaces, so those last keys override any same-named
     * payload keys.
     */
    private JSONObject buildReportParams(String tag, JSONObject data) throws JSONException {
        JSONObject reportParams = new JSONObject(baseParams);
        String currentNetType = NetworkTypeUtils.getNetworkTypeName(AdSdkFacade.getApplication());
        reportParams.put(StringDecoder.decode(""), currentNetType);

        reportParams.put(StringDecoder.decode(""), ModuleService.getService(ISdkConfigService.class).getCity());

        // java.sql.Timestamp.toString gives local time as "yyyy-mm-dd hh:mm:ss.f", for example
        // "2000-01-02 03:04:05.6" for that instant.
        reportParams.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        StatisticsDataAUtils.copyJson(data, reportParams);

        // Written after the payload copy, so this boolean is derived from the current network type
        // name, not from the event data.
        reportParams.put(StringDecoder.decode(""), currentNetType.equals(StringDecoder.decode("")));
        reportParams.put(StringDecoder.decode(""), currentNetType);

        reportParams.put(StringDecoder.decode(""), true);

        // Debug mode only. Tags with the decoded prefix are shown with just their raw payload, and
        // all others with the full merged params.
        if (AdSdkFacade.isDebugMode()) {
            JSONObject jsonObject = new JSONObject();
            if (tag.startsWith(StringDecoder.decode(""))) {
                jsonObject.put(tag, data);
            } else {
                jsonObject.put(tag, reportParams);
            }

            JsonUtils.formatJson(jsonObject.toString());
        }

        return reportParams;
    }

    public static void reportEmpty(StatisticsAdBean bean) {

    }

    /**
     * 异常上报
     */
    public static void report(ErrorReport errorReport) {
        // A null report is ignored. Key, message and content are read from public fields and sent
        // with reportWithUpload under the error tag.
        if (errorReport == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), errorReport.key);
            json.put(StringDecoder.decode(""), errorReport.message);
            json.put(StringDecoder.decode(""), errorReport.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportWithUpload(StringDecoder.decode(""), json);
    }

    /**
     * Shared by the one-line reporters below. It builds the common ad fields plus event data and
     * sends them with the given event tag.
     */
    private static void reportAdBean(String event, StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillAdBeanFields(bean, json);
        putEventData(json, bean);
        getInstance().reportWithUpload(event, json);
    }

    /**
     * fillAdInfo accepts this bean as an AdSourceStatBean, so the request statistics carry the
     * full ad-source fields plus strategy, scene, has-ad flag, timing and tracked session.
     */
    private static void reportRequestStatistics(String event, AdRequestStatistics bean) {
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdInfo(bean, json);
            json.put(StringDecoder.decode(""), bean.getStgId());
            json.put(StringDecoder.decode(""), bean.getAdScene());
            json.put(StringDecoder.decode(""), bean.isHasAd());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(""), bean.getTrackedSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportWithUpload(event, json);
    }

    /**
     * 调用方准备展示广告
     */
    public static void reportPrepare(AdRequestStatistics bean) {
        // Request statistics sent when the caller prepares to show an ad.
        reportRequestStatistics(StringDecoder.decode(""), bean);
    }

    /**
     * 调用方获取广告
     */
    public static void reportGet(AdRequestStatistics bean) {
        // Same payload as reportPrepare under a different tag, sent when the caller fetches the
        // ad.
        reportRequestStatistics(StringDecoder.decode(""), bean);
    }

    /**
     * 广告位请求结束
     */
    public static void reportAdRequestFinish(StatisticsAdBean bean, long requestTake) {
        // Position request finished: fill count, request count and type, and the caller's measured
        // duration instead of a bean duration.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdBeanFields(bean, json);
            json.put(StringDecoder.decode(""), bean.getFillCount());
            json.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(""), bean.getUnitRequestType());
            json.put(StringDecoder.decode(""), requestTake);
            putEventData(json, bean);
            getInstance().reportWithUpload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These one-line wrappers share reportAdBean's payload and differ only in their decoded event
     * tag. Each ignores a null bean.
     */
    public static void reportPreloadStart(StatisticsAdBean bean) {
        reportAdBean(StringDecoder.decode(""), bean);
    }

    public static void reportAdPoolCacheCompare(StatisticsAdBean bean) {
        reportAdBean(StringDecoder.decode(""), bean);
    }

    public static void reportAdClickInstall(StatisticsAdBean bean) {
        reportAdBean(StringDecoder.decode(""), bean);
    }

    /**
     * Download start and completion follow the same pattern, each with its own tag.
     */
    public static void reportDownloadStart(StatisticsAdBean bean) {
        reportAdBean(StringDecoder.decode(""), bean);
    }

    public static void reportDownloadComplete(StatisticsAdBean bean) {
        reportAdBean(StringDecoder.decode(""), bean);
    }

    /**
     * Install start and installed events follow the same pattern, each sent with reportWithUpload.
     */
    public static void reportInstallStart(StatisticsAdBean bean) {
        reportAdBean(StringDecoder.decode(""), bean);
    }

    public static void reportInstalled(StatisticsAdBean bean) {
        reportAdBean(StringDecoder.decode(""), bean);
    }
}
