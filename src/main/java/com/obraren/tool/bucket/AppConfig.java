/*
 * Holds the SDK's startup settings: plain fields with defaults, filled only by the nested
 * AppConfigBuilder, since AppConfig has no setters of its own. Callers chain builder setters and
 * call build(), which copies the builder's current values into a new AppConfig.
 * SdkInitializer.init accepts the result and keeps it for getConfig(). The device, screen and
 * locale getters read live values on each call rather than stored fields. Those that need the
 * Application fetch it from SdkInitializer, so they only work after init has run. build() also
 * passes privacyFlag to static setters in ConfigUtils and RootChecker, so building a config has
 * process-wide side effects.
 */
package com.obraren.tool.bucket;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.DeviceInfo;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.tool.utils.RootChecker;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityFilter;
import unnamed.AndroidIdHelper;
import unnamed.EventListener;
import unnamed.NotifyBean;

public class AppConfig {

    private String appVersion = "";
    /**
     * Filled by build() from the builder's appChannel, which has no default, so this stays null
     * unless setAppChannel was called; the builder's own channel field never reaches here.
     */
    private String channel;
    private String deviceId = "";
    /**
     * False on a bare instance, but the builder defaults to true and build() always copies it, so
     * a built config is in debug mode unless setDebugMode(false) was called.
     */
    private boolean debugMode;
    private String packageName = "";
    /**
     * Null unless setAccountId was called; isUserIdentified treats both null and an empty string
     * as no account.
     */
    private String accountId;
    private String apiVersion = "1";
    private String suffix = "";
    /**
     * After build(), this falls back to suffix whenever the builder's platform code was null or
     * empty.
     */
    private String platformCode = "";
    private String productId = "17305_prdid_";
    private String accessKey = "";
    private String logTag = "";
    private String updateUrl = "";
    private boolean featureEnabled = false;
    private int sourceId;
    /**
     * Kept as text; nothing here parses it or checks its range, so a reader that needs a number
     * must parse it and handle a bad value itself.
     */
    private String timeoutMillis = "200000";
    /**
     * 测试环境神策地址
     */
    private String sensorsUrl = "http://collector-test.sample.example/sa?project=sample_app_test";
    /**
     * 生产环境神策地址
     */
    private String sensorsProdUrl = "https://collector.sample.example:4006/sa?project=sample_app";
    private String oaid = "";
    private String title;
    private boolean testMode = false;

    /** build() writes the app key here as well as into appKey; nothing reads this copy. */
    @NonNull private String extraKey = "";
    private String releaseChannel = "";
    private String requestPrefix = "";
    private boolean privacyFlag;
    /**
     * Zero on a bare instance but 1 in the builder, so a built config reports level 1 unless
     * setLevel was called.
     */
    private int level;
    @NonNull
    private Class<?> targetClass;

    private int retryCount = 0;
    private String eventPrefix = "";
    private String deviceCode;
    private String appKey;
    private String toolUrl = "https://api.sample.example/";
    private String toolTestBaseUrl = "https://api-test.sample.example/";
    private String toolBaseUrl = "https://api.sample.example/";
    private String toolTestUrl = "https://api-test.sample.example/";
    private String portalBaseUrl = "http://portal.sample.example/";
    private EventListener provider;

    private NotifyBean listener;
    /**
     * build() fills this from the builder's primaryClass, so it is null unless setPrimaryClass was
     * called first.
     */
    @NonNull
    private Class<?> activityClass;
    private Object extra;
    private ActivityFilter statisticsPolicy;
    private String pathSuffix;
    private String sensorsPath;
    private List<Class<?>> ignoredActivities;
    private boolean privacyAccepted;
    /**
     * Read back through getBucketName rather than a getter named after the field; empty unless
     * setBuildTag was called.
     */
    private String buildTag = "";

    public String getBucketName() {
        return buildTag;
    }

