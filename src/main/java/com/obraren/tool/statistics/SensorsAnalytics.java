/*
 * Wraps the Sensors Analytics SDK behind static helpers. initialize takes the server URL from the
 * tool provider and creates the shared SDK instance. It then registers profile and super
 * properties and installs a track callback and an event listener that schedule uploads and
 * flushes. Last, it turns on auto-tracking, installation tracking, React Native tracking and the
 * heat map. The remaining helpers act on that same shared instance. MMKV holds what must last
 * across launches: a first-launch flag and the day of year of the last daily upload.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.MmkvStore;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStateChecker;
import unnamed.ChannelInfo;
import unnamed.ProductIdentifier;
import unnamed.ProductInfoUploader;

/**
 * 神策统计接口类
 *
 */
public class SensorsAnalytics {

    //首次启动标记
    private static final String FIRST_LAUNCH_FLAG_KEY = StringDecoder.decode("");
    private static final String TRACK_EVENT_NAME = StringDecoder.decode("");

    private static final String TAG = SensorsAnalytics.class.getSimpleName();

    private static List<?> pendingSuperProperties = new ArrayList<>();

    private static final Pattern VALID_NAME_PATTERN = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);

    /**
     * 神策分析初始化
     *
     * @param app                    Application
     * @param firstInit              是否初次初始化
     * @param isShowSensorsDataDebug debug开关
     */
    public static void initialize(Application app, boolean firstInit, boolean isShowSensorsDataDebug) {
        // getToolProvider never returns null because it falls back to ToolStatisticsService, so a
        // URL is always read from some provider. The debug server URL is used in debug mode and
        // the regular one otherwise.
        final String url = ConfigUtils.isDebugMode() ? ProviderRouter.getInstance().getToolProvider().getDebugServerUrl() :
                ProviderRouter.getInstance().getToolProvider().getServerUrl();
        SAConfigOptions configOptions = new SAConfigOptions(url);
        //配置是否渲染H5页面
        configOptions.enableHeatMap(true);
        //开启debug 日志开关
        configOptions.enableLog(isShowSensorsDataDebug);
        // When firstInit is true, the instance is created with collection on and identifyUser then
        // sets the user id. When it is false, the options are marked to disable collection, so the
        // SDK starts with collection off.
        if (firstInit) {
            SensorsDataAPI.sharedInstance(app, configOptions);
            identifyUser(app);
        } else {
            configOptions.disableDataCollect();
        }

        SensorsDataAPI.sharedInstance(app, configOptions);

        // The channel is read once and used in both the profile and the super properties.
        String channal = ChannelInfo.getChannel(app);
        try {
            // The first statement in this block that throws, whether a JSON put or a provider
            // call, ends the block silently. Everything after it is skipped, including
            // registerSuperProperties.
            JSONObject profilePean = new JSONObject();
            profilePean.put(StringDecoder.decode(""), ProviderRouter.getInstance().getToolProvider().getAppKey());
            profilePean.put(StringDecoder.decode(""), channal);
            profilePean.put(StringDecoder.decode(""), AppUtils.getAppName());
            // The flag defaults to true, so only the first run sends profileSetOnce and then
            // stores false. Later runs skip the profile step entirely.
            boolean isFirstLaunch = MmkvStore.getBoolean(FIRST_LAUNCH_FLAG_KEY, true);
            if (isFirstLaunch) {
                SensorsDataAPI.sharedInstance().profileSetOnce(profilePean);
                MmkvStore.putBoolean(FIRST_LAUNCH_FLAG_KEY, false);
            }

            // Rebuilt and registered on every initialize, so these values go out with each event
            // tracked afterwards.
            JSONObject superProperty = new JSONObject();
            superProperty.put(StringDecoder.decode(""), ProviderRouter.getInstance().getToolProvider().getAppKey());
            superProperty.put(StringDecoder.decode(""), channal);
            // Stores true when RequestParams holds a non-empty custom parameter and false
            // otherwise.
            superProperty.put(StringDecoder.decode(""), TextUtils.isEmpty(RequestParams.getCustomParam()) ? false : true);
            superProperty.put(StringDecoder.decode(""), ProviderRouter.getInstance().getEcpmConfigProvider().getPrdId());
            superProperty.put(StringDecoder.decode(""), AppStateChecker.getAppState());
            superProperty.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            superProperty.put(StringDecoder.decode(""), channal);
            superProperty.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            superProperty.put(StringDecoder.decode(""), 309);
            superProperty.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperty);

        } catch (Exception e) {
        }
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {

            // Runs for every tracked event and acts only for the two decoded event names, when
            // today's day of year differs from the stored one (default 0). For example, with 45
            // stored, the first matching event on day 46 uploads. Only the day of year is
            // compared, so 45 also matches day 45 of a later year.
            @Override
            public boolean onTrackEvent(String s, JSONObject jsonObject) {
                // 每天首次出现这两个事件之一时上传一次信息
                if ((s.equals(StringDecoder.decode("")) || s.equals(StringDecoder.decode("")))
                        && Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != MmkvStore.getInt(StringDecoder.decode(""), 0)){
                    ProductInfoUploader.getInstance(app).uploadInfo();
                    // 延迟后立即上报缓存的事件
                    ThreadUtils2.postWorkDelayed(
                            () -> SensorsDataAPI.sharedInstance().flush(), 300);
                    // Once today's day is stored, another matching event on the same day finds it
                    // equal and skips the upload.
                    MmkvStore.putInt(StringDecoder.decode(""),Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                }
                // Returning true lets every event through, matching or not.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {

            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    // getString throws JSONException when the field is missing; the catch prints
                    // it and nothing is flushed. A matching value schedules a flush 1000 ms later.
                    if (jsonObject.getString(StringDecoder.decode("")).equals(StringDecoder.decode(""))){
                        ThreadUtils2.postWorkDelayed(
                                () -> SensorsDataAPI.sharedInstance().flush(),1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The login, logout, identify and anonymous-id callbacks do nothing.
            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        // Applies the debug switch to the running instance as well as to the options it was
        // created with.
        SensorsDataAPI.sharedInstance().enableLog(isShowSensorsDataDebug);
        //开启自动采集事件
        enableAutoTrackTypes();
        //追踪安装事件
        trackInstallationEvent();
        //自动采集RN 页面事件
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();
        SensorsDataAPI.sharedInstance().enableHeatMap();
    }

    /**
     * 开启自动采集事件
     */
    private static void enableAutoTrackTypes() {
        // Any exception while enabling auto-tracking is printed, and initialize carries on.
        try {
            List<SensorsDataAPI.AutoTrackEventType> events = new ArrayList<>();
            events.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            events.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            events.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(events);
            //采集 Fragment 的 $AppViewScreen
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 追踪安装事件
     */
    private static void trackInstallationEvent() {
        // Records the install under a decoded event name.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }


    /**
     * 注册公参
     */
    public static void registerSuperProperty(String channelName) {
        // Adds one channel property to the super properties. A JSON failure is printed and nothing
        // is registered.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), channelName);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报事件
     *
     * @param eventName 事件名称
     * @param param     上报参数
     */
    public static void trackEvent3(String eventName, JSONObject param) {
        // An empty or null name drops the event silently. A null param is replaced by an empty
        // object, so track always receives a JSON object.
        if (android.text.TextUtils.isEmpty(eventName)) {
            return;
        }
        if (param == null) {
            param = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, param);
    }


    /**
     * 初始化用户标识
     *
     * @param application 当前Application
     */
    public static void identifyUser(Context application) {
        //设置用户唯一 ID
        SensorsDataAPI.sharedInstance().identify(ProductIdentifier.getProductId(application));
        //开启数据采集
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

    public static void trackWebView(WebView webView) {
        // A null WebView is ignored. Otherwise it goes to the SDK's showUpX5WebView with the flag
        // set to true.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }
}