    /**
     * True only when accountId is neither null nor empty, so null and "" both give false and "42"
     * gives true.
     */
    public boolean isUserIdentified() {
        return !TextUtils.isEmpty(accountId);
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getToolTestUrl() {
        return toolTestUrl;
    }

    public String getToolUrl() {
        return toolUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEventPrefix() {
        return eventPrefix;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogTag() {
        return logTag;
    }

    public List<Class<?>> getIgnoredActivities() {
        return ignoredActivities;
    }

    public int getSourceId() {
        return sourceId;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public String getOaid() {
        return oaid;
    }

    public String getReleaseChannel() {
        return releaseChannel;
    }

    public String getToolTestBaseUrl() {
        return toolTestBaseUrl;
    }

    public String getRequestPrefix() {
        return requestPrefix;
    }

    public String getToolBaseUrl() {
        return toolBaseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ActivityFilter getStatisticsPolicy() {
        return statisticsPolicy;
    }

    public EventListener getProvider() {
        return provider;
    }

    public String getChannel() {
        return channel;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * Returns the stored text unchanged, "200000" unless setTimeoutMillis replaced it; no unit
     * conversion happens here.
     */
    public String getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getLevel() {
        return level;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getSensorsUrl() {
        return sensorsUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSensorsProdUrl() {
        return sensorsProdUrl;
    }

    /**
     * 产品 id（由 AppConfigBuilder.setProductId 写入）
     */
    public String getProductId() {
        return productId;
    }

    // 模块 provider（ToolConfigProvider、ToolStatisticsService）读取的设备信息，取自本机
    public String getUserAgent() {
        // The Application comes from SdkInitializer's static field, so this and the other getters
        // that use it depend on SdkInitializer.init having stored an Application.
        return DeviceInfo.getUserAgent(SdkInitializer.getApplication());
    }

    public String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    public String getDeviceModel() {
        return DeviceInfo.getDeviceModel();
    }

    public String getBrand() {
        return DeviceInfo.getBrand();
    }

    public String getManufacturer() {
        // Reads Build.MANUFACTURER directly instead of going through DeviceInfo like the
        // neighbouring getters.
        return Build.MANUFACTURER;
    }

    public String getImei() {
        return DeviceInfo.getImei(SdkInitializer.getApplication());
    }

    public String getAndroidId() {
        return AndroidIdHelper.getAndroidId(SdkInitializer.getApplication());
    }

    public int getScreenHeight() {
        // Dereferences the Application without a check, so calling this before SdkInitializer.init
        // throws NullPointerException; the value follows the current display metrics and can
        // change with orientation.
        return SdkInitializer.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public String getCountryCode() {
        // Uses the default locale at call time, so a device set to zh_CN gives "CN" here and "zh"
        // from getLanguage, and a locale without a country gives an empty string.
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 服务器环境，与广告 SDK 的相同
     */
    public int getNetMode() {
        return AdSdkFacade.getNetMode();
    }

    private boolean trackingEnabled;
    private String baseUrl = "";

    /**
     * Collects settings in mutable fields whose defaults mostly match AppConfig's; every setter
     * returns this for chaining. build() does not reset the builder, so later builds from the same
     * builder start from the values already set.
     */
    public static final class AppConfigBuilder {
        private EventListener provider;
        @NonNull
        private Class<?> primaryClass;
        private Object extraObject;
        private List<Class<?>> ignoredActivities;
        private ActivityFilter statisticsPolicy;
        private String tagName;
        private NotifyBean listener;
        private String appVersion = "";
        private String updateUrl = "";
        private int sourceId;
        private String accessKey = "";
        private String buildTag = "";
        private String deviceId = "";
        private String requestPrefix = "";
        private int retryCount = 0;
        private String releaseChannel = "";
        private int level = 1;
        private boolean privacyFlag;
        private String suffix = "";
        private String baseUrl = "";
        private String eventPrefix = "";
        /** Not copied by build(): the config's channel comes from appChannel. */
        private String channel = "bbznet";
        private String appChannel;
        private String packageName = "";
        private String accountId;
        private String logTag = "";
        /**
         * 生产环境神策地址
         */
        private String sensorsProdUrl = "https://collector.sample.example:4006/sa?project=sample_app";
        private String timeoutMillis = "200000";
        private String productId = "17305_prdid_";
        /**
         * 测试环境神策地址
         */
        private String sensorsUrl = "http://collector-test.sample.example/sa?project=sample_app_test";
        private boolean privacyAccepted;
        private boolean featureEnabled = false;
        @NonNull
        private Class<?> targetClass;
        private String oaid = "";
        private String deviceCode;
        private boolean debugMode = true;
        private String apiVersion = "1";
        private String platformCode = "";
        private boolean trackingEnabled;
        private String title;
        private String pathSuffix;
        private String sensorsPath;
        @NonNull
        private String appKey = "";
        private boolean testMode = false;

        public AppConfigBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AppConfigBuilder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public AppConfigBuilder setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public AppConfigBuilder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public AppConfigBuilder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AppConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public AppConfigBuilder setRequestPrefix(String requestPrefix) {
            this.requestPrefix = requestPrefix;
            return this;
        }

        public AppConfigBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public AppConfigBuilder setReleaseChannel(String releaseChannel) {
            this.releaseChannel = releaseChannel;
            return this;
        }
        /**
         * 设置等级
         */
        public AppConfigBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public AppConfigBuilder setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
            return this;
        }

        public AppConfigBuilder setFeatureEnabled(boolean featureEnabled) {
            this.featureEnabled = featureEnabled;
            return this;
        }

        public AppConfigBuilder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public AppConfigBuilder setTargetClass(@NonNull Class<?> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        /**
         * 设置测试环境神策地址
         * @param sensorsUrl 测试环境地址
         * @return AppConfigBuilder
         */
        public AppConfigBuilder setSensorsUrl(String sensorsUrl) {
            this.sensorsUrl = sensorsUrl;
            return this;
        }

        /**
         * 设置策略
         * @param statisticsPolicy 过滤策略
         * @return AppConfigBuilder
         */
        public AppConfigBuilder setStatisticsPolicy(ActivityFilter statisticsPolicy) {
            this.statisticsPolicy = statisticsPolicy;
            return this;
        }

        public AppConfigBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public AppConfigBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public AppConfigBuilder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public AppConfigBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public AppConfigBuilder setPrivacyAccepted(boolean privacyAccepted) {
            this.privacyAccepted = privacyAccepted;
            return this;
        }

        public AppConfigBuilder setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
            return this;
        }

        public AppConfigBuilder setPrimaryClass(@NonNull Class<?> primaryClass) {
            this.primaryClass = primaryClass;
            return this;
        }

        public AppConfigBuilder setEventPrefix(String eventPrefix) {
            this.eventPrefix = eventPrefix;
            return this;
        }

        public AppConfigBuilder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        /**
         * 设置生产环境神策地址
         */
        public AppConfigBuilder setSensorsProdUrl(String sensorsProdUrl) {
            this.sensorsProdUrl = sensorsProdUrl;
            return this;
        }

        public AppConfigBuilder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public AppConfigBuilder setPrivacyFlag(boolean privacyFlag) {
            this.privacyFlag = privacyFlag;
            return this;
        }

        public AppConfigBuilder setBuildTag(String buildTag) {
            this.buildTag = buildTag;
            return this;
        }

        public AppConfigBuilder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * The parameter name aside, the value is stored unchanged in timeoutMillis and copied
         * as-is by build().
         */
        public AppConfigBuilder setTimeoutMillis(String timeoutSecond) {
            this.timeoutMillis = timeoutSecond;
            return this;
        }

        public AppConfigBuilder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        /**
         * 构建启动参数
         */
        public AppConfig build() {
            // Writes the new config's private fields directly, which Java allows because the
            // builder is nested in AppConfig; no value is validated, so nulls and empty strings
            // pass straight through.
            AppConfig config = new AppConfig();
            config.logTag = logTag;
            config.packageName = packageName;
            config.requestPrefix = requestPrefix;
            config.suffix = suffix;
            config.productId = productId;
            config.sensorsProdUrl = sensorsProdUrl;
            config.updateUrl = updateUrl;
            config.baseUrl = baseUrl;
            config.timeoutMillis = timeoutMillis;
            config.accessKey = accessKey;
            config.eventPrefix = eventPrefix;
            config.deviceId = deviceId;
            config.apiVersion = apiVersion;
            config.sensorsUrl = sensorsUrl;
            config.platformCode = platformCode;
            config.buildTag = buildTag;
            config.releaseChannel = releaseChannel;
            config.oaid = oaid;
            config.appVersion = appVersion;
            config.retryCount = retryCount;
            config.privacyFlag = privacyFlag;
            config.level = level;
            config.listener = listener;
            config.trackingEnabled = trackingEnabled;
            config.channel = appChannel;
            config.accountId = accountId;
            config.debugMode = debugMode;
            config.provider = provider;
            config.activityClass = primaryClass;
            config.targetClass = targetClass;
            config.extraKey = appKey;
            config.sourceId = sourceId;
            config.extra = extraObject;
            config.ignoredActivities = ignoredActivities;
            config.title = title;
            config.appKey = appKey;
            config.featureEnabled = featureEnabled;
            config.testMode = testMode;
            config.statisticsPolicy = statisticsPolicy;
            config.pathSuffix = pathSuffix;
            config.sensorsPath = sensorsPath;
            config.deviceCode = deviceCode;
            config.privacyAccepted = privacyAccepted;

            // Each build() hands privacyFlag to both static setters, so whichever config was built
            // last decides what they were given, even if that config is never passed to
            // SdkInitializer.
            ConfigUtils.setPrivacyFlag(privacyFlag);
            RootChecker.setRooted(privacyFlag);

            // 如果没设置，取默认值
            if (TextUtils.isEmpty(platformCode)) {
                config.platformCode = suffix;
            }
            return config;
        }
    }
}
